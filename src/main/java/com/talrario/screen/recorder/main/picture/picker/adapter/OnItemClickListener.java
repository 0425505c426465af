package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.view.View;

/**
 * Item click listener
 */

public interface OnItemClickListener {

    /**
     * position is the item's index within the current folder, with the camera tile already
     * excluded.
     */
    void onItemClick(View itemView, int position);
}
