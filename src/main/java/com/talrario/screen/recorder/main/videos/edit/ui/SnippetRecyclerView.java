/*
 * Horizontal RecyclerView that builds its own SnippetAdapter and passes itself in, keeping
 * decoration, emptyViewColor and itemWidth as package-visible fields. setItemWidth and
 * refreshItems both rebind every item through notifyDataSetChanged. setDecoration and
 * setEmptyViewColor only store their value and trigger no refresh.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SnippetRecyclerView extends RecyclerView {
    private SnippetAdapter adapter;
    ThumbnailAdapter decoration;
    int emptyViewColor = 0;
    int itemWidth = 0;

    public SnippetRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupList();
    }

    private void setupList() {
        adapter = new SnippetAdapter(this);

        setAdapter(adapter);
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));

        setAnimation(null);
    }

    public void setDecoration(ThumbnailAdapter decoration) {
        this.decoration = decoration;
    }

    public void setEmptyViewColor(int emptyViewColor) {
        this.emptyViewColor = emptyViewColor;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        adapter.notifyDataSetChanged();
    }

    public void refreshItems() {
        adapter.notifyDataSetChanged();
    }
}
