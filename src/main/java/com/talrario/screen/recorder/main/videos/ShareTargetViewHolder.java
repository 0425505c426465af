/*
 * Holds one share-target slot of the result screen. The constructor looks up the slot's layout,
 * icon and label views. bind fills them from an AppInfo and makes the whole slot clickable.
 */
package com.talrario.screen.recorder.main.videos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.share.AppInfo;
import com.talrario.screenrecorder.R;

class ShareTargetViewHolder extends RecyclerView.ViewHolder {
    View itemLayout;
    ImageView iconView;
    TextView labelView;
    final VideoEditResultActivity activity;

    public ShareTargetViewHolder(VideoEditResultActivity videoEditResultActivity, View view) {
        super(view);
        activity = videoEditResultActivity;
        itemLayout = view.findViewById(R.id.durec_share_item_layout);
        iconView = view.findViewById(R.id.durec_share_icon);
        labelView = view.findViewById(R.id.durec_share_label);
    }

    public void bind(AppInfo appInfo) {
        // In queryShareTargets, className holds the activity's loaded label, so the label is the
        // text shown here.
        labelView.setText(appInfo.className);
        iconView.setImageDrawable(appInfo.icon);
        // The listener gets this holder and the AppInfo, so a tap on the slot acts on that share
        // target.
        itemLayout.setOnClickListener(new ShareItemClickListener(this, appInfo));
    }
}
