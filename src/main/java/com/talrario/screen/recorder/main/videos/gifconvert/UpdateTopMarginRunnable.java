/*
 * Moves the tip view just below the range seek bar by setting its top margin to the bar's bottom
 * edge, then shows the tip for a while.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.ViewGroup;

class UpdateTopMarginRunnable implements Runnable {

    final GifConvertView convertView;

    UpdateTopMarginRunnable(GifConvertView convertView) {
        this.convertView = convertView;
    }

    @Override
    public void run() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) convertView.tipView.getLayoutParams();
        layoutParams.topMargin = convertView.rangeSeekBar.getBottom();
        ((ViewGroup) convertView.tipView.getParent()).updateViewLayout(convertView.tipView, layoutParams);
        convertView.showTipTemporarily();
    }
}
