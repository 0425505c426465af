/*
 * Wraps a non-null item view and keeps the list position it was last bound to; LongImageAdapter
 * sets that position before each bind.
 */
package com.talrario.screen.recorder.main.picture.ui;

import android.view.View;

public class ItemViewHolder {
    public final View itemView;
    private int position;

    public ItemViewHolder(View itemView) {
        if (itemView == null) {
            throw new NullPointerException("View can not be null!");
        }
        this.itemView = itemView;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
