/*
 * Feeds the dialog's current category list into a recycler view, inflating one item layout per row
 * and binding each row through its view holder.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

class CategoryAdapter extends RecyclerView.Adapter
{

    final CategorySearchDialog dialog;

    CategoryAdapter(CategorySearchDialog categorysearchdialog)
    {
        super();
        dialog = categorysearchdialog;
    }

    @Override
    public int getItemCount()
    {
        // Reads the dialog's list on every call, so the search callback can replace the list and
        // just notify. The adapter is only created after a non-empty list has been set.
        return dialog.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position)
    {
        ((CategoryViewHolder)v).bind(dialog.categories.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType)
    {
        View view = LayoutInflater.from(dialog.context).inflate(R.layout.durec_live_search_category_item_layout, viewgroup, false);
        return new CategoryViewHolder(dialog, view);
    }
}
