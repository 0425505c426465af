/*
 * Horizontal color strip that lets the user pick a color by touching it. onSizeChanged() renders
 * white, a hue spectrum and black into an offscreen bitmap the size of the view. onDraw() copies
 * that bitmap to the screen, and onTouchEvent() reads the pixel under the finger and passes it to
 * the listener set by setOnColorPickListener().
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screen.recorder.utils.Logger;

public class ColorPickerView extends View {

    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private Rect bounds;
    private BrushSizeListener listener;

    private Paint bitmapPaint;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Logger.info("brushdev", "constructor, orientation = " + getResources().getConfiguration().orientation);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero-sized layout pass keeps the previous bitmap instead of creating an empty one.
        if (w == 0 || h == 0) {
            return;
        }
        // The old bitmap is recycled before the resize replaces it, freeing its pixels right away.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        // White, then the hue spectrum, then black
        int hueCount = 10;
        int i, colorCount = (hueCount + 2);
        int[] colorsHue = new int[colorCount];
        float[] positions = new float[colorCount];

        colorsHue[0] = 0xffffffff;
        positions[0] = 0f;
        // With 10 hues there are 12 stops placed at i/11; hue uses integer division, so stop 1 is
        // 0 degrees, stop 2 is 40 and stop 10 is 360.
        for (i = 1; i < colorCount - 1; i++) {
            colorsHue[i] = Color.HSVToColor(
                    new float[]{(i - 1) * 360 / (hueCount - 1), 1f, 1f});
            positions[i] = 1f * i / (colorCount - 1);
        }
        colorsHue[colorCount - 1] = 0xff000000;
        positions[colorCount - 1] = 1f;

        Shader shader = new LinearGradient(0, 0, w, 0, colorsHue,
                positions, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // The gradient spans the full width but is painted only between w/24 and 23w/24; for w =
        // 480 that is 20 to 460, with solid white over 0 to 20 and solid black over 460 to 480
        // painted next.
        bounds = new Rect(w / 24, 0, w * 23 / 24, h);
        canvas.drawRect(bounds, paint);
        paint.setShader(null);

        bounds = new Rect(0, 0, w / 24, h);
        paint.setColor(Color.WHITE);
        canvas.drawRect(bounds, paint);

        bounds = new Rect(w * 23 / 24, 0, w, h);
        paint.setColor(Color.BLACK);
        canvas.drawRect(bounds, paint);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapPaint == null) {
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // Relies on onSizeChanged() having created the bitmap before the first draw.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int startX = (int) event.getX();
        int startY = (int) event.getY();
        // Touch coordinates are clamped to the bitmap, so getPixel never reads outside it, even
        // when a drag leaves the view.
        if (startX < 0) {
            startX = 0;
        }
        if (startX >= bitmap.getWidth()) {
            startX = bitmap.getWidth() - 1;
        }
        if (startY < 0) {
            startY = 0;
        }
        if (startY >= bitmap.getHeight()) {
            startY = bitmap.getHeight() - 1;
        }
        int color = bitmap.getPixel(startX, startY);
        Logger.info("ColorView", "You select color is:" + color);
        // Every touch event sends the color through onSizeSelected, so the listener sees each
        // color during the drag; onColorSelected fires only when the gesture ends or is cancelled.
        if (listener != null) {
            listener.onSizeSelected(color);
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    listener.onColorSelected(color);
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    break;
            }
        }
        // Returning true consumes the gesture, so move and up events keep arriving.
        return true;
    }

    public void setOnColorPickListener(BrushSizeListener listener) {
        this.listener = listener;
    }
}
