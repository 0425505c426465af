/*
 * Collects a view type, the parent view group and the settings PhotoAdapter passes for media
 * cells, then build inflates the matching holder and copies every setting into it. Video and image
 * types inflate their layouts with a null parent, while audio inflates against the parent without
 * attaching, so the parent must be set before build for every type. onInitialized is called last,
 * after all settings are in place.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.talrario.screen.recorder.main.picture.picker.adapter.ItemSelectListener;
import com.talrario.screen.recorder.main.picture.picker.adapter.OnItemClickListener;
import com.talrario.screen.recorder.main.picture.picker.adapter.PhotoAdapter;
import com.talrario.screen.recorder.main.picture.picker.adapter.SelectionListener;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaType;
import com.talrario.screenrecorder.R;

/**
 * View holder builder
 */

public class ViewHolderBuilder {

    private PhotoAdapter adapter;
    private ViewGroup parent;
    /**
     * Expected to be a MediaType value; any other value makes build throw.
     */
    private int viewType;
    private int itemSize;
    private boolean audioSelectMode;
    private boolean itemClickMode;
    private OnItemClickListener itemClickListener;
    private SelectionListener limiter;
    private ItemSelectListener audioListener;

    private RequestManager glide;

    public ViewHolderBuilder setAdapter(PhotoAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public ViewHolderBuilder setParent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public ViewHolderBuilder setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public ViewHolderBuilder setItemSize(int size) {
        this.itemSize = size;
        return this;
    }

    public ViewHolderBuilder setAudioSelectMode(boolean enabled) {
        this.audioSelectMode = enabled;
        return this;
    }

    public ViewHolderBuilder setItemClickMode(boolean enabled) {
        this.itemClickMode = enabled;
        return this;
    }

    public ViewHolderBuilder setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ViewHolderBuilder setLimiter(SelectionListener limiter) {
        this.limiter = limiter;
        return this;
    }

    public ViewHolderBuilder setAudioListener(ItemSelectListener listener) {
        this.audioListener = listener;
        return this;
    }

    public ViewHolderBuilder setGlide(RequestManager glide) {
        this.glide = glide;
        return this;
    }

    public BaseViewHolder build() {
        BaseViewHolder holder = null;

        // Checks VIDEO, IMAGE and AUDIO values in that order, e.g. an IMAGE value yields a
        // PhotoViewHolder over the photo item layout.
        if (viewType == MediaType.VIDEO.value) {
            holder = new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.__picker_video_item, null));
        } else if (viewType == MediaType.IMAGE.value) {
            holder = new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.__picker_item_photo, null));
        } else if (viewType == MediaType.AUDIO.value) {
            // Passing the parent with attachToRoot false keeps the root element's layout
            // attributes without adding the view; the two null-parent inflations above drop those
            // attributes.
            holder = new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_audio_item, parent, false));
        }

        // A viewType matching none of the three types throws IllegalArgumentException instead of
        // returning null.
        if (holder == null) {
            throw new IllegalArgumentException("viewType is invalid!");
        }

        // Settings are copied in one chain ending in onInitialized, so an override of it sees the
        // adapter, Glide manager, flags and listeners already set.
        holder.setAdapter(adapter)
                .setGlide(glide)
                .setAudioSelectMode(audioSelectMode)
                .setItemClickMode(itemClickMode)
                .setItemSize(itemSize)
                .setItemClickListener(itemClickListener)
                .setAudioListener(audioListener)
                .setLimiter(limiter)
                .onInitialized();

        return holder;
    }

}
