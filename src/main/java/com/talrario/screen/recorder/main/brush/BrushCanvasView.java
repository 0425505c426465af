/*
 * Keeps a full-view ARGB bitmap that finger strokes are painted into, and also records each stroke
 * as normalized points so the bitmap can be rebuilt later. Touch events draw line segments
 * straight onto the bitmap's canvas and append the same points to the current BrushStroke in the
 * strokes list, while onDraw only copies the bitmap to the screen. onSizeChanged must run before
 * any touch or revoke, because it creates the bitmap and canvas and sets the width and height used
 * to normalize points. revoke drops the newest stroke, clears the bitmap and replays the strokes
 * that remain.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BrushCanvasView extends View {
    /**
     * Shared by every instance; in erase mode strokePaint uses it, so drawn pixels become
     * transparent instead of colored.
     */
    static PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private Paint bitmapPaint;
    private Bitmap bitmap;
    private Canvas canvas;
    private int width;
    private int height;
    private Paint strokePaint;
    private PointF lastPoint;
    private Paint revokePaint;
    private Paint cachePaint;

    /**
     * 0 draws in color and 1 erases; toggleMode flips between the two and swaps strokePaint's
     * transfer mode to match.
     */
    private int mode = 0;
    private BrushStroke currentStroke;
    /**
     * Kept in touch order; revoke removes from the end and replays the rest in the same order, so
     * later strokes still land on top of earlier ones.
     */
    private List<BrushStroke> strokes = new ArrayList<>();

    public BrushCanvasView(Context context) {
        this(context, null);
    }

    public BrushCanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void setColor(int color) {
        strokePaint.setColor(color);
    }

    /**
     * Only the live paint changes here; startStroke records its size from BrushSettings.getSize(),
     * not from this paint.
     */
    public void setWidth(int width) {
        strokePaint.setStrokeWidth((float) width);
    }

    private void initPaints() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.bitmapPaint = new Paint(1);
        this.strokePaint = new Paint(1);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.lastPoint = new PointF();
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // Zero sizes are ignored, so the bitmap keeps its last dimensions instead of being created
        // empty.
        if (newWidth > 0 && newHeight > 0) {
            this.width = newWidth;
            this.height = newHeight;
            // On the first real size there is no earlier drawing to scale, so a blank bitmap is
            // created.
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                return;
            }
            float widthRatio = 1.0f;
            float heightRatio = 1.0f;
            // Example: going from 1080x1920 to 1920x1080 gives ratios of about 1.78 and 0.56, so
            // the existing drawing is stretched to the new size rather than cropped.
            if (oldWidth != 0 && oldHeight != 0) {
                widthRatio = (((float) newWidth) * 1.0f) / ((float) oldWidth);
                heightRatio = (((float) newHeight) * 1.0f) / ((float) oldHeight);
            }
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(widthRatio, heightRatio);
            Bitmap oldBitmap = this.bitmap;
            this.bitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), scaleMatrix, true);
            // The existing Canvas is pointed at the new bitmap so later drawing reaches it; the
            // old bitmap is recycled only after the scaled copy exists.
            canvas.setBitmap(this.bitmap);
            oldBitmap.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super result is ignored; returning true below keeps this view receiving the MOVE and
        // UP events of the gesture.
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastPoint.set(x, y);
                // A stroke is started only on DOWN; MOVE and UP just extend it.
                startStroke(BrushSettings.getSize(), BrushSettings.getColor(), this.mode);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                this.canvas.drawLine(this.lastPoint.x, this.lastPoint.y, x, y, this.strokePaint);
                this.lastPoint.set(x, y);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // A tap without movement would be a zero-length segment, so it is drawn as a
                // single point instead.
                if (this.lastPoint.x == x && this.lastPoint.y == y) {
                    this.canvas.drawPoint(x, y, this.strokePaint);
                } else {
                    this.canvas.drawLine(this.lastPoint.x, this.lastPoint.y, x, y, this.strokePaint);
                }
                addPoint(x, y);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaint);
        }
    }

    public int toggleMode() {
        // 1 - mode turns 0 into 1 and 1 into 0; the returned value tells the caller which mode is
        // now active.
        this.mode = 1 - this.mode;
        if (this.mode == 0) {
            this.strokePaint.setXfermode(null);
        } else if (this.mode == 1) {
            this.strokePaint.setXfermode(clearMode);
        }
        return this.mode;
    }

    public int getMode() {
        return this.mode;
    }

    public void revoke() {
        Logger.info("CanvasView", "revoke");
        // With no strokes nothing is removed, but the bitmap is still cleared below.
        if (strokes.size() >= 1) {
            strokes.remove(strokes.size() - 1);
        }
        Logger.info("CanvasView", "Frame size:" + strokes.size());
        if (revokePaint == null) {
            revokePaint = new Paint();
            revokePaint.setColor(-1);
            revokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        // CLEAR zeroes every pixel whatever the paint color, wiping the whole bitmap before the
        // replay.
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, revokePaint);
        if (strokes.size() == 0) {
            invalidate();
            return;
        }
        if (cachePaint == null) {
            // Copied from strokePaint only once, at the first replay; later color, width or mode
            // changes made to strokePaint do not reach this copy.
            cachePaint = new Paint(strokePaint);
        }
        for (int i = 0; i < strokes.size(); i++) {
            strokes.get(i).draw(canvas, cachePaint, width, height);
        }
        invalidate();
    }

    private void addPoint(float x, float y) {
        // Points are stored as fractions of the view size, e.g. (540, 960) on a 1080x1920 view
        // becomes (0.5, 0.5), and draw receives the current width and height during replay.
        PointF pointF = new PointF(x / ((float) this.width), y / ((float) this.height));
        if (currentStroke != null) {
            currentStroke.addPoint(pointF);
        }
    }

    private void startStroke(int size, int color, int mode) {
        // A new stroke object is made unless the current one has no points yet, in which case that
        // object is used again.
        if (currentStroke == null) {
            currentStroke = new BrushStroke(size, color, mode);
        } else if (currentStroke.points.size() > 0) {
            currentStroke = new BrushStroke(size, color, mode);
        }
        strokes.add(currentStroke);
    }
}
