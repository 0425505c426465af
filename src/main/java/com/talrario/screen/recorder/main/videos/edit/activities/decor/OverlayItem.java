package com.talrario.screen.recorder.main.videos.edit.activities.decor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screenrecorder.R;

/**
 * Overlay item. Define the properties of each overlay for editing.
 */
public class OverlayItem {
    /**
     * Transparent, so the base onDraw paints nothing visible.
     */
    private Paint paint;

    // The center coordinate of the overlay item.
    float centerX;
    float centerY;

    // The width of content.
    float width;

    // The height of content
    float height;

    // Whether is visible.
    boolean visible = true;

    float offsetX;
    float offsetY;

    // The item id is used for identity different item.
    long id;

    // The matrix rotating angle.
    float rotation;

    // The padding of the overlay item.
    private float padding;

    /**
     * Construct an overlay item at the given center.
     */
    public OverlayItem(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
        // Default padding in pixels, added on every side of the content.
        padding = RecorderApplication.getAppContext().getResources()
                .getDimension(R.dimen.durec_text_decor_default_space_size);
    }

    public OverlayItem(OverlayItem other) {
        id = other.id;
        centerX = other.getCenterX();
        centerY = other.getCenterY();
        width = other.width;
        height = other.height;
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        rotation = other.rotation;
        visible = other.visible;
        // The copy gets its own Paint, so later changes do not reach the source item.
        paint = new Paint(other.paint);
        padding = other.getPadding();
    }

    /**
     * Get the padding.
     */
    public float getPadding() {
        return padding;
    }

    /**
     * Set the padding.
     */
    public void setPadding(float padding) {
        this.padding = padding;
    }

    /**
     * Get the overlay item's identify id.
     */
    public long getId() {
        return id;
    }

    /**
     * Set the overlay item's identify id.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Get the x-coordinate.
     */
    public float getCenterX() {
        return centerX;
    }

    /**
     * Set the center coordinate of X.
     */
    public void setCenterX(float cx) {
        this.centerX = cx;
    }

    /**
     * Get the y-coordinate.
     */
    public float getCenterY() {
        return centerY;
    }

    /**
     * Set the center coordinate of Y.
     */
    public void setCenterY(float cy) {
        this.centerY = cy;
    }

    /**
     * Get the width.
     */
    public float getWidth() {
        return width;
    }

    /**
     * Get the height.
     */
    public float getHeight() {
        return height;
    }

    /**
     * Scale the size of the item by ratio.
     */
    public void scale(float ratio) {
        this.width *= ratio;
        this.height *= ratio;

        // Padding scales with the size. Example: 100x40 with padding 8 scaled by 2 becomes 200x80
        // with padding 16.
        this.padding *= ratio;
    }

    public void setOffsetX(float variableRatioX) {
        this.offsetX = variableRatioX;
    }

    public void setOffsetY(float variableRatioY) {
        this.offsetY = variableRatioY;
    }

    /**
     * Get the rotation angle.
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * set the rotation angle.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Draw the item rotated around its center.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        // Top-left of the padded content area. Example: center (100,50), size 80x40 and padding 5
        // give (65,35).
        float innerLeft = centerX - width / 2 + padding;
        float innerTop = centerY - height / 2 + padding;

        // The rotation is applied about the center before translating, so the content turns around
        // the item's center, and onDraw draws from the content's top-left.
        canvas.rotate(getRotation(), centerX, centerY);
        canvas.translate(innerLeft, innerTop);
        onDraw(canvas);
        // Restoring undoes the rotate and translate, so they do not leak into later items.
        canvas.restore();
    }

    protected void onDraw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    /**
     * Get the rectangle bounds of the item.
     */
    public RectF getBounds() {
        // An axis-aligned box that ignores rotation. containsPoint accounts for rotation
        // separately.
        return new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2,
                centerY + height / 2);
    }

    /**
     * Check if the specified point is in the bounds of the item.
     */
    boolean containsPoint(float x, float y) {
        RectF bounds = getBounds();

        Matrix matrix = new Matrix();
        // The touch point is rotated back by the item's angle into the unrotated frame, so a plain
        // box test works for rotated items.
        matrix.setRotate(-getRotation(), bounds.centerX(), bounds.centerY());
        float[] targets = new float[2];
        matrix.mapPoints(targets, new float[]{
                x,
                y,
        });

        return bounds.contains(targets[0], targets[1]);
    }
}
