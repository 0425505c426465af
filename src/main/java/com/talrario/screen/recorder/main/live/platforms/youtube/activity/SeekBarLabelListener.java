package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Keeps the amount label and the activity's selected amount in step with the seek bar. Progress
 * 0..9 stands for $1..$10.
 */
class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {
    final DonationSettingActivity host;
    final TextView label;

    SeekBarLabelListener(DonationSettingActivity host, TextView label) {
        this.host = host;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        host.selectedAmount = progress + 1;
        label.setText("$" + host.selectedAmount);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
