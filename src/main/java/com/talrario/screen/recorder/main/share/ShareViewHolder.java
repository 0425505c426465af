/*
 * Holds the views of one share grid cell, looked up once when the item layout is inflated: the
 * clickable item layout, the icon and the label that bindHolder fills for each entry.
 */
package com.talrario.screen.recorder.main.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

class ShareViewHolder extends RecyclerView.ViewHolder {
    final ShareDialog host;
    View layout;
    ImageView icon;
    TextView label;

    ShareViewHolder(ShareDialog dialog, View root) {
        super(root);
        this.host = dialog;
        layout = root.findViewById(R.id.durec_share_item_layout);
        icon = root.findViewById(R.id.durec_share_icon);
        label = root.findViewById(R.id.durec_share_label);
    }
}
