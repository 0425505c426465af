package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour strip: white, the hues from red round to red, then black. Touching or
 * dragging along it picks the colour under the finger; the drag listener gets the x inside the
 * strip, the colour listener the colour.
 */
public class ColorPickerView extends View {
    private Bitmap strip;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorChangeListener colorListener;
    private TrackDragListener dragListener;
    private boolean showCursor;
    /**
     * Cursor x in view pixels; -1 until a colour is set or picked.
     */
    private int cursorX = -1;
    /**
     * Colour given to setColor before the strip existed; placed once it is drawn.
     */
    private Integer pendingColor;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(4);
        cursorPaint.setColor(Color.WHITE);
    }

    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
        invalidate();
    }

    public void setOnColorPickListener(ColorChangeListener listener) {
        this.colorListener = listener;
    }

    public void setOnPressDownListener(TrackDragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Moves the cursor to the place in the strip whose colour is nearest, and reports it as not
     * from the user.
     */
    public void setColor(int color) {
        if (strip == null) {
            pendingColor = color;
            return;
        }
        int y = strip.getHeight() / 2;
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int x = 0; x < strip.getWidth(); x++) {
            int c = strip.getPixel(x, y);
            long dr = Color.red(c) - Color.red(color);
            long dg = Color.green(c) - Color.green(color);
            long db = Color.blue(c) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = x;
            }
        }
        cursorX = best;
        invalidate();
        if (colorListener != null) {
            colorListener.onColorChanged(color, false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        strip = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(strip);
        int hueCount = 10;
        int count = hueCount + 2;
        int[] colors = new int[count];
        float[] positions = new float[count];
        colors[0] = Color.WHITE;
        for (int i = 1; i < count - 1; i++) {
            colors[i] = Color.HSVToColor(new float[]{(i - 1) * 360f / (hueCount - 1), 1f, 1f});
            positions[i] = 1f * i / (count - 1);
        }
        colors[count - 1] = Color.BLACK;
        positions[count - 1] = 1f;
        paint.setShader(new LinearGradient(0, 0, w, 0, colors, positions, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(null);
        if (pendingColor != null) {
            int color = pendingColor;
            pendingColor = null;
            setColor(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strip == null) {
            return;
        }
        canvas.drawBitmap(strip, 0, 0, null);
        if (showCursor && cursorX >= 0) {
            canvas.drawRect(cursorX - 3, 2, cursorX + 3, getHeight() - 2, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (strip == null) {
            return false;
        }
        int x = Math.max(0, Math.min(strip.getWidth() - 1, (int) event.getX()));
        int y = Math.max(0, Math.min(strip.getHeight() - 1, (int) event.getY()));
        int color = strip.getPixel(x, strip.getHeight() / 2);
        cursorX = x;
        invalidate();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (dragListener != null) {
                    dragListener.onDragStart(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragListener != null) {
                    dragListener.onDragMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragListener != null) {
                    dragListener.onDragEnd(x, y);
                }
                if (colorListener != null) {
                    colorListener.onColorChanged(color, true);
                    colorListener.onColorPicked(color, true);
                }
                return true;
            default:
                break;
        }
        if (colorListener != null) {
            colorListener.onColorChanged(color, true);
        }
        return true;
    }
}
