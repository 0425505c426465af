// Stand-in for the scrolling-comment view library (master.flame.danmaku), which no registry serves,
// under the names the app calls: a View that takes the comments added and shows their text
// plainly, one line each, newest last, for a few seconds.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.a.c_2;
import master.flame.danmaku.b.a.d_2;
import master.flame.danmaku.b.b.a_2;

public class DanmakuView extends View {

    private static final long SHOW_MS = 5000;

    private final List<d_2> shown = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private c_2.a_2 callback;
    private long startTime = -1;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the drawing cache on or off (the plain view keeps none). */
    public void a(boolean enabled) {
    }

    public void setCallback(c_2.a_2 callback) {
        this.callback = callback;
    }

    /** Prepares the view; the callback hears a() when it is ready. */
    public void a(a_2 parser, master.flame.danmaku.b.a.a.d_2 config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a();
                }
            }
        });
    }

    /** Starts the view's clock. */
    public void f() {
        startTime = SystemClock.uptimeMillis();
        postInvalidate();
    }

    /** Shows the view. */
    public void g() {
        setVisibility(VISIBLE);
    }

    /** Hides the view. */
    public void h() {
        setVisibility(INVISIBLE);
    }

    /** The view time in ms, 0 until started. */
    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    /** Adds a comment. */
    public void a(d_2 danmaku) {
        synchronized (shown) {
            shown.add(danmaku);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        float y = 0;
        synchronized (shown) {
            Iterator<d_2> it = shown.iterator();
            while (it.hasNext()) {
                if (now - it.next().getTime() > SHOW_MS) {
                    it.remove();
                }
            }
            // Newest last: skip the oldest ones that do not fit.
            int first = 0;
            float height = 0;
            for (int i = shown.size() - 1; i >= 0; i--) {
                height += lineHeight(shown.get(i));
                if (height > getHeight()) {
                    first = i + 1;
                    break;
                }
            }
            for (int i = first; i < shown.size(); i++) {
                d_2 danmaku = shown.get(i);
                paint.setTextSize(textSize(danmaku));
                float top = y + danmaku.l;
                if (danmaku.k != 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(danmaku.k);
                    canvas.drawRect(0, y, paint.measureText(danmaku.b) + 2 * danmaku.l,
                            y + lineHeight(danmaku), paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                paint.setColor(danmaku.e);
                canvas.drawText(danmaku.b, danmaku.l, top - paint.ascent(), paint);
                y += lineHeight(danmaku);
            }
            if (!shown.isEmpty()) {
                postInvalidateDelayed(500);
            }
        }
    }

    private float textSize(d_2 danmaku) {
        return danmaku.j > 0 ? danmaku.j : 16 * getResources().getDisplayMetrics().density;
    }

    private float lineHeight(d_2 danmaku) {
        paint.setTextSize(textSize(danmaku));
        return paint.descent() - paint.ascent() + 2 * danmaku.l;
    }
}
