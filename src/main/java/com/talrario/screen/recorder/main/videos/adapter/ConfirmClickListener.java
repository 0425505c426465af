/*
 * Handles a confirm click on the adapter's popup: it dismisses the popup, then renames the menu
 * holder's selected item, if any, through VideoRenameHelper with a RefreshListener callback.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MenuListener holder;

    ConfirmClickListener(MenuListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.adapter.popupWindow.dismiss();
        if (this.holder.selectedItem != null) {
            VideoRenameHelper.rename(this.holder.adapter.context, this.holder.selectedItem, this.holder.adapter.items, new RefreshListener(this));
        }
    }
}
