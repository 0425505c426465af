/*
 * Shows one category label and styles it as selected or not. At construction it takes the parent
 * RecyclerView, its LinearLayoutManager and its adapter, so the click handler can find and centre
 * the chip. The PositionListener set by the adapter receives the chosen position.
 */
package com.talrario.screen.recorder.main.videos.live.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    Context context;

    PositionListener listener;
    LinearLayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;

    int position;

    public CategoryViewHolder(View itemView, ViewGroup rootView) {
        super(itemView);
        context = itemView.getContext();
        // Only a RecyclerView parent supplies these fields; otherwise they stay null and
        // CategoryClickListener ignores taps. The layout manager must be a LinearLayoutManager or
        // the cast throws.
        if (rootView instanceof RecyclerView) {
            recyclerView = (RecyclerView) rootView;
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            adapter = recyclerView.getAdapter();
        }
        nameView = itemView.findViewById(R.id.category_name_item);
        nameView.setOnClickListener(new CategoryClickListener(this, itemView));
    }

    public void bind(String text, boolean isSelected) {
        if (nameView != null) {
            nameView.setText(text);
            // The label's background must be a GradientDrawable so its outline can be recoloured.
            // If there is no background, only the text is set.
            GradientDrawable background = (GradientDrawable) nameView.getBackground();
            int width = context.getResources().getDimensionPixelOffset(R.dimen.durec_live_video_feed_category_stroke_width);
            if (background != null) {
                // Selected rows use the primary colour for both text and outline, and other rows
                // use the normal category colour. The stroke width is the same in both cases.
                if (isSelected) {
                    nameView.setTextColor(context.getResources().getColor(R.color.durec_colorPrimary));
                    background.setStroke(width, context.getResources().getColor(R.color.durec_colorPrimary));
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.durec_live_video_feed_category_normal_color));
                    background.setStroke(width, context.getResources().getColor(R.color.durec_live_video_feed_category_normal_color));
                }
            }
        }
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }
}
