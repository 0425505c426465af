/*
 * Toggles the directory popup from its holder, and showPopup runs on every click before the check.
 * A popup that is showing gets dismissed, and PopupDismissListener then hides the divider. A
 * hidden popup gets shown, and the divider is made fully visible.
 */
package com.talrario.screen.recorder.main.picture;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final PictureDirViewHolder viewHolder;
    final PictureAdapter adapter;


    ToggleClickListener(PictureDirViewHolder viewHolder, PictureAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        this.viewHolder.showPopup();
        if (this.viewHolder.popupWindow.isShowing()) {
            this.viewHolder.popupWindow.dismiss();
            return;
        }
        this.viewHolder.popupWindow.show();
        this.viewHolder.dividerView.setAlpha(1.0f);
    }
}
