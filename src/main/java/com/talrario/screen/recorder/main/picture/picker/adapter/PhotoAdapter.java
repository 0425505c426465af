/*
 * Grid adapter over the current folder's media items, optionally preceded by a camera tile at
 * position 0. getItemViewType returns -1 for the camera and otherwise the item's MediaType value;
 * onCreateViewHolder builds a CameraViewHolder for -1 or hands the flags and listeners to
 * ViewHolderBuilder, and onBindViewHolder binds the folder item. While showCamera is set, every
 * adapter position is one greater than the folder index, so each lookup subtracts one first.
 * Flags, image size and listeners are copied into holders when they are created, so they must be
 * set before the list first lays out.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.talrario.screen.recorder.main.picture.picker.adapter2.BaseViewHolder;
import com.talrario.screen.recorder.main.picture.picker.adapter2.CameraViewHolder;
import com.talrario.screen.recorder.main.picture.picker.adapter2.ViewHolderBuilder;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screenrecorder.R;

import java.util.List;

/**
 * Photo adapter
 */

public class PhotoAdapter extends BaseMediaAdapter<RecyclerView.ViewHolder> {
    /**
     * When true, adds the camera tile at adapter position 0 and shifts every media item down by
     * one.
     */
    private boolean showCamera;
    /**
     * In BaseViewHolder this mode is checked before audioSelectMode, so it wins when both are set.
     */
    private boolean itemClickMode;
    private boolean audioSelectMode;
    private int imageSize;

    private RequestManager glide;

    private CameraClickListener cameraListener;
    private OnItemClickListener itemClickListener;
    private ItemSelectListener audioListener;
    private SelectionListener limiter;

    /**
     * Keeps the caller's folder list itself rather than a copy, so changes to it show up here once
     * the adapter is notified.
     */
    public PhotoAdapter(Context context, List<MediaGroup> folders, RequestManager glide) {
        this.folders = folders;
        this.glide = glide;
    }

    /**
     * The caller's list becomes the selection, so toggles made through this adapter change that
     * same list.
     */
    public PhotoAdapter(Context context, List<MediaGroup> folders, List<MediaEntity> selected, RequestManager glide) {
        this(context, folders, glide);
        this.selected = selected;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setItemClickMode(boolean itemClickMode) {
        this.itemClickMode = itemClickMode;
    }

    public void setAudioSelectMode(boolean audioSelectMode) {
        this.audioSelectMode = audioSelectMode;
    }

    public void setImageSize(int size) {
        this.imageSize = size;
    }

    // view type -1 marks the camera item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The camera tile inflates the photo item layout with a null parent and gets only
        // cameraListener; every other type goes to ViewHolderBuilder, which throws for a type it
        // does not handle.
        return viewType == -1
                ? new CameraViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.__picker_item_photo, null), cameraListener)
                : new ViewHolderBuilder()
                .setAdapter(this)
                .setGlide(glide)
                .setParent(parent)
                .setViewType(viewType)
                .setItemSize(imageSize)
                .setAudioSelectMode(audioSelectMode)
                .setItemClickMode(itemClickMode)
                .setItemClickListener(itemClickListener)
                .setLimiter(limiter)
                .setAudioListener(audioListener)
                .build();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The camera tile needs no binding.
        if (viewType != -1) {
            if (showCamera) {
                // Turns the adapter position into a folder index, e.g. position 3 with the camera
                // shown binds item 2.
                position--;
            }
            MediaEntity item = (MediaEntity) folders.get(folderIndex).getItems().get(position);
            BaseViewHolder photoHolder = (BaseViewHolder) holder;
            photoHolder.bind(item, position);
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // With no folders only the camera tile is counted, e.g. an empty folder list with
        // showCamera gives 1 and without it gives 0.
        if (folders != null && folders.size() > 0) {
            size = folders.get(folderIndex).getItems().size();
        }
        if (showCamera) {
            size += 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (showCamera && position == 0) {
            viewType = -1;
        } else {
            if (showCamera) {
                // Same one-position shift as in onBindViewHolder, so view type and bound item
                // always refer to the same entry.
                position--;
            }
            MediaEntity item = (MediaEntity) folders.get(folderIndex).getItems().get(position);
            viewType = item.getMediaType().value;
        }
        return viewType;
    }

    public void setAudioListener(ItemSelectListener listener) {
        this.audioListener = listener;
    }

    public void setLimiter(SelectionListener limiter) {
        this.limiter = limiter;
    }

    public void setCameraListener(CameraClickListener listener) {
        this.cameraListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
