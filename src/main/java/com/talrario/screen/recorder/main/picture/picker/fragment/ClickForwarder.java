/*
 * Relays each click to the owning PictureFragment's clickListener, read at click time; with no
 * listener set the click is dropped.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.view.View;

class ClickForwarder implements View.OnClickListener {
    final PictureFragment owner;

    ClickForwarder(PictureFragment pictureFragment) {
        owner = pictureFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
