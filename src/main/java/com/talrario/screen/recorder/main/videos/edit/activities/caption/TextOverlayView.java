/*
 * Draws a caption's text over the video, rotated about its centre. applyStyle splits the text into
 * lines and sets the paint's size, colour and font from the CaptionEntry. It also measures the
 * text box through CaptionBounds and converts the entry's fractional centre into pixels. onDraw
 * then paints each line from the top of that box, and a size change reapplies the style because
 * every value depends on the view's size.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.config.CaptionEntry;
import com.talrario.screenrecorder.R;

public class TextOverlayView extends View {

    private Resources resources;

    private int decorSpace;
    private TextPaint textPaint;

    private CaptionEntry style;
    private String[] lines;

    private float textWidth;
    private float textHeight;
    private float centerX;
    private float centerY;

    public TextOverlayView(Context context) {
        this(context, null);
    }

    public TextOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TextOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = context.getResources();
        decorSpace = resources.getDimensionPixelSize(R.dimen.durec_text_decor_default_space_size);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (style == null) {
            canvas.drawColor(Color.TRANSPARENT);
            return;
        }
        // lines is null unless the applied style has non-empty text.
        if (lines == null) {
            return;
        }
        // Rotation is applied around the caption centre and undone by the restore below, so later
        // drawing is not rotated.
        canvas.save();
        canvas.rotate(style.rotate, centerX, centerY);
        float paddingLeft = decorSpace;
        float paddingTop = decorSpace;

        // the positions are calculated relative the text frame
        float left = centerX - textWidth / 2 ;
        float x = left + paddingLeft;
        // fontMetrics.top is negative, so subtracting it moves the first baseline down from the
        // box's top edge by the font's ascent.
        float y = centerY - textHeight / 2 - textPaint.getFontMetrics().top + paddingTop;
        float lineHeight = CaptionBounds.getLineHeight(textPaint);

        for (int i = 0; i < lines.length; i++) {
            // Empty lines are skipped but still advance y, so blank lines keep their space.
            if (!TextUtils.isEmpty(lines[i])) {
                canvas.drawText(lines[i], x, y, textPaint);
            }
            y += lineHeight;
        }
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size and centre are fractions of the view's size, so they are recomputed for the new
        // dimensions.
        if (style != null) {
            applyStyle(style);
        }
    }

    public void applyStyle(CaptionEntry style) {
        if (style != null && !TextUtils.isEmpty(style.text)) {
            lines = style.text.split("\n");
            // textSize is a fraction of the view's width: 0.05 on a 1080 px wide view gives 54 px.
            textPaint.setTextSize(style.textSize * this.getWidth());
            textPaint.setColor(style.textColor);
            // With no font the paint keeps whatever typeface it last had.
            if (style.font != null) {
                textPaint.setTypeface(style.font.typeface);
            }
            textWidth = CaptionBounds.measureWidth(lines, textPaint, decorSpace);
            textHeight = CaptionBounds.measureHeight(lines, textPaint, decorSpace);
            // centerX and centerY are fractions: 0.5 and 0.9 on a 1080x1920 view give (540, 1728).
            centerX = this.getWidth() * style.centerX;
            centerY = this.getHeight() * style.centerY;
        } else {
            lines = null;
        }

        // Kept even when the text is empty, so a later size change reapplies it.
        this.style = style;
        invalidate();
    }

}
