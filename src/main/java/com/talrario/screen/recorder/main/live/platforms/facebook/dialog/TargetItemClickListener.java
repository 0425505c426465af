package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.view.View;

import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.LiveVideoIdRequest;
import com.talrario.screen.recorder.ui.target.FbTargetItemHolder;
import com.talrario.screen.recorder.ui.target.SubTargetClickListener;
import com.talrario.screen.recorder.utils.Logger;

class TargetItemClickListener implements SubTargetClickListener {
    final LiveTargetDialog pageDialog;

    TargetItemClickListener(LiveTargetDialog liveTargetDialog) {
        this.pageDialog = liveTargetDialog;
    }

    @Override
    public void onSubItemClick(View view, Object val, String display, int position, FbTargetItemHolder recyclerViewHolder) {
        // The group id and any pending live-video-id task are cleared before every click,
        // including the early return for type 5.
        pageDialog.session.setGroup(null);
        LiveVideoIdRequest.getInstance().clearTask();
        // A type-5 holder finishes the dialog at once, with no listener callback and no dismiss
        // call.
        if (recyclerViewHolder != null && recyclerViewHolder.getTargetType() == 5) {
            pageDialog.finish();
            return;
        }

        Logger.info("fbltdialog", "click position = " + position + "  childCount = " + pageDialog.recyclerView.getChildCount());
        Logger.info("fbltdialog", "click val = " + val + "  display = " + display);
        if (pageDialog.adapter != null) {
            pageDialog.adapter.notifyDataSetChanged();
        }

        // Each target type needs its matching value class: type 1 a String, type 2 an AccountInfo,
        // type 4 a FacebookGroup. A mismatch marks nothing and calls nothing, but the dialog is
        // still dismissed.
        if (recyclerViewHolder != null) {
            if (recyclerViewHolder.getTargetType() == 1) {
                if (val instanceof String) {
                    recyclerViewHolder.setSelectedState(true);
                    if (pageDialog.selectListener != null) {
                        pageDialog.selectListener.onPrivacySelected(val, display);
                    }
                }
            } else if (recyclerViewHolder.getTargetType() == 2) {
                if (val instanceof AccountInfo) {
                    recyclerViewHolder.setSelectedState(true);
                    if (pageDialog.selectListener != null) {
                        pageDialog.selectListener.onPageSelected(val, display);
                    }
                }
            } else if (recyclerViewHolder.getTargetType() == 4) {
                if (val instanceof FacebookGroup) {
                    recyclerViewHolder.setSelectedState(true);
                    if (pageDialog.selectListener != null) {
                        pageDialog.selectListener.onGroupSelected(val, display);
                    }
                }
            }
        }

        // The dialog is dismissed after any non-type-5 click, whether or not a callback fired.
        if (pageDialog.dialog != null) {
            pageDialog.dialog.dismiss();
        }
    }
}
