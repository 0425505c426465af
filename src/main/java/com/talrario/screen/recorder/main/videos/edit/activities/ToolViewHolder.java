/*
 * Row holder for the tool list. bind fills the icon and title from a tool map and tags the row
 * with its id. A click passes that id, the adapter position and the row view to the owning
 * adapter's listener.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

import java.util.Map;

class ToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final TabAdapter owner;
    ImageView iconView;
    TextView titleView;


    ToolViewHolder(TabAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
        iconView = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.title);
    }

    void bind(Map<String, Object> item) {
        // onClick reads this tag back and casts it to Integer, so the id value must be an Integer.
        itemView.setTag(item.get("id"));
        iconView.setImageResource(((Integer) item.get("icon")));
        titleView.setText(((Integer) item.get("title")));
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // If the adapter has no listener set, clicks are ignored.
        if (owner.listener != null) {
            owner.listener.onToolClick((Integer) view.getTag(), getAdapterPosition(), itemView);
        }
    }
}
