/*
 * Row holder for a text watermark: bind narrows the generic item to TextWatermarkItem, runs the
 * base holder's shared binding, then shows the item's text in the row's text view.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.View;
import android.widget.TextView;

import com.talrario.screenrecorder.R;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

class TextWatermarkViewHolder extends PersonalizeViewHolder {
    final PersonalizeAdapter adapter;
    private final TextView textView;

    @Override
    public void bind(WatermarkItem item, WatermarkActionListener listener) {
        // Only text items may reach this holder; any other item type makes the cast throw
        // ClassCastException.
        bindText((TextWatermarkItem) item, listener);
    }

    public TextWatermarkViewHolder(PersonalizeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.textView = itemView.findViewById(R.id.text);
    }

    public void bindText(TextWatermarkItem item, WatermarkActionListener listener) {
        super.bind(item, listener);
        this.textView.setText(item.text);
    }
}
