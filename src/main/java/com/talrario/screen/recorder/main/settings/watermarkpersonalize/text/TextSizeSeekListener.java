/*
 * Drives the watermark text size from the seek bar. A touch start records the current progress and
 * reports the action. Each user move compares progress with the previous value to highlight the
 * min or max label, stores the new value on the activity as lastProgress, and resizes the preview
 * item through progressToSize. Releasing the bar resets both labels to the normal color.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.widget.SeekBar;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkStats;
import com.talrario.screenrecorder.R;

class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final WatermarkTextSettingActivity activity;

    TextSizeSeekListener(WatermarkTextSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.watermarkText != null && fromUser) {
            // Highlight the end of the scale the user is moving towards.
            if (progress > activity.lastProgress) {
                activity.maxSizeView.setTextColor(activity.getResources().getColor(R.color.durec_colorPrimary));
                activity.minSizeView.setTextColor(activity.getResources().getColor(R.color.durec_head_item_text_color));
            } else {
                activity.minSizeView.setTextColor(activity.getResources().getColor(R.color.durec_colorPrimary));
                activity.maxSizeView.setTextColor(activity.getResources().getColor(R.color.durec_head_item_text_color));
            }
            // Stored on every event, so direction is judged against the previous move, not the
            // touch start: 100, then 120, then 110 highlights max, then min.
            activity.lastProgress = progress;
            activity.previewer.setItemTextSize(activity.watermarkText.id, (float) activity.progressToSize(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.lastProgress = seekBar.getProgress();
        WatermarkStats.reportTextSize(activity.applyFullscreenState());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.maxSizeView.setTextColor(activity.getResources().getColor(R.color.durec_head_item_text_color));
        activity.minSizeView.setTextColor(activity.getResources().getColor(R.color.durec_head_item_text_color));
    }
}
