/*
 * Draws a ring with a progress arc on top and a centred TextView showing the progress value.
 * Colours, radius, stroke widths and text size come from styled attributes read once in the
 * constructor, defaulting to 0 when absent. onDraw refreshes the size and text, draws the ring and
 * then the arc, and invalidates itself. Because startAngle drops one degree per frame, the arc
 * keeps spinning counter-clockwise as long as the view is drawn. The paints and arc bounds are
 * created lazily on first draw and reused afterwards.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.DonationStyleables;
import com.talrario.screenrecorder.R;

/**
 * A Circular progress indicator with text in the center.
 */
public class CircleProgressView extends FrameLayout {
    /**
     * Progress as a percentage; 100 maps to a full 360-degree sweep.
     */
    private int progress = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Canvas degrees, where -90 is the top of the circle; onDraw decrements it every frame.
     */
    private int startAngle = -90;

    private int textColor;
    private int circleColor;
    private int progressColor;

    private int textSize;

    private float circleStrokeWidth;
    private float progressStrokeWidth;

    private int circleRadius;

    private Paint circlePaint;
    private Paint arcPaint;

    private RectF arcBounds;

    private TextView textView;


    /**
     * Does not invalidate; the new value shows on the next frame of the continuous redraw loop.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, DonationStyleables.CircleProgressView);
        textColor = a.getColor(R.styleable.CircleProgressView_cpvTextColor, 0);
        circleColor = a.getColor(R.styleable.CircleProgressView_cpvRingColor, 0);
        progressColor = a.getColor(R.styleable.CircleProgressView_cpvArcColor, 0);

        // Pixel offsets are truncated to whole pixels.
        circleRadius = a.getDimensionPixelOffset(R.styleable.CircleProgressView_cpvRingRadius, 0);
        progressStrokeWidth = a.getDimensionPixelOffset(R.styleable.CircleProgressView_cpvArcWidth, 0);
        circleStrokeWidth = a.getDimensionPixelOffset(R.styleable.CircleProgressView_cpvRingWidth, 0);
        textSize = a.getDimensionPixelOffset(R.styleable.CircleProgressView_cpvLabelSize, 0);

        textView = new TextView(context);
        // The size is already in pixels, so it is applied with the pixel unit rather than scaled
        // again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);

        FrameLayout.LayoutParams tvlps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvlps.gravity = Gravity.CENTER;
        addView(textView, tvlps);

        // The TypedArray must not be read after recycle, so every attribute is read above.
        a.recycle();
        // A FrameLayout skips onDraw unless told it draws.
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSize();
    }

    private void updateSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes are read again here as well as in onSizeChanged.
        updateSize();
        updateText();
        drawCenterCircle(canvas);
        drawProgressArc(canvas);
        // Invalidating inside onDraw schedules another frame, which drives both the text refresh
        // and the rotation.
        invalidate();

        startAngle--;
    }

    private void updateText() {
        textView.setText(getResources().getString(R.string.durec_common_progress, progress));
    }

    // 画圆
    private void drawCenterCircle(Canvas canvas) {
        initCirclePaint();
        // Integer division: a width of 101 puts the centre at 50.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, circleRadius, circlePaint);
    }

    private void initCirclePaint() {
        // Colour and stroke are captured only on the first draw.
        if (circlePaint == null) {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(circleColor);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(circleStrokeWidth);
        }
    }

    private void drawProgressArc(Canvas canvas) {
        initArcPaint();
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        // The square uses the same centre and radius as the ring, so the arc lies on top of it.
        arcBounds.left = viewWidth / 2 - circleRadius;
        arcBounds.right = viewWidth / 2 + circleRadius;
        arcBounds.top = viewHeight / 2 - circleRadius;
        arcBounds.bottom = viewHeight / 2 + circleRadius;

        // Multiplying before dividing keeps precision; progress 25 gives -25*360/100 = -90, a
        // quarter turn drawn counter-clockwise.
        int angle = -progress * 360 / 100;
        // At zero progress a one-degree sweep is drawn, so the round-capped arc still shows as a
        // dot.
        if (angle == 0) {
            angle = -1;
        }
        // useCenter is false, so only the stroke is drawn, with no wedge to the centre.
        canvas.drawArc(arcBounds, startAngle, angle, false, arcPaint);
    }

    // 进度圆弧的画笔
    private void initArcPaint() {
        if (arcPaint == null) {
            arcPaint = new Paint();
            arcPaint.setAntiAlias(true);
            arcPaint.setColor(progressColor);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(progressStrokeWidth);
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

}
