/*
 * Click handler for a list row's delete control; it forwards the row's item to
 * WatermarkActionListener.onDelete, and a null listener makes the click do nothing.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.View;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

class DeleteClickListener implements View.OnClickListener {
    final PersonalizeViewHolder holder;
    final WatermarkActionListener listener;
    final WatermarkItem item;

    DeleteClickListener(PersonalizeViewHolder holder, WatermarkActionListener listener, WatermarkItem item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if ((this.listener != null)) {
            this.listener.onDelete(this.item);
        }
    }
}
