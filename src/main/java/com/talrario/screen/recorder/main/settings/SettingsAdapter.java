/*
 * Backs the settings RecyclerView with the fragment's items list. Each item's style is its view
 * type, and that type selects both the layout and the holder class. Binding hands the item at each
 * position to its holder. The list is read from the fragment on every call, so any change to it
 * needs the usual adapter notify calls before it appears.
 */
package com.talrario.screen.recorder.main.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.settings.item.Item;
import com.talrario.screenrecorder.R;

class SettingsAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    final SettingsFragment settings;

    SettingsAdapter(SettingsFragment settings) {
        this.settings = settings;
        inflater = LayoutInflater.from(settings.getContext());
    }

    public SettingViewHolder createHolder(ViewGroup parent, int style) {
        SettingViewHolder holder;
        // Styles map as follows: 1 is a switch row, 2 the version icon-text row, 3 a card and 4 a
        // title using the plain base holder.
        if (style == 1) {
            holder = new SwitchViewHolder(inflater.inflate(R.layout.durec_setting_item_layout, parent, false));
        } else if (style == 2) {
            holder = new IconTextViewHolder(inflater.inflate(R.layout.durec_setting_item_version_layout, parent, false));
        } else if (style == 3) {
            holder = new SettingCardViewHolder(inflater.inflate(R.layout.durec_setting_card_layout, parent, false));
        } else if (style != 4) {
            // Any other style fails at once, so a new item style needs its own branch here before
            // it can be shown.
            throw new IllegalArgumentException("Unknown type: " + style);
        } else {
            holder = new SettingViewHolder(inflater.inflate(R.layout.durec_setting_title_layout, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's style must be one that createHolder accepts, or creating its holder throws.
        return ((Item) settings.items.get(position)).style;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SettingViewHolder) holder, position);
    }

    public void bindHolder(SettingViewHolder holder, int position) {
        holder.bind((Item) settings.items.get(position));
    }

    @Override
    public int getItemCount() {
        return settings.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
