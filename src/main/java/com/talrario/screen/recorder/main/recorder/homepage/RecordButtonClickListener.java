/*
 * Handles taps on the home record button. While a live session is active, it only shows a toast.
 * Otherwise it starts recording from state 0 or stops recording from state 2, and reports each
 * action as a labelled analytics event. In any other state the tap does nothing.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class RecordButtonClickListener implements View.OnClickListener {
    final RecordButtonView view ;

    RecordButtonClickListener(RecordButtonView view) {
        this.view = view ;
    }

    @Override
    public void onClick(View v) {
        if(RecordingState.liveActive) {
            ToastUtils.showShort(R.string.durec_can_not_record_while_live);
        }  else {
            // state holds the status last applied by RecordStateUpdater, where 0 is idle and 2 is
            // recording.
            if (view.state == 0) {
                view.controller.startRecording();
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportLabelEvent("record_details", "record_start", "homepage");
            } else if (view.state == 2) {
                view.controller.stopRecording();
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportLabelEvent("record_details", "record_stop", "homepage");
            }
        }
    }
}
