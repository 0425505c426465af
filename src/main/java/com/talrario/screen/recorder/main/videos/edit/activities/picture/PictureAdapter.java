/*
 * RecyclerView adapter over PicturePickerView's pictures list. It reads the list live, so code
 * that changes the list must call a notify method, as BitmapResultListener does. Every row uses
 * one layout, bound through RecommendedViewHolder.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

class PictureAdapter extends RecyclerView.Adapter {
    final PicturePickerView owner;

    PictureAdapter(PicturePickerView owner) {
        this.owner = owner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedViewHolder(owner, LayoutInflater.from(parent.getContext()).inflate(R.layout.durec_add_picture_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecommendedViewHolder) holder).bind(owner.pictures.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed, as with
        // the insert at index 1.
        return position;
    }

    @Override
    public int getItemCount() {
        return owner.pictures.size();
    }
}
