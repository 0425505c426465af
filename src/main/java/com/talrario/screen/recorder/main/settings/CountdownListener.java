/*
 * Handles a pick in the countdown option list. The chosen item's title sets the stored countdown,
 * becomes the row subtitle and labels the analytics event, in that order.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;
import com.talrario.screenrecorder.R;

class CountdownListener implements ItemClickListener<OptionItem> {

    final SettingsFragment settingsFragment;

    CountdownListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onItemClick(View itemView, int id, OptionItem item) {
        // The setting is derived from the display title, not from the id argument, so the option
        // titles and setCountdownFromLabel must agree.
        SettingsBuilder.setCountdownFromLabel(settingsFragment.getContext(), item.title);

        settingsFragment.setItemSubtitle(R.id.setting_item_countdown, item.title);
        // String concatenation turns a null title into the text "null" instead of passing null.
        SettingsFragment.reportSettingsEvent("countdown", "" + item.title);
    }
}
