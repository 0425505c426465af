/*
 * Row holder for an image watermark: bind narrows the generic item to ImageWatermarkItem, lets the
 * base holder do its shared binding, then shows a thumbnail loaded through Glide from the item's
 * path and the file name as the label.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screenrecorder.R;

import java.io.File;

class ImageWatermarkViewHolder extends PersonalizeViewHolder {
    final PersonalizeAdapter adapter;
    private final TextView nameView;
    private final ImageView thumbView;

    @Override
    public void bind(WatermarkItem item, WatermarkActionListener listener) {
        bindImage((ImageWatermarkItem) item, listener);
    }

    public ImageWatermarkViewHolder(PersonalizeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.thumbView = itemView.findViewById(R.id.thumb);
        this.nameView = itemView.findViewById(R.id.name);
    }

    public void bindImage(ImageWatermarkItem item, WatermarkActionListener listener) {
        // super.bind runs the base class version, not this override, so there is no loop back into
        // bindImage.
        super.bind(item, listener);
        File imageFile = new File(item.path);
        GlideHelper.get(this.thumbView).load(item.path).into(this.thumbView);
        // File.getName keeps only the last path segment, so a path such as /x/y/logo.png shows as
        // logo.png.
        this.nameView.setText(imageFile.getName());
    }
}
