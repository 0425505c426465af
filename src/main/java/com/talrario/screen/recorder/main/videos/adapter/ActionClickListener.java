/*
 * Handles the delete entry of a video's popup menu: it closes the popup, then asks MediaActions to
 * delete the selected item's file and logs a local-delete report.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class ActionClickListener implements View.OnClickListener {
    final MenuListener holder;

    ActionClickListener(MenuListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.popupWindow.dismiss();
        // When no item is selected, the tap only closes the popup and nothing is deleted or
        // reported.
        if (holder.selectedItem != null) {
            MediaActions.deleteVideo(holder.adapter.context, holder.selectedItem.path, new PlaybackListener(this));
            LocalVideoReporter.reportLocalDelete();
        }
    }
}
