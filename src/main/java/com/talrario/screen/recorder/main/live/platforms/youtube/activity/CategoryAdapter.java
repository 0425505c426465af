/*
 * Feeds TwitchCategorySearchDialog's categories list into a RecyclerView. The item count and each
 * bound row are read from that shared list on every call. Each row is inflated from the category
 * item layout with the dialog's context and wrapped in a CategoryViewHolder tied to the same
 * dialog.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

class CategoryAdapter extends RecyclerView.Adapter {
    final TwitchCategorySearchDialog outer;

    CategoryAdapter(TwitchCategorySearchDialog twitchCategorySearchDialog) {
        outer = twitchCategorySearchDialog;
    }

    @Override
    public int getItemCount() {
        return outer.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CategoryViewHolder) holder).bind(outer.categories.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        return new CategoryViewHolder(outer, LayoutInflater.from(outer.context).inflate(R.layout.durec_live_search_category_item_layout, viewGroup, false));
    }
}
