/*
 * RecyclerView holder for a settings row. It looks up the title view once when built and sets it
 * from the Item's title on each bind, so recycled rows show the new item's text.
 */
package com.talrario.screen.recorder.main.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.settings.item.Item;
import com.talrario.screenrecorder.R;

public class SettingViewHolder extends RecyclerView.ViewHolder {

    protected TextView titleView;

    public SettingViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.setting_item_title);
    }

    public void bind(Item item) {
        titleView.setText(item.title);
    }
}
