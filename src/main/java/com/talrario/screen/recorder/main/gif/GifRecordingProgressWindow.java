/*
 * Full-width overlay strip placed at 0,0 that holds two progress bars moving in opposite
 * directions. The strip's height comes from the recording-bar dimension, and setProgress drives
 * both bars from one value.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screenrecorder.R;

class GifRecordingProgressWindow extends FloatingWindow {
    private ProgressBar progressBarLeft;
    private ProgressBar progressBarRight;

    public GifRecordingProgressWindow(Context context) {
        super(context);
        // Inflated against contentView for its layout params but not attached; setContentView
        // adds it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.durec_gif_recording_pb, contentView, false);
        this.progressBarLeft = inflate.findViewById(R.id.durec_gif_left_pb);
        this.progressBarRight = inflate.findViewById(R.id.durec_gif_right_pb);
        setContentView(inflate);
    }

    @Override
    protected WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(getWindowType(this.context));
        layoutParams.format = 1;
        layoutParams.flags = 312;
        layoutParams.gravity = 51;
        // Only the height comes from resources; the width always matches the parent.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = this.context.getResources().getDimensionPixelOffset(R.dimen.durec_gif_recording_pb_height);
        layoutParams.x = 0;
        layoutParams.y = 0;
        return layoutParams;
    }

    @Override
    protected String getReportName() {
        return "GifRecordingProgress";
    }

    /**
     * The right bar gets the complement, so 30 gives left 30 and right 70, and for input from 0 to
     * 100 the two always add to 100.
     */
    public void setProgress(int progress) {
        this.progressBarLeft.setProgress(progress);
        this.progressBarRight.setProgress(100 - progress);
    }
}
