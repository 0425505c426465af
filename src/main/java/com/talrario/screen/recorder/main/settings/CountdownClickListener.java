/*
 * Routes a tap on the countdown row to the shared handler as a click on the countdown item id,
 * ignoring the tapped view.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class CountdownClickListener implements View.OnClickListener {
    final ItemActionHandler settings;

    CountdownClickListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.handleItemClick(R.id.setting_item_countdown);
    }
}
