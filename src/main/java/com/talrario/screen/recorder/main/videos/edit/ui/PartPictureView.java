package com.talrario.screen.recorder.main.videos.edit.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.PartImageView;

/**
 * The background-picture dialog's name for PartImageView: a picture with a 16:9 frame over it
 * that can be dragged, and getPartBitmap cuts out what it covers.
 */
public class PartPictureView extends PartImageView {

    public PartPictureView(Context context) {
        super(context);
    }

    public PartPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
