package com.talrario.screen.recorder.main.videos.edit.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for the edit tool tabs. Each item is a string-keyed map bound into a
 * ToolViewHolder, and the adapter keeps a click listener that its holders can reach.
 */
public class TabAdapter extends RecyclerView.Adapter<ToolViewHolder> {
    private final List<Map<String, Object>> items;
    /**
     * Package-private and not final, so it can be replaced after construction.
     */
    ToolClickListener listener;


    TabAdapter(List<Map<String, Object>> items, ToolClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.durec_video_edit_tab_item, viewGroup, false);
        // The adapter passes itself into each holder along with the inflated tab view.
        return new ToolViewHolder(this,v);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder viewHolder, int position) {
        // The position must lie inside the list; the holder itself reads the map's values.
        Map<String, Object> item = items.get(position);
        viewHolder.bind(item);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no tabs and never calls bind.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }
}
