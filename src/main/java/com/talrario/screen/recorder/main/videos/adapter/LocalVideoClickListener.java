/*
 * Handles the edit entry of a video's popup menu: it closes the popup and opens the video editor
 * for the selected item's path.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class LocalVideoClickListener implements View.OnClickListener {
    final MenuListener holder;

    LocalVideoClickListener(MenuListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.popupWindow.dismiss();
        // The editor opens only when an item is selected, and "localVideo" is passed as the source
        // tag.
        if (holder.selectedItem != null) {
            MediaActions.openVideoEditor(holder.adapter.context, holder.selectedItem.path, "localVideo");
        }
    }
}
