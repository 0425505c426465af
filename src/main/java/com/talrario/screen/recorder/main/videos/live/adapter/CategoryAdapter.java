/*
 * Feeds a list of labelled items into a horizontal category strip and tracks which index is
 * highlighted. Every holder gets the same PositionListener. A tap goes from the holder through
 * CategoryItemListener, which updates selectedPosition, notifies the CategoryListener and redraws,
 * so onBindViewHolder restyles every row.
 */
package com.talrario.screen.recorder.main.videos.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.videos.live.data.SortableItem;
import com.talrario.screen.recorder.main.videos.live.holder.CategoryViewHolder;
import com.talrario.screen.recorder.main.videos.live.holder.PositionListener;
import com.talrario.screenrecorder.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    List<SortableItem> categories;

    /**
     * Index of the highlighted row. It starts at 0, so the first item shows as selected before any
     * tap. It is package-visible so CategoryItemListener can write it.
     */
    int selectedPosition;

    private Context context;

    CategoryListener listener;

    /**
     * One instance shared by all holders, so a tap on any chip reaches this adapter.
     */
    private PositionListener positionListener = new CategoryItemListener(this);

    public CategoryAdapter(Context context, List<SortableItem> categories) {
        this.categories = categories;
        this.context = context;
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.durec_live_video_head_category_name_item, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view, parent);
        holder.setListener(positionListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SortableItem data = categories.get(position);
        if (data != null) {
            ((CategoryViewHolder) holder).bind(data.getLabel(), selectedPosition == position);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

}
