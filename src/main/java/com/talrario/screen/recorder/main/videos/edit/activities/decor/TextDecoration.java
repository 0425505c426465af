/*
 * Draws one block of text as an overlay item, sizing the item's box from a StaticLayout of the
 * text plus padding on each side. Each change to the text, the font or the size rebuilds the
 * layout, which recomputes width and height. The text-size bounds are read from resources once and
 * shared by all instances. A scale that would leave those bounds is refused and only logged.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.decor;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.font.FontItem;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

/**
 * A text overlay item.
 */
public class TextDecoration extends OverlayItem {

    private TextPaint paint2;

    private StaticLayout layout;

    private String text;

    private FontItem font;

    /**
     * Zero marks the three static sizes as not yet loaded; the first constructor call fills all of
     * them.
     */
    private static int defaultTextSize = 0;

    private static int maxTextSize = 0;

    private static int minTextSize = 0;

    public TextDecoration(int centerX, int centerY) {
        super(centerX, centerY);
        if (defaultTextSize == 0) {
            Resources resources = RecorderApplication.getAppContext().getResources();
            defaultTextSize = resources.getDimensionPixelSize(R.dimen.durec_text_decor_default_text_size);
            minTextSize = resources.getDimensionPixelSize(R.dimen.durec_text_decor_min_text_size);
            maxTextSize = resources.getDimensionPixelSize(R.dimen.durec_text_decor_max_text_size);
        }
        paint2 = new TextPaint();
        paint2.setTextSize(defaultTextSize);
        paint2.setAntiAlias(true);
    }

    public TextDecoration(TextDecoration other) {
        super(other);
        // The paint is copied before setText and setFont run, so the rebuilt layout measures with
        // the source's size and typeface.
        paint2 = new TextPaint(other.getPaint());
        setText(other.getText());
        setFont(other.getFont());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void scale(float ratio) {
        applyTextSize(ratio, true);
    }

    private void applyTextSize(float ratio, boolean checkSize) {
        float textSize = paint2.getTextSize() * ratio;
        // The negated comparisons also reject NaN. Example: a size of 40 with ratio 1.5 gives 60,
        // which is refused if the maximum is below 60.
        if (checkSize && (!(textSize <= maxTextSize) || !(textSize >= minTextSize))) {
            Logger.info("TextDecorationItem", "the font size is not rightful which must between sMaxFontSize and sMinFontSize");
        } else {
            // super.scale multiplies width, height and padding, then rebuildLayout recomputes
            // width and height from the new layout and the scaled padding.
            super.scale(ratio);
            paint2.setTextSize(textSize);
            rebuildLayout();
        }
    }

    @Override
    public void setOffsetX(float offsetX) {
        super.setOffsetX(offsetX);
        // The offset value is also applied as a text-size ratio, and here the range check is
        // skipped.
        applyTextSize(offsetX, false);
    }

    /**
     * Set the font of the text.
     */
    public void setFont(FontItem fontItem) {
        this.font = fontItem;
        // A null font is stored, but the current typeface and layout are left as they are.
        if (font != null) {
            paint2.setTypeface(font.typeface);
            // Rebuilding measures the current text, so setText must run first; the copy
            // constructor keeps that order.
            rebuildLayout();
        }
    }

    /**
     * Get the font.
     */
    public FontItem getFont() {
        return font;
    }

    /**
     * Set text to display.
     */
    public void setText(String text) {
        this.text = text;
        rebuildLayout();
    }

    /**
     * Get current text.
     */
    public String getText() {
        return text;
    }

    public float getTextSize() {
        return paint2.getTextSize();
    }

    /**
     * Set font size to show.
     */
    public void setTextSize(float size, boolean checkSize) {
        if (checkSize && (!(size <= maxTextSize) || !(size >= minTextSize))) {
            return;
        }
        // Padding scales with the size change. Going from 40 to 20 gives a ratio of 0.5, so a
        // padding of 16 becomes 8.
        float ratio = size / paint2.getTextSize();
        paint2.setTextSize(size);
        setPadding(ratio * getPadding());
        rebuildLayout();
    }

    /**
     * Set text color.
     */
    public void setColor(int color) {
        paint2.setColor(color);
    }

    /**
     * Get text color.
     */
    public int getColor() {
        return paint2.getColor();
    }

    private Paint getPaint() {
        return paint2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The base draw has already rotated the canvas about the center and moved it to the padded
        // top-left corner, so the text starts inside the padding.
        drawLayout(canvas);
    }

    private void drawLayout(Canvas canvas) {
        layout.draw(canvas);
    }

    /**
     * The layout width is the text's own measured width rounded up, so lines break only at
     * explicit line breaks in the text.
     */
    private void rebuildLayout() {
        //noinspection deprecation
        layout = new StaticLayout(text, paint2, (int) Math.ceil(Layout.getDesiredWidth(text, paint2)),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // Example: a 100 by 30 layout with a padding of 8 gives an item of 116 by 46.
        this.width = layout.getWidth() + getPadding() * 2;
        this.height = layout.getHeight() + getPadding() * 2;
    }
}
