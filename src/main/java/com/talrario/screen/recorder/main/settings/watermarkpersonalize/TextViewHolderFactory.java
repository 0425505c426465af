/*
 * Creates rows for text watermarks and is registered in the adapter under view type 0. It inflates
 * the text row layout against the parent without attaching it, as RecyclerView requires, and hands
 * the adapter to the holder.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

class TextViewHolderFactory implements ViewHolderFactory {

    final PersonalizeAdapter adapter;

    TextViewHolderFactory(PersonalizeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public PersonalizeViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.durec_item_personalize_text_watermark, parent, false);
        return new TextWatermarkViewHolder(adapter, view);
    }
}
