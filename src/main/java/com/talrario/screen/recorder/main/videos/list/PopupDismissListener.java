/*
 * When the drop-down closes, hides the header's divider again by setting its alpha back to zero.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final VideoListHeaderHolder owner;

    PopupDismissListener(VideoListHeaderHolder vh) {
        this.owner = vh;
    }

    @Override
    public void onDismiss() {
        this.owner.dividerView.setAlpha(0.0f);
    }
}
