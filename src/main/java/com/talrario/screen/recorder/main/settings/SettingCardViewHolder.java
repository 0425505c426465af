/*
 * View holder for a card-style settings row that shows a title, a dot marking the checked state
 * and the item's click listener.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.main.settings.item.CheckItem;
import com.talrario.screen.recorder.main.settings.item.Item;
import com.talrario.screenrecorder.R;

public class SettingCardViewHolder extends SettingViewHolder {

    private View dotView;

    public SettingCardViewHolder(View itemView) {
        super(itemView);
        dotView = itemView.findViewById(R.id.setting_card_dot);
    }

    @Override
    public void bind(Item item) {
        // The cast means this holder may only be bound to CheckItem instances; any other Item type
        // throws ClassCastException.
        CheckItem setting = (CheckItem) item;
        titleView.setText(setting.title);
        // INVISIBLE rather than GONE keeps the dot's space, so the title does not shift when the
        // state flips.
        dotView.setVisibility(setting.checked ? View.VISIBLE : View.INVISIBLE);
        itemView.setOnClickListener(setting.clickListener);
    }
}
