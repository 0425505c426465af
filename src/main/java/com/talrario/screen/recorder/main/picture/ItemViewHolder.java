/*
 * Row holder for the stitch screen that extends the ui ItemViewHolder and, once at construction,
 * looks up the slider, image view and image frame from the row view. It keeps the owning
 * PictureStitchActivity so later code can reach it from a row.
 */
package com.talrario.screen.recorder.main.picture;

import android.view.View;
import android.widget.ImageView;

import com.talrario.screen.recorder.main.picture.ui.StitchSliderView;
import com.talrario.screenrecorder.R;

class ItemViewHolder extends com.talrario.screen.recorder.main.picture.ui.ItemViewHolder {
    final PictureStitchActivity activity;
    StitchSliderView rangeSeekBar;
    ImageView imageView;
    View frame;

    ItemViewHolder(PictureStitchActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        rangeSeekBar = itemView.findViewById(R.id.snitch_rangeseekbar);
        imageView = itemView.findViewById(R.id.snitch_imageview);
        frame = itemView.findViewById(R.id.snitch_imageview_frame);
    }
}
