package com.talrario.screen.recorder.main.scene.promotion;

import com.android.a.n;
import com.talrario.screen.recorder.utils.Logger;

class ReportResponseListener implements n.b_2<String> {
    final SubmitVideoDialog reporter;

    ReportResponseListener(SubmitVideoDialog dialog) {
        reporter = dialog;
    }

    /**
     * Only logs the response text. No success or failure event is raised here.
     */
    @Override
    public void a(String response) {
        Logger.info("reportSubmitVideo response:", response);
    }
}
