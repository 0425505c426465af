/*
 * Click handler that only closes the preview activity it was created with; it sets no result and
 * has no other side effect.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final PicturePreviewActivity activity;

    FinishClickListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
