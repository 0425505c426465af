/*
 * View holder for a row that only displays its inflated view; bind has nothing to update.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

  public LoadingViewHolder(View itemView) {
    super(itemView);
  }

  public void bind() {
  }
}
