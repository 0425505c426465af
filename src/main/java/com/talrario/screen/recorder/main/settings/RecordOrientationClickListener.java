/*
 * Forwards a tap on the record-orientation row to the shared handler's handleItemClick with that
 * item's id, so the handler chooses the response.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class RecordOrientationClickListener implements View.OnClickListener {
    final ItemActionHandler settings;

    RecordOrientationClickListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.handleItemClick(R.id.setting_item_record_orientation);
    }
}
