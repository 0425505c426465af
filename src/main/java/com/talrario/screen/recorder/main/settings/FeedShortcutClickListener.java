/*
 * Forwards a click to the ItemActionHandler as a click on the feed shortcut setting item, leaving
 * the action to the handler.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class FeedShortcutClickListener implements View.OnClickListener {
    final ItemActionHandler itemHandler;

    FeedShortcutClickListener(ItemActionHandler itemHandler) {
        this.itemHandler = itemHandler;
    }

    @Override
    public void onClick(View view) {
        itemHandler.handleItemClick(R.id.setting_item_feedshortcut);
    }
}
