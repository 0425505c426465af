/*
 * RecyclerView adapter that reads the strip entries straight from IntroOutroView.items, so its
 * count and rows follow that list. Every row uses one layout and a TemplateViewHolder, whose bind
 * sets the look for the entry type.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

class TemplateAdapter extends RecyclerView.Adapter {
  final IntroOutroView owner;

  TemplateAdapter(IntroOutroView owner) {
    this.owner = owner;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new TemplateViewHolder(owner,
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.durec_add_picture_item_layout, parent, false));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
    PartItem item = owner.items.get(position);
    viewHolder.bind(item);
  }

  /**
   * Ids are row positions, so an entry's id changes when an entry is inserted before it.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override public int getItemCount() {
    return owner.items.size();
  }
}
