package com.talrario.screen.recorder.main.videos.edit.timepicker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字滑轮适配器: one text item for each number from minValue to maxValue, shown with the given
 * format (for example "%02d") and an optional label after the number.
 */
public class NumericWheelAdapter {
    private Context context;
    private int minValue;
    private int maxValue;
    private String format;
    private String label;
    private int itemWidth = LinearLayout.LayoutParams.MATCH_PARENT;
    private int itemHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String label) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.label = label;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * 0 until an item height is set.
     */
    public int getItemHeight() {
        return itemHeight > 0 ? itemHeight : 0;
    }

    public int getCount() {
        return maxValue - minValue + 1;
    }

    /**
     * Text of the item at index, or null for an index outside the range.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getCount()) {
            return null;
        }
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }

    /**
     * Reuses convertView when it is given.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        view.setText(getItemText(index));
        return view;
    }

    /**
     * Blank item shown above the first and below the last number of a wheel that does not cycle.
     */
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        view.setText(null);
        return view;
    }

    private TextView getTextView(View convertView) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        return view;
    }
}
