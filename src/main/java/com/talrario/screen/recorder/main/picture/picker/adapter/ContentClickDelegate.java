/*
 * Forwards taps on a gif page to the adapter's click listener. The listener is read at tap time,
 * so later changes apply; with none set, taps do nothing.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.view.View;

class ContentClickDelegate implements View.OnClickListener {
    final PreviewPagerAdapter adapter;

    ContentClickDelegate(PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
