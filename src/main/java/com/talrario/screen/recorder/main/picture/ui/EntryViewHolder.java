/*
 * Holds one list row: an outer container, a slot for the primary item view, a middle slot for the
 * optional secondary item view and a spacer, all set by LongImageAdapter.createHolder.
 */
package com.talrario.screen.recorder.main.picture.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class EntryViewHolder extends RecyclerView.ViewHolder {
    final LongImageRecyclerView recyclerView;

    public ViewGroup topContainer;

    public ItemViewHolder itemHolder;
    public ViewGroup itemContainer;

    public ViewGroup middleContainer;
    public ItemViewHolder middleHolder;

    public View emptySpace;

    public EntryViewHolder(LongImageRecyclerView recyclerView, View view) {
        super(view);
        this.recyclerView = recyclerView;
    }
}
