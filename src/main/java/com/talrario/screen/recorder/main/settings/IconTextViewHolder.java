/*
 * Fills one settings row from a ButtonItem: an icon, an optional title, an optional subtitle, an
 * update mark and a click listener. Because rows are reused, every field is set on each bind.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.settings.item.ButtonItem;
import com.talrario.screen.recorder.main.settings.item.Item;
import com.talrario.screenrecorder.R;

public class IconTextViewHolder extends SettingViewHolder {

    ImageView icon;
    TextView title;
    TextView versionCode;
    View updateMark;

    public IconTextViewHolder(final View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.setting_item_icon);
        title = itemView.findViewById(R.id.setting_item_title);
        versionCode = itemView.findViewById(R.id.setting_item_version_code);
        updateMark = itemView.findViewById(R.id.setting_item_update_mark);
    }

    @Override
    public void bind(final Item item) {
        // The cast assumes the adapter only hands ButtonItem instances to this holder; any other
        // Item type throws ClassCastException here.
        ButtonItem buttonItem = (ButtonItem) item;
        icon.setImageResource(buttonItem.icon);

        // Both branches set visibility, so a row recycled from an item that hid the title shows it
        // again once a title is present.
        if (buttonItem.title == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(buttonItem.title);
        }

        if (buttonItem.subtitle == null) {
            versionCode.setVisibility(View.GONE);
        } else {
            versionCode.setVisibility(View.VISIBLE);
            versionCode.setText(buttonItem.subtitle);
        }

        // The mark follows the item's checked flag, e.g. checked true gives VISIBLE, false gives
        // GONE.
        updateMark.setVisibility(buttonItem.checked ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(buttonItem.clickListener);
    }
}
