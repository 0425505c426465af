/*
 * Error callback for the live start request that only logs the Volley error in debug builds;
 * unlike the stop listeners, it leaves the saved feed id in place.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.report;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.utils.Logger;

final class LiveErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        if (BuildFlags.debug) {
            Logger.info("livfosh", "error" + error);
        }
    }
}
