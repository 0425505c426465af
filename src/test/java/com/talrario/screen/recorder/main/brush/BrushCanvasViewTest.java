package com.talrario.screen.recorder.main.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushCanvasViewTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static int pixel(View view, int x, int y) {
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private static void stroke(View view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, 10, y);
        touch(view, MotionEvent.ACTION_MOVE, 50, y);
        touch(view, MotionEvent.ACTION_UP, 90, y);
    }

    @Test
    public void strokesAreDrawnErasedAndUndone() {
        BrushCanvasView view = new BrushCanvasView(RuntimeEnvironment.getApplication());
        view.setColor(Color.RED);
        view.setWidth(6);
        view.layout(0, 0, 100, 100);

        stroke(view, 20);
        stroke(view, 60);
        assertEquals(Color.RED, pixel(view, 30, 20));
        assertEquals(Color.RED, pixel(view, 30, 60));

        // undo drops the newest stroke and redraws the others
        view.revoke();
        assertNotEquals(0, Color.alpha(pixel(view, 30, 20)));
        assertEquals(0, Color.alpha(pixel(view, 30, 60)));

        // erase mode clears what it passes over
        assertEquals(1, view.toggleMode());
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_UP, 90, 20);
        assertEquals(0, Color.alpha(pixel(view, 30, 20)));
        assertEquals(0, view.toggleMode());
    }
}
