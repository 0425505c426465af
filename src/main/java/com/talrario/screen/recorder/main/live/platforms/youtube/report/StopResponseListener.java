/*
 * Success callback for the stop request that clears the saved feed id, so recoverFromForceStop has
 * nothing left to resend. It logs the response in debug builds.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.report;

import com.android.volley.Response;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.main.videos.live.LiveFeedSettings;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

final class StopResponseListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
        LiveFeedSettings.setLastFeedId("");
        if (BuildFlags.debug) {
            Logger.info("livfosh", "response" + response);
        }
    }
}
