/*
 * Supplies the text watermark as a bitmap by drawing the stored TextWatermarkItem with
 * WatermarkTextRenderer onto a fresh ARGB canvas.
 */
package com.talrario.screen.recorder.main.recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.text.WatermarkTextRenderer;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.content.BitmapProvider;
import com.talrario.screen.recorder.utils.Size;

class WatermarkRenderer extends BitmapProvider {
    final RecordService recorder;
    final TextWatermarkItem settings;

    WatermarkRenderer(RecordService service, TextWatermarkItem item) {
        this.recorder = service;
        this.settings = item;
    }

    @Override
    public Bitmap render(Size size) {
        // Each call builds a new renderer and bitmap. The size argument is not used: the bitmap's
        // dimensions come from the renderer's own width and height.
        WatermarkTextRenderer textRenderer = new WatermarkTextRenderer(this.recorder.context, this.settings);
        Bitmap textBitmap = Bitmap.createBitmap(textRenderer.getWidth(), textRenderer.getHeight(), Bitmap.Config.ARGB_8888);
        textRenderer.draw(new Canvas(textBitmap));
        return textBitmap;
    }
}
