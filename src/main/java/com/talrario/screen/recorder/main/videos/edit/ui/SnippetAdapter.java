package com.talrario.screen.recorder.main.videos.edit.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Items of a SnippetRecyclerView: a placeholder of half the list width at each end, so the first
 * and the last thumbnail can reach the centre needle, and the decoration's thumbnails between them.
 */
class SnippetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PLACEHOLDER = 0;
    private static final int TYPE_THUMBNAIL = 1;

    final SnippetRecyclerView recyclerView;

    SnippetAdapter(SnippetRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private int getThumbnailCount() {
        return recyclerView.decoration == null ? 0 : recyclerView.decoration.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == getItemCount() - 1) {
            return TYPE_PLACEHOLDER;
        }
        return TYPE_THUMBNAIL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLACEHOLDER) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(recyclerView.getWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(recyclerView.emptyViewColor);
            return new PlaceholderViewHolder(view);
        }
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(recyclerView.itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        ThumbnailViewHolder holder = new ThumbnailViewHolder(imageView);
        holder.thumbnail = imageView;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaceholderViewHolder) {
            // The list width may only be known after the holder was made.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = recyclerView.getWidth() / 2;
            holder.itemView.setLayoutParams(params);
            holder.itemView.setBackgroundColor(recyclerView.emptyViewColor);
            return;
        }
        ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
        ViewGroup.LayoutParams params = thumbnailHolder.itemView.getLayoutParams();
        params.width = recyclerView.itemWidth;
        thumbnailHolder.itemView.setLayoutParams(params);
        thumbnailHolder.position = position - 1;
        if (recyclerView.decoration != null) {
            recyclerView.decoration.bindViewHolder(thumbnailHolder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return getThumbnailCount() + 2;
    }
}
