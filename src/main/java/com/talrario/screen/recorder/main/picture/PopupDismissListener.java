/*
 * Hides the directory holder's divider whenever its popup is dismissed, undoing the alpha of 1
 * that ToggleClickListener sets when it shows the popup.
 */
package com.talrario.screen.recorder.main.picture;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PictureDirViewHolder viewHolder;

    PopupDismissListener(PictureDirViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onDismiss() {
        this.viewHolder.dividerView.setAlpha(0.0f);
    }
}
