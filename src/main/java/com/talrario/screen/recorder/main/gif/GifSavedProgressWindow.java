/*
 * Full-width overlay with one progress bar, driven through a ProgressController whose maximum is
 * 100 and whose listener is a GifSaveDialogListener built with this window and context. The saved
 * flag becomes true on the first updateProgress and false again on hide; GifFloatWindow.isSaved
 * reads it. label is only stored here.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.ui.ProgressController;
import com.talrario.screenrecorder.R;

class GifSavedProgressWindow extends FloatingWindow {
    String label;
    private ProgressController progressController;
    boolean saved = false;

    public GifSavedProgressWindow(Context context) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.durec_gif_saved_pb, this.contentView, false);
        ProgressBar progressBar = inflate.findViewById(R.id.durec_gif_pb);
        this.progressController = new ProgressController(progressBar);
        // With a maximum of 100, updateProgress values are read as percentages of the bar.
        this.progressController.setMax(100, new GifSaveDialogListener(this, context));
        setContentView(inflate);
    }

    @Override
    protected WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(getWindowType(this.context));
        layoutParams.format = 1;
        layoutParams.flags = 312;
        layoutParams.gravity = 51;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = this.context.getResources().getDimensionPixelOffset(R.dimen.durec_gif_saved_pb_height);
        layoutParams.x = 0;
        layoutParams.y = 0;
        return layoutParams;
    }

    @Override
    protected String getReportName() {
        return "GifSavedProgress";
    }

    public void updateProgress(int percent, long leftMinutes) {
        // leftMinutes goes to the controller's animation together with the target percentage.
        this.progressController.animateTo(percent, leftMinutes);
        this.saved = true;
    }

    @Override
    public void hide() {
        super.hide();
        // Reset after the base hide, so a hidden window no longer counts as saved.
        this.saved = false;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
