/*
 * Logs the string body of the response to a video submission; nothing else is done with it.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import com.android.volley.Response;
import com.talrario.screen.recorder.utils.Logger;

class ReportResponseListener implements Response.Listener<String> {
    final SubmitVideoDialog reporter;

    ReportResponseListener(SubmitVideoDialog dialog) {
        reporter = dialog;
    }

    @Override
    public void onResponse(String response) {
        Logger.info("reportSubmitVideo response:", response);
    }
}
