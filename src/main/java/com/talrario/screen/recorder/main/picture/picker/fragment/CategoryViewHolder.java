package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screenrecorder.R;

/**
 * Row for one group; position is the group's index in fragment.medias.
 */
class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final OnlineMusicFragment fragment;
    private TextView nameView;

    private int position;

    public CategoryViewHolder(OnlineMusicFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        nameView = itemView.findViewById(R.id.music_category_name);
    }

    public void bind(int position, int selectedPosition) {
        this.position = position;
        String bucketName = ((MediaGroup) fragment.medias.get(position)).getBucketPath();
        nameView.setText(bucketName);
        // Binding the selected row also writes the static currentCategory, which follows the last
        // row bound as selected.
        if (position == selectedPosition) {
            OnlineMusicFragment.currentCategory = ((MediaGroup) fragment.medias.get(position)).getBucketId();
            nameView.setSelected(true);
        } else {
            nameView.setSelected(false);
        }
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Selection is by index, so the item adapter shows the group at the same index. The
        // reported label is index, "_", bucket id, e.g. "2_" plus the id.
        fragment.categoryAdapter.setSelectedPosition(position);
        fragment.getAdapter().setFolderIndex(position);
        fragment.getAdapter().notifyDataSetChanged();
        OnlineMusicFragment.currentCategory = ((MediaGroup) fragment.medias.get(position)).getBucketId();
        String category = position + "_" + OnlineMusicFragment.currentCategory;
        AnalyticsReporter.getInstance().reportLabelEvent("trim_details", "music_tab", category);
    }

}
