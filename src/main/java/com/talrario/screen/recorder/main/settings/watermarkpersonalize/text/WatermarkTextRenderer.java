package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;

/**
 * Draws a watermark item's text. Each setter writes through to the item itself and rebuilds the
 * layout.
 */
public class WatermarkTextRenderer {
    private final TextWatermarkItem text;
    private final TextPaint paint;
    private final Context context;
    private StaticLayout layout;

    public WatermarkTextRenderer(Context context, TextWatermarkItem text) {
        this.context = context;
        this.text = text;
        // Opaque black is used as a 2 dp shadow with no offset.
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize(text.textSize);
        this.paint.setColor(text.color);
        this.paint.setShadowLayer(FloatingWindowUtils.dpToPx(this.context, 2.0F), 0.0F, 0.0F, Color.BLACK);
        this.rebuildLayout();
    }

    public void setText(String text) {
        this.text.text = text;
        this.rebuildLayout();
    }

    public void setTextSize(float textSize) {
        // Callers pass display size, while the item keeps the converted stored size.
        float newSize = FloatingWindowUtils.spToPx(this.context, textSize);
        this.text.textSize = newSize;
        this.paint.setTextSize(newSize);
        this.rebuildLayout();
    }

    public void setColor(int color) {
        this.text.color = color;
        this.paint.setColor(color);
        this.rebuildLayout();
    }

    public void draw(Canvas canvas) {
        this.layout.draw(canvas);
    }

    private void rebuildLayout() {
        // The width is the text's desired width, so lines break only at explicit newlines and
        // getWidth and getHeight return the text's own bounds.
        this.layout = new StaticLayout(this.text.text, this.paint, (int) Math.ceil(Layout.getDesiredWidth(this.text.text, this.paint)), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }

    public int getWidth() {
        return this.layout.getWidth();
    }

    public int getHeight() {
        return this.layout.getHeight();
    }
}
