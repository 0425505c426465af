/*
 * Holds one category row. It finds the row's container and name text, wires a tap on the container
 * to the click listener, and records the category it shows.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screenrecorder.R;

class CategoryViewHolder extends RecyclerView.ViewHolder
{

    /**
     * Read by the click listener; it is null until a bind happens while the dialog is showing.
     */
    KeyValue category;
    final CategorySearchDialog outer;
    private View container;
    private TextView nameView;

    public CategoryViewHolder(CategorySearchDialog categorysearchdialog, View view)
    {
        super(view);
        outer = categorysearchdialog;
        container = view.findViewById(R.id.search_category_container);
        nameView = view.findViewById(R.id.category_name);
        container.setOnClickListener(new CategoryClickListener(this, categorysearchdialog));
    }

    public void bind(KeyValue keyvalue)
    {
        // Binding is skipped once the dialog is hidden, which leaves the previous category and
        // text in place.
        if(outer.dialog.isShowing())
        {
            category = keyvalue;
            nameView.setText(keyvalue.key);
        }
    }
}
