/*
 * Supplies the bitmap for the live encoder's text watermark overlay. Each render call builds a
 * WatermarkTextRenderer from the stored context and settings, then draws its text onto a new
 * ARGB_8888 bitmap.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.text.WatermarkTextRenderer;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.content.BitmapProvider;
import com.talrario.screen.recorder.utils.Size;

class WatermarkBitmapProvider extends BitmapProvider {

    final LiveEncoder owner;

    final Context context;

    final TextWatermarkItem settings;

    WatermarkBitmapProvider(LiveEncoder owner, Context context, TextWatermarkItem settings) {
        this.owner = owner;
        this.context = context;
        this.settings = settings;
    }

    /**
     * The requested size is not used; the bitmap takes the renderer's own width and height, and a
     * new one is allocated on every call.
     */
    @Override
    public Bitmap render(Size size) {
        WatermarkTextRenderer textRenderer = new WatermarkTextRenderer(context, settings);
        // ARGB_8888 keeps an alpha channel, so areas without text stay transparent over the video.
        Bitmap bitmap = Bitmap.createBitmap(textRenderer.getWidth(), textRenderer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        textRenderer.draw(canvas);
        return bitmap;
    }
}
