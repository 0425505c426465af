/*
 * Runnable that sets the converter view's tip view to GONE, so the hide can be posted or scheduled
 * rather than done inline.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

class HideViewRunnable implements Runnable {

    final GifConvertView converterView;

    HideViewRunnable(GifConvertView gifConvertView) {
        this.converterView = gifConvertView;
    }

    @Override
    public void run() {
        this.converterView.tipView.setVisibility(View.GONE);
    }

}
