/*
 * Builds a default image watermark decoration from a drawable. It is 400 px wide, sits
 * bottom-right with a 24 px margin, and is expressed as fractions of a reference frame 1080 wide
 * in portrait or 1920 wide in landscape.
 */
package com.talrario.screen.recorder.main.recorder.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screenrecorder.R;

public class WatermarkImageItem extends Decoration {
    public WatermarkImageItem(float sWToHRatio) {
        this(sWToHRatio, R.drawable.durec_setting_watermark);
    }

    public WatermarkImageItem(float sWToHRatio, int resId) {
        // A zero or negative ratio would make the frame height H infinite or negative, so it is
        // rejected.
        if (sWToHRatio <= 0.0f) {
            throw new IllegalArgumentException("sWToHRatio <= 0");
        }
        this.src = BitmapFactory.decodeResource(RecorderApplication.getAppContext().getResources(), resId);
        // If decoding fails, none of the geometry below is set and enabled is not turned on.
        if (this.src != null) {
            float drawableRatio = ((float) ((Bitmap) this.src).getWidth()) / ((Bitmap) this.src).getHeight();
            float base = 1080.0f;
            if (sWToHRatio > 1.0f) {
                base = 1920.0f;
            }
            float waterMarkDefaultWidth = 400.0f / base;
            float marginToHorizontalBorder = 24.0f / base;
            float H = base / sWToHRatio;
            this.enabled = true;
            // Example: ratio 16/9 gives base 1920 and H 1080. A 200x100 drawable (ratio 2) becomes
            // 400 by 200 px, so width is about 0.208 and height about 0.185. centerX is
            // (1920-200-24)/1920, about 0.883, and centerY is (1080-100-24)/1080, about 0.885.
            float scaledHeight = (base * waterMarkDefaultWidth) / drawableRatio;
            this.width = waterMarkDefaultWidth;
            this.height = scaledHeight / H;
            // bottom-right corner with a fixed pixel margin, stored as fractions of the frame
            this.centerX = (base - (this.width * base * 0.5f)) - (base * marginToHorizontalBorder);
            this.centerX /= base;
            this.centerY = (H - (scaledHeight * 0.5f)) - (base * marginToHorizontalBorder);
            this.centerY /= H;
        }
    }
}
