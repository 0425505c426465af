/*
 * Click handler that cancels the activity's conversion only while cancelled is false; setting the
 * flag afterwards makes later clicks do nothing until it is cleared.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

class ConvertClickListener implements View.OnClickListener {

    final GifConvertActivity owner;

    ConvertClickListener(GifConvertActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        if (!owner.cancelled) {
            owner.cancelConversion();
        }
        owner.cancelled = true;
    }
}
