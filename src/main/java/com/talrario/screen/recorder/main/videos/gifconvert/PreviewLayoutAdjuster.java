/*
 * Runnable that moves the tip view to sit just below the info bar and then shows the tip; it needs
 * to run after layout, since getBottom() is 0 before then.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.ViewGroup;

/**
 * only a helper class to adjust the layout
 */

class PreviewLayoutAdjuster implements Runnable {
    final GifConvertView preview;

    PreviewLayoutAdjuster(GifConvertView preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        // The cast needs the parent to use margin layout params; updateViewLayout reapplies them
        // so the new top margin takes effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) preview.tipView.getLayoutParams();
        params.topMargin = preview.infoBar.getBottom();
        ((ViewGroup) preview.tipView.getParent()).updateViewLayout(preview.tipView, params);

        preview.showTipTemporarily();
    }
}
