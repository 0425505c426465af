/*
 * Error callback for the stop request that clears the saved feed id even though the stop failed,
 * so recoverFromForceStop will not resend it. It logs the error in debug builds.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.report;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.main.videos.live.LiveFeedSettings;
import com.talrario.screen.recorder.utils.Logger;

final class StopErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        LiveFeedSettings.setLastFeedId("");
        if (BuildFlags.debug) {
            Logger.info("livfosh", "error" + error);
        }
    }
}
