/*
 * Click handler for selecting a list row; it passes the row's item to
 * WatermarkActionListener.onEdit and does nothing when no listener was set.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.View;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

class SelectClickListener implements View.OnClickListener {
    final PersonalizeViewHolder holder;
    final WatermarkActionListener listener;
    final WatermarkItem item;

    SelectClickListener(PersonalizeViewHolder holder, WatermarkActionListener listener, WatermarkItem item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if ((this.listener != null)) {
            this.listener.onEdit(this.item);
        }
    }
}
