/*
 * Handles clicks on the top-level section rows of the live-target tree and keeps a reference to
 * the clicked section holder in the owner.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.view.View;

import com.talrario.screen.recorder.ui.target.PrimaryItemClickListener;
import com.talrario.screen.recorder.ui.target.PrimaryTargetItemHolder;
import com.talrario.screen.recorder.utils.Logger;

class PageItemClickListener implements PrimaryItemClickListener {
    final LiveTargetDialog owner;

    PageItemClickListener(LiveTargetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryItemClick(View view, String title, int position, PrimaryTargetItemHolder holder) {
        if (holder != null) {
            // Indent level 1 is stored as pageSection, which GroupDataCallback later uses to show
            // the arrow, and an access-token refresh is started. Level 2 is stored as groupSection
            // and shows its arrow at once. Other levels and a null holder are ignored.
            if (holder.getIndentLevel() == 1) {
                this.owner.pageSection = holder;
                Logger.info("fbltdialog", "mPagesItem = " + String.valueOf(this.owner.pageSection));
                this.owner.refreshAccessToken();
            } else if (holder.getIndentLevel() == 2) {
                this.owner.groupSection = holder;
                this.owner.groupSection.showArrow();
            }

        }
    }
}
