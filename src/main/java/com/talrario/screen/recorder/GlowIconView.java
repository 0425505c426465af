/*
 * Draws a radial-gradient glow sized to the screen width, with a decoded drawable on top. The
 * constructor builds the paint and bitmap once, so onDraw only paints them.
 */
package com.talrario.screen.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class GlowIconView extends View {
    private static final int[] GLOW_COLORS;
    private static final float[] GLOW_POSITIONS;

    static {
        // The three colors are placed at 0, 30% and 100% of the gradient radius.
        GLOW_COLORS = new int[] { 0xEFFFD93C, 0xEFFFD030, 0xEFFF7E14};
        GLOW_POSITIONS = new float[] { 0.0f, 0.3f, 1.0f};
    }
    private int size;
    private Paint paint;
    private Bitmap icon;
    public GlowIconView(Context context) {
        this(context, null);
    }

    public GlowIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlowIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        size = ScreenUtils.getScreenWidth(context);
        // The gradient is centered in a size-by-size square with radius 0.6 * size. CLAMP repeats
        // the last color beyond that radius, so the larger circle drawn in onDraw is filled to its
        // edge.
        RadialGradient radialGradient = new RadialGradient(size / 2, size / 2, size * 0.6f, GLOW_COLORS, GLOW_POSITIONS,
                Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setShader(radialGradient);
        // The 200-pixel inner blur softens the circle's rim inward.
        paint.setMaskFilter(new BlurMaskFilter(200.0f, BlurMaskFilter.Blur.INNER));
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.durec_whats_new_icon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(size / 2, size / 2, size, paint);
        // The division is integer math. For a 1080 screen and a 200-wide icon, left is 540 - 100 =
        // 440. The same value is used for top, which places the icon's corner on the diagonal.
        float left = size / 2 - icon.getWidth() / 2;
        canvas.drawBitmap(icon, left, left, null);
    }
}
