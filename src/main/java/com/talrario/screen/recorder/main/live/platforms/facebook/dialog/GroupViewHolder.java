/*
 * Holds the views of one group row and fills them from a FacebookGroup. The row container's click
 * goes to GroupAddClickListener, which reads the item stored here at bind time. The item's loading
 * flag decides whether the add icon or the progress bar is shown.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screenrecorder.R;

/**
 * 组
 */
class GroupViewHolder extends RecyclerView.ViewHolder {
    private View container;
    private ImageView avatar;
    private TextView nameText;
    private ImageView addIcon;
    private ProgressBar loadingBar;

    /**
     * Set only in bind, so it stays null until the first bind made while the dialog is showing,
     * and the click listener skips taps while it is null.
     */
    FacebookGroup item;
    final FacebookSearchDialog owner;

    public GroupViewHolder(FacebookSearchDialog owner, View itemView) {
        super(itemView);
        this.owner = owner;

        container = itemView.findViewById(R.id.add_group_container);
        avatar = itemView.findViewById(R.id.group_avatar);
        nameText = itemView.findViewById(R.id.group_name);
        addIcon = itemView.findViewById(R.id.group_add_icon);
        loadingBar = itemView.findViewById(R.id.group_loading);

        container.setOnClickListener(new GroupAddClickListener(this, owner));
    }

    public void bind(FacebookGroup item) {
        // Binding is skipped entirely when the dialog is not showing, so item and the views keep
        // their previous contents.
        if (owner.dialog.isShowing()) {
            this.item = item;

            // The same default icon is shown while the avatar loads and if the load fails.
            GlideHelper.get((Context) owner.context).load(item.avatarUrl)
                    .placeholder(R.drawable.durec_live_default_icon_small)
                    .error(R.drawable.durec_live_default_icon_small).into(avatar);
            nameText.setText(item.name);
            // Exactly one of icon and progress bar is visible; GroupAddClickListener sets loading
            // to true and notifies the row, which swaps in the progress bar on rebind.
            if (item.loading) {
                addIcon.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                addIcon.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }
        }
    }
}
