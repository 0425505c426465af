/*
 * Base holder for one media grid cell: fluent setters receive the adapter, flags, listeners and
 * Glide manager, bind records the item and its folder index, and a click on the cell decides what
 * happens. In item-click mode the click goes to itemClickListener, else in audio-select mode to
 * audioListener, else to the limiter, which must approve before the item's selection is toggled in
 * the adapter and the list refreshed. A missing listener for the active mode means the click does
 * nothing.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.talrario.screen.recorder.main.picture.picker.adapter.ItemSelectListener;
import com.talrario.screen.recorder.main.picture.picker.adapter.OnItemClickListener;
import com.talrario.screen.recorder.main.picture.picker.adapter.PhotoAdapter;
import com.talrario.screen.recorder.main.picture.picker.adapter.SelectionListener;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;

/**
 * Base view holder
 */

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Folder index as passed to bind, which is one less than the adapter position when the camera
     * tile is shown.
     */
    protected int position;
    protected MediaEntity item;
    protected PhotoAdapter adapter;
    protected boolean audioSelectMode;
    protected boolean itemClickMode;
    protected int itemSize;
    protected OnItemClickListener itemClickListener;
    protected ItemSelectListener audioListener;
    protected SelectionListener limiter;
    protected RequestManager glide;

    /**
     * Each setter returns this so ViewHolderBuilder can chain them.
     */
    public BaseViewHolder setAdapter(PhotoAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseViewHolder setAudioSelectMode(boolean audioSelectMode) {
        this.audioSelectMode = audioSelectMode;
        return this;
    }

    public BaseViewHolder setItemClickMode(boolean itemClickMode) {
        this.itemClickMode = itemClickMode;
        return this;
    }

    public BaseViewHolder setItemSize(int itemSize) {
        this.itemSize = itemSize;
        return this;
    }

    public BaseViewHolder setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public BaseViewHolder setAudioListener(ItemSelectListener listener) {
        this.audioListener = listener;
        return this;
    }

    public BaseViewHolder setLimiter(SelectionListener limiter) {
        this.limiter = limiter;
        return this;
    }

    public BaseViewHolder setGlide(RequestManager glide) {
        this.glide = glide;
        return this;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        // The holder itself handles clicks on the whole cell.
        itemView.setOnClickListener(this);
    }

    /**
     * Called by ViewHolderBuilder after every setter has run; empty here, and subclasses may
     * override it.
     */
    public void onInitialized() {
    }

    public void bind(MediaEntity item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the root cell view are handled here.
        if (v != itemView) {
            return;
        }

        if(itemClickMode) {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        } else if(audioSelectMode) {
            if(audioListener != null) {
                audioListener.onItemSelected(position, item);
            }
        } else {
            // A null limiter means no selection change at all; otherwise the limiter gets the
            // path, whether the item is selected now and the selected list, and only a true result
            // applies the toggle.
            if (limiter != null && limiter.onSelectionChanged(
                    item.getPath(),
                    adapter.isSelected(item),
                    adapter.getSelectedList())) {
                adapter.toggleSelected(item);
                // Rebinds every cell, not only this one, after the selection changes.
                adapter.notifyDataSetChanged();
            }
        }
    }

}
