/*
 * Applies one status to the record button view on whatever thread runs it. RecordViewCallback
 * posts it to the main thread. The state is stored first so the click listener sees it. Status 0
 * resets the time text, colour and buttons, status 1 only blocks taps, and status 2 shows the
 * recording button. Other values only change state.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import android.view.View;

import com.talrario.screen.recorder.utils.TimeFormatter;

class RecordStateUpdater implements Runnable {
    final int state ;
    final RecordViewCallback receiver ;
    RecordStateUpdater(RecordViewCallback receiver,int state) {
        this.receiver = receiver ;
        this.state = state ;
    }
    @Override
    public void run() {
        receiver.view.state = state ;
        if(state == 0) {
            receiver.view.setClickable(true);
            receiver.view.timeText.setText(TimeFormatter.format(0L));
            // Both card colours are opaque ARGB values.
            receiver.view.cardView.setCardBackgroundColor(0xFFBA82EC);
            receiver.view.normalButton.setVisibility(View.VISIBLE);
            receiver.view.recordingButton.setVisibility(View.GONE);
        } else if(1 == state) {
            // Status 1 keeps the current look and only disables taps on the view.
            receiver.view.setClickable(false);
        }else if(2==state) {
            receiver.view.setClickable(true);
            receiver.view.cardView.setCardBackgroundColor(0xFFF12A28);
            receiver.view.normalButton.setVisibility(View.GONE);
            receiver.view.recordingButton.setVisibility(View.VISIBLE);
        }
    }
}
