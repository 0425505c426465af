/*
 * View holder for the fixed first row; it only wraps the inflated view and binds nothing.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class TitleViewHolder extends RecyclerView.ViewHolder {

    public TitleViewHolder(View itemView) {
        super(itemView);
    }
}
