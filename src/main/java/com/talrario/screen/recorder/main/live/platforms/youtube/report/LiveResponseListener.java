/*
 * Success callback for the live start request that logs the response in debug builds and otherwise
 * ignores it; the saved feed id stays set until a stop request finishes.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.report;

import com.android.volley.Response;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

final class LiveResponseListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
        if (BuildFlags.debug) {
            Logger.info("livfosh", "response" + response);
        }
    }
}
