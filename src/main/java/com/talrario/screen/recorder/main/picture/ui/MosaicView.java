package com.talrario.screen.recorder.main.picture.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one picture fitted into the view and lets the user paint over it: BrushMode.PATH and GRID
 * paint mosaic squares, BRUSH paints a red line, NONE paints nothing. Two fingers zoom (1x to 4x)
 * and pan in every mode. Strokes are kept in bitmap pixels, so getMosaicBitmap returns the edits
 * at the decoded picture's size whatever the zoom.
 */
public class MosaicView extends View {
    private static final String TAG = "MosaicView";
    private static final float MAX_ZOOM = 4f;
    /**
     * Pictures are decoded down to about this many pixels.
     */
    private static final int MAX_PIXELS = 2048 * 2048;

    private Bitmap srcBitmap;
    private Bitmap mosaicBitmap;
    private Bitmap editBitmap;
    private Canvas editCanvas;

    private BrushMode mode = BrushMode.NONE;
    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke currentStroke;

    /**
     * baseMatrix fits the bitmap into the view; zoomMatrix is the user's zoom and pan on top.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private Rect imageDisplayRect;
    private RectListener displayRectListener;

    private ZoomMode zoomMode = ZoomMode.NONE;
    private float lastDistance;
    private float lastMidX;
    private float lastMidY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MosaicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Decodes the picture on the calling thread (it may be a background thread), then redraws on
     * the UI thread. A picture that fails to decode leaves the view empty.
     */
    public void setSrcPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = BitmapUtils.computeSampleSize(BitmapUtils.readBounds(path), -1, MAX_PIXELS);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Logger.error(TAG, "OOM decoding " + path, e);
            bitmap = null;
        }
        if (bitmap == null) {
            Logger.warn(TAG, "Can not decode " + path);
            return;
        }
        Bitmap mosaic = buildMosaic(bitmap);
        Bitmap edit = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        synchronized (this) {
            srcBitmap = bitmap;
            mosaicBitmap = mosaic;
            editBitmap = edit;
            editCanvas = new Canvas(edit);
        }
        post(new ViewRefreshTask(this));
    }

    /**
     * The picture scaled down by the cell size and back up without filtering, so each cell shows
     * one colour.
     */
    private static Bitmap buildMosaic(Bitmap bitmap) {
        int cell = Math.max(8, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 40);
        int smallWidth = Math.max(1, bitmap.getWidth() / cell);
        int smallHeight = Math.max(1, bitmap.getHeight() / cell);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, smallWidth, smallHeight, true);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
        if (small != mosaic) {
            small.recycle();
        }
        return mosaic;
    }

    public void setOnImageDisplayRectChangedListener(RectListener listener) {
        this.displayRectListener = listener;
    }

    public void setMode(BrushMode mode) {
        this.mode = mode;
        currentStroke = null;
    }

    public boolean hasEdits() {
        return !strokes.isEmpty();
    }

    public boolean isTransformed() {
        return !zoomMatrix.isIdentity();
    }

    public void resetTransform() {
        zoomMatrix.reset();
        invalidate();
    }

    /**
     * Drops every stroke and shows the untouched picture again.
     */
    public void clearEdits() {
        strokes.clear();
        currentStroke = null;
        if (editCanvas != null) {
            editCanvas.drawBitmap(srcBitmap, 0, 0, null);
        }
        invalidate();
    }

    /**
     * Where the whole picture is shown at zoom 1, in view pixels; null until a picture is loaded
     * and the view is laid out.
     */
    public Rect getImageDisplayRect() {
        // A picture set after the last layout has no rect yet; the view's size is enough for it.
        updateBaseMatrix();
        return imageDisplayRect == null ? null : new Rect(imageDisplayRect);
    }

    /**
     * Where the whole picture is shown now, with zoom and pan, in view pixels.
     */
    public RectF getImageZoomRect() {
        RectF rect = new RectF();
        if (editBitmap != null) {
            rect.set(0, 0, editBitmap.getWidth(), editBitmap.getHeight());
            updateDrawMatrix();
            drawMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * A new bitmap of the edited picture at its decoded size, which the caller owns; null before a
     * picture is loaded.
     */
    public Bitmap getMosaicBitmap() {
        synchronized (this) {
            return editBitmap == null ? null : editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        if (editBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, editBitmap.getWidth(), editBitmap.getHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        RectF shown = new RectF(src);
        baseMatrix.mapRect(shown);
        Rect rect = new Rect();
        shown.round(rect);
        if (!rect.equals(imageDisplayRect)) {
            imageDisplayRect = rect;
            if (displayRectListener != null) {
                displayRectListener.onRectChanged(new Rect(rect));
            }
        }
    }

    private void updateDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editBitmap == null) {
            return;
        }
        updateDrawMatrix();
        canvas.drawBitmap(editBitmap, drawMatrix, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || editBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                zoomMode = ZoomMode.NONE;
                startStroke(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // A second finger turns the gesture into zoom and pan; the stroke is dropped.
                    cancelStroke();
                    zoomMode = ZoomMode.START_ZOOM;
                    lastDistance = distance(event);
                    lastMidX = (event.getX(0) + event.getX(1)) / 2;
                    lastMidY = (event.getY(0) + event.getY(1)) / 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoomMode != ZoomMode.NONE && event.getPointerCount() >= 2) {
                    zoomMode = ZoomMode.ZOOM_AND_MOVE;
                    zoomBy(event);
                } else if (currentStroke != null) {
                    lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() <= 2) {
                    zoomMode = ZoomMode.NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    lineTo(event.getX(), event.getY());
                    strokes.add(currentStroke);
                    currentStroke = null;
                }
                zoomMode = ZoomMode.NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelStroke();
                zoomMode = ZoomMode.NONE;
                break;
        }
        return true;
    }

    private void startStroke(float x, float y) {
        if (mode == BrushMode.NONE) {
            currentStroke = null;
            return;
        }
        float[] point = toBitmap(x, y);
        currentStroke = new Stroke(mode, editBitmap, mosaicBitmap);
        currentStroke.path.moveTo(point[0], point[1]);
        currentStroke.lastX = point[0];
        currentStroke.lastY = point[1];
    }

    private void lineTo(float x, float y) {
        float[] point = toBitmap(x, y);
        Path segment = new Path();
        segment.moveTo(currentStroke.lastX, currentStroke.lastY);
        segment.lineTo(point[0], point[1]);
        // A tap with no move still leaves a dot.
        if (point[0] == currentStroke.lastX && point[1] == currentStroke.lastY) {
            segment.lineTo(point[0] + 0.1f, point[1]);
        }
        currentStroke.path.lineTo(point[0], point[1]);
        currentStroke.lastX = point[0];
        currentStroke.lastY = point[1];
        editCanvas.drawPath(segment, currentStroke.paint);
        invalidate();
    }

    /**
     * The part of the stroke already painted is wiped by repainting the picture with the kept
     * strokes.
     */
    private void cancelStroke() {
        if (currentStroke != null) {
            currentStroke = null;
            editCanvas.drawBitmap(srcBitmap, 0, 0, null);
            for (Stroke stroke : strokes) {
                editCanvas.drawPath(stroke.path, stroke.paint);
            }
            invalidate();
        }
    }

    private float[] toBitmap(float x, float y) {
        updateDrawMatrix();
        drawMatrix.invert(inverseMatrix);
        float[] point = {x, y};
        inverseMatrix.mapPoints(point);
        return point;
    }

    private void zoomBy(MotionEvent event) {
        float distance = distance(event);
        float midX = (event.getX(0) + event.getX(1)) / 2;
        float midY = (event.getY(0) + event.getY(1)) / 2;
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        float currentScale = values[Matrix.MSCALE_X];
        float scale = lastDistance > 0 ? distance / lastDistance : 1f;
        scale = Math.max(1f / currentScale, Math.min(MAX_ZOOM / currentScale, scale));
        zoomMatrix.postScale(scale, scale, midX, midY);
        zoomMatrix.postTranslate(midX - lastMidX, midY - lastMidY);
        keepInView();
        lastDistance = distance;
        lastMidX = midX;
        lastMidY = midY;
        invalidate();
    }

    /**
     * Pans back so the zoomed picture never leaves a gap it could fill, and stays centred where it
     * is smaller than the view.
     */
    private void keepInView() {
        if (imageDisplayRect == null) {
            return;
        }
        RectF shown = new RectF(imageDisplayRect);
        zoomMatrix.mapRect(shown);
        float dx = 0;
        float dy = 0;
        if (shown.width() <= getWidth()) {
            dx = imageDisplayRect.centerX() - shown.centerX();
        } else if (shown.left > 0) {
            dx = -shown.left;
        } else if (shown.right < getWidth()) {
            dx = getWidth() - shown.right;
        }
        if (shown.height() <= getHeight()) {
            dy = imageDisplayRect.centerY() - shown.centerY();
        } else if (shown.top > 0) {
            dy = -shown.top;
        } else if (shown.bottom < getHeight()) {
            dy = getHeight() - shown.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * One finger stroke in bitmap pixels with the paint it is drawn with.
     */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float lastX;
        float lastY;

        Stroke(BrushMode mode, Bitmap target, Bitmap mosaic) {
            int side = Math.min(target.getWidth(), target.getHeight());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            if (mode == BrushMode.BRUSH) {
                paint.setColor(Color.RED);
                paint.setStrokeWidth(Math.max(4, side / 100f));
            } else {
                paint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                paint.setStrokeWidth(Math.max(16, side / 15f));
            }
        }
    }
}
