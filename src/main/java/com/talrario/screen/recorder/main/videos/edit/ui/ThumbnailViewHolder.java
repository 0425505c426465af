/*
 * RecyclerView holder with a public thumbnail image slot and a position field.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    /**
     * Starts at -1 until something assigns a position.
     */
    public int position = -1;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
    }
}
