/*
 * Binds the fragment's visibleItems to a RecyclerView. Position 0 is a header row (type 0) shown
 * by PictureDirViewHolder, and every other position is a PictureItem row shown by
 * PictureViewHolder. Both layouts are inflated with the fragment's inflater.
 */
package com.talrario.screen.recorder.main.picture;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

class PictureAdapter extends RecyclerView.Adapter {
  final PictureListFragment host;

  PictureAdapter(PictureListFragment list) {
    this.host = list;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      return new PictureDirViewHolder(this, host.inflater.inflate(R.layout.durec_list_head_item, parent, false));
    }
    else {
      return new PictureViewHolder(this, host.inflater.inflate(R.layout.durec_picture_list_item, parent, false));
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == 0) {
      ((PictureDirViewHolder) holder).updateDirName();
    }
    else {
      // visibleItems is indexed by raw position, so its element 0 fills the header slot and is
      // never cast here.
      PictureItem item = (PictureItem) host.visibleItems.get(position);
      ((PictureViewHolder) holder).bind(item);
    }
  }

  @Override
  public int getItemCount() {
    // The count includes the header slot, so an empty visibleItems shows no rows at all.
    return host.visibleItems.size();
  }

  @Override
  public int getItemViewType(int position) {
    return(position == 0) ? 0 : 1;
  }
}
