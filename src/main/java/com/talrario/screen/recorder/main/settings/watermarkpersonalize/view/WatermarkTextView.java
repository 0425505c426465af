/*
 * Draws a text watermark item and sizes it for either fullscreen or a scaled-down preview
 * container. The setters push changes into the text renderer, which re-triggers measuring or
 * drawing. Measuring takes the renderer's unscaled size plus padding and stores it on the item as
 * fractions of the screen's sides. The view's size is that unscaled size multiplied by the scale
 * computed in updateScale. Drawing applies the same scale before rendering, so content and bounds
 * stay in step.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.text.WatermarkTextRenderer;
import com.talrario.screen.recorder.utils.ScreenUtils;

import java.util.Objects;

@SuppressLint("ViewConstructor")
public class WatermarkTextView extends WatermarkItemView {

    float scale = 1;
    private final WatermarkTextRenderer textRenderer;

    public WatermarkTextView(Context context, @NonNull TextWatermarkItem info, WatermarkView parentView) {
        super(context, info, parentView);
        textRenderer = new WatermarkTextRenderer(context, info);
    }

    public void setText(@NonNull String text) {
        Objects.requireNonNull(text);

        // Text and size change the renderer's dimensions, so a new layout pass is needed, while a
        // colour change only needs a redraw.
        textRenderer.setText(text);
        requestLayout();
    }

    public void setTextSize(float textSize) {
        textRenderer.setTextSize(textSize);
        requestLayout();
    }

    public void setTextColor(@ColorInt int color) {
        textRenderer.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateScale();
        int width = textRenderer.getWidth() + 2 * padding; //Size w/o scale
        int height = textRenderer.getHeight() + 2 * padding; //Size w/o scale

        // Width is stored relative to the smaller screen side and height to the larger,
        // independent of orientation; a 200px wide item on a 1080x1920 screen stores 200/1080,
        // about 0.185.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int largerSize = Math.max(screenHeight, screenWidth);
        int smallerSize = Math.min(screenHeight, screenWidth);

        ((TextWatermarkItem) info).width = 1f * width / smallerSize;
        ((TextWatermarkItem) info).height = 1f * height / largerSize;

        // Both specs are EXACTLY and use the same scale as onDraw, so the scaled text fills the
        // view.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(Math.round(width * scale), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.round(height * scale), MeasureSpec.EXACTLY));

        // Percent-based repositioning runs only in the non-fullscreen, non-live preview.
        if (!WatermarkSettings.isFullscreen() && !WatermarkSettings.isLiveMode()) {
            adjustPercentPosition();
        }
    }

    // Scales the item relative to the preview container size
    private void updateScale() {
        if (WatermarkSettings.isFullscreen()) {
            scale = 1;
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            // For example, a 540px container on a 1080px wide screen gives a scale of 0.5.
            int divider = screenWidth;
            if (WatermarkSettings.isVertical() && !WatermarkSettings.isLiveMode()) {
                scale = 1f * parentView.getMeasuredWidth() / divider;
            } else {
                scale = 1f * parentView.getMeasuredHeight() / divider;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.scale(scale, scale);
        // The translate comes after the scale, so the padding is scaled like the measured size;
        // save and restore keep both transforms from affecting later drawing.
        canvas.translate(padding, padding);
        textRenderer.draw(canvas);
        canvas.restore();
    }

    /**
     * These overrides only delegate to the superclass.
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean isDragged() {
        return super.isDragged();
    }

    @Override
    public boolean isLandscapeMode() {
        return super.isLandscapeMode();
    }
}
