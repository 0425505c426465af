/*
 * Starts a GIF conversion on a save click only when the preview's trimmed range passes
 * isWithinSizeLimit. Otherwise it shows a short toast about the length limit and starts nothing.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class SaveClickListener implements View.OnClickListener {

    final GifConvertPreviewActivity activity;

    SaveClickListener(GifConvertPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isWithinSizeLimit()) {
            activity.startConversion();
        } else {
            ToastUtils.showShort(R.string.durec_gif_lenght_exceed);
        }
    }
}
