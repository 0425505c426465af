/*
 * RecyclerView holder that only wraps its item view, with no fields or binding.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 占位的Holder
 */
public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
