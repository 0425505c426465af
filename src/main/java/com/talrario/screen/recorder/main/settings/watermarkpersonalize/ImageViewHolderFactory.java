/*
 * Creates list rows for image watermarks by inflating the image row layout without attaching it to
 * the parent, since RecyclerView attaches rows itself, and wrapping it in an
 * ImageWatermarkViewHolder tied to the adapter.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

class ImageViewHolderFactory implements ViewHolderFactory {
    final PersonalizeAdapter adapter;

    ImageViewHolderFactory(PersonalizeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public PersonalizeViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.durec_item_personalize_image_watermark, parent, false);
        return new ImageWatermarkViewHolder(this.adapter, view);
    }
}
