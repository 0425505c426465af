/*
 * Row click handler for a switch setting. A tap anywhere on the row clicks the holder's toggle,
 * then runs the item's own click listener when one is set.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.main.settings.item.SwitchItem;

class SwitchItemClickListener implements View.OnClickListener {

    final SwitchViewHolder holder;
    final SwitchItem settingItem;

    SwitchItemClickListener(SwitchViewHolder holder, SwitchItem settingItem) {
        this.holder = holder;
        this.settingItem = settingItem;
    }

    @Override
    public void onClick(View v) {
        // Clicking the toggle first lets its own handling run before the item's extra listener. A
        // null listener leaves only the toggle click.
        holder.toggle.performClick();
        if (settingItem.clickListener != null) {
            settingItem.clickListener.onClick(v);
        }
    }
}
