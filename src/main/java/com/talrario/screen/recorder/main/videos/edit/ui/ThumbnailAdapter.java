/*
 * Supplies the thumbnail count and binds a holder for a given index.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

/**
 * 缩略图适配器
 */
public interface ThumbnailAdapter {

    int getCount();

    void bindViewHolder(ThumbnailViewHolder viewHolder, int index);
}
