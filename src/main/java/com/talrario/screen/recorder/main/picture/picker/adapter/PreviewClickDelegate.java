/*
 * Forwards taps on a still-image page to the adapter's click listener, looked up when the tap
 * happens; a null listener means the tap is ignored.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.view.View;

class PreviewClickDelegate implements View.OnClickListener {
    final PreviewPagerAdapter adapter;

    PreviewClickDelegate(PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
