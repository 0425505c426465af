/*
 * Toggles the header's popup menu. showPopup runs on every tap, then the popup is dismissed if
 * showing or shown otherwise.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final VideoListHeaderHolder owner;

    MenuClickListener(VideoListHeaderHolder videoListHeaderHolder) {
        this.owner = videoListHeaderHolder;
    }

    @Override
    public void onClick(View view) {
        owner.showPopup();
        if (owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        } else {
            owner.popupWindow.show();
            // The divider is made fully opaque only when opening; nothing here restores it on
            // dismiss.
            owner.dividerView.setAlpha(1.0f);
        }
    }
}
