/*
 * Image view that positions its drawable with a Matrix, centering it at one of two base scales on
 * each layout, and lets the user pinch between those scales about the view center. insideScale
 * shrinks only as far as needed to fit, fitScale sizes the longer image side to the view, and
 * setZoomType picks which one a layout starts from. One-finger movement does not pan; it only
 * cancels a pending click, and a tap without pinching calls the click listener.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends AppCompatImageView {
    private boolean clickPending;
    private float currentScale;
    /**
     * Scale that makes the longer image side fill that view dimension; never below insideScale,
     * since when the image fits it is at least 1, and otherwise insideScale is the smaller of the
     * two ratios it is chosen from.
     */
    private float fitScale;
    private float insideScale;
    private float lastDistance;
    private float lastX;
    private float lastY;
    private Matrix matrix;
    private boolean scaled;
    private int viewHeight;
    private int viewWidth;
    private int imageWidth;
    private int imageHeight;
    private ZoomType zoomType = ZoomType.CENTER_INSIDE;


    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The parent's setter is called because the override below ignores scale types, keeping
        // the matrix mode fixed.
        super.setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
    }

    public void setZoomType(ZoomType zoomType) {
        this.zoomType = zoomType;
    }

    @Override
    @Deprecated
    public void setScaleType(ScaleType scaleType) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout, so any pinch zoom is reset whenever the view is laid out
        // again.
        if (this.getDrawable() != null) {
            this.imageWidth = this.getDrawable().getIntrinsicWidth();
            this.imageHeight = this.getDrawable().getIntrinsicHeight();
            this.viewWidth = this.getWidth();
            this.viewHeight = this.getHeight();
            int image_view_width = this.viewWidth;
            int image_view_height = this.viewHeight;

            float dx;
            float dy;
            // Example: a 500x400 image in a 1080x1920 view fits, so insideScale is 1, fitScale is
            // 1080/500 = 2.16, and CENTER_INSIDE translates by round(580*0.5)=290 and
            // round(1520*0.5)=760.
            if (this.imageWidth <= image_view_width && this.imageHeight <= image_view_height) {
                this.insideScale = 1.0F;
            } else {
                dx = (float)image_view_width / (float)this.imageWidth;
                dy = (float)image_view_height / (float)this.imageHeight;
                this.insideScale = Math.min(dx, dy);
            }

            if (this.imageWidth >= this.imageHeight) {
                this.fitScale = (float)this.viewWidth / (float)this.imageWidth;
            } else {
                this.fitScale = (float)this.viewHeight / (float)this.imageHeight;
            }

            switch (this.zoomType) {
                case CENTER_INSIDE:
                    this.currentScale = this.insideScale;
                    break;
                case FIT_CENTER:
                    this.currentScale = this.fitScale;
            }

            // Offsets are rounded to whole pixels to center the scaled image.
            dx = (float)Math.round((image_view_width - this.imageWidth * this.currentScale) * 0.5F);
            dy = (float)Math.round((image_view_height - this.imageHeight * this.currentScale) * 0.5F);
            this.matrix.setScale(this.currentScale, this.currentScale);
            this.matrix.postTranslate(dx, dy);
            this.setImageMatrix(this.matrix);
            Log.i("ZoomMatrixImageView", "vw:" + this.viewWidth + ",vh:" + this.viewHeight + ";dw:" + this.imageWidth + ",dh:" + this.imageHeight + " \n" + this.getImageMatrix());
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        switch(MotionEventCompat.getActionMasked(event)) {
            // A second finger starts a pinch from the current finger distance.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (pointerCount > 1) {
                    this.lastDistance = this.getPinchDistance(event);
                } else {
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                }

                this.scaled = false;
                this.clickPending = true;
                break;
            // Lifting the finger fires the click only if the gesture neither pinched nor dragged
            // past 5px.
            case MotionEvent.ACTION_UP:
                if (this.clickPending && !this.scaled) {
                    this.callOnClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount > 1) {
                    float currentDistance = this.getPinchDistance(event);
                    // Finger distance changes of 5px or less are ignored; lastDistance only moves
                    // when a step is applied, so slow drifts add up until they pass the threshold.
                    if (Math.abs(currentDistance - this.lastDistance) > 5.0F) {
                        float ratio = currentDistance / this.lastDistance;
                        float currentScale = this.getMatrixScale(this.matrix);
                        // The ratio is clamped so the resulting scale stays between insideScale
                        // and fitScale. Example: at scale 1.5 with fitScale 2.16, fingers going
                        // from 300 to 500 px apart ask for 1.667 but get 1.44, landing on 2.16.
                        ratio = Math.min(this.fitScale / currentScale, Math.max(this.insideScale / currentScale, ratio));
                        this.matrix.postScale(ratio, ratio, (float)(this.viewWidth / 2), (float)(this.viewHeight / 2));
                        this.setImageMatrix(this.matrix);
                        this.lastDistance = currentDistance;
                        this.scaled = true;
                    }
                } else {
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float deltaX = moveX - this.lastX;
                    float deltaY = moveY - this.lastY;
                    float distance = (float)Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY));
                    if (distance > 5.0F) {
                        this.clickPending = false;
                    }
                    this.lastX = moveX;
                    this.lastY = moveY;
                }
        }

        // Every event is consumed, so parents never receive touches that start here.
        return true;
    }

    private float getMatrixScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Index 0 is the x scale; it equals the zoom because only uniform scales and translations
        // are applied.
        return values[0];
    }

    private float getPinchDistance(MotionEvent event) {
        // Uses the first two pointers; only called when at least two are down.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float)Math.sqrt((double)(x * x + y * y));
    }
}
