/*
 * Shows a full-screen-centred countdown digit in its own window. start adds the view to the
 * WindowManager, shows the first number and queues a CountdownTicker. Each tick starts fadeOut,
 * and CountdownFadeListener then calls showNumber to scale in the next digit. stop removes the
 * window, cancels the ticker and notifies the CountdownFinishListener. The showing and remaining
 * fields are package-visible so that the ticker and the fade listener can read and change them.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.prompt;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.ui.FontTextView;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class CountdownView extends FrameLayout {
    /**
     * True between a start that added the window and the next stop; the ticker checks it before
     * each tick.
     */
    boolean showing = false;
    /**
     * Number currently displayed; the ticker decrements it and showNumber renders it.
     */
    int remaining = 0;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private CountdownFinishListener listener;

    private TextView countdownText;

    private Animation scaleInAnimation;
    private Animation fadeOutAnimation;
    /**
     * A single ticker instance, so removeCallbacks in start and stop can cancel whatever tick is
     * pending.
     */
    private Runnable ticker = new CountdownTicker(this);

    public CountdownView(Context context) {
        super(context);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();

        initViews();
        initAnimations();
    }

    final void fadeOut() {
        countdownText.startAnimation(fadeOutAnimation);
    }

    final void showNumber() {
        countdownText.setText(String.valueOf(remaining));
        countdownText.startAnimation(scaleInAnimation);
    }

    /**
     * Builds a square overlay window centred on screen that ignores touch and focus, so input goes
     * to whatever is underneath.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = FloatingWindow.getWindowType(getContext());
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.durec_countdown_size);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.durec_countdown_size);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = R.style.durec_common_dialog_anim;

        return layoutParams;
    }

    private void initViews() {
        countdownText = new FontTextView(getContext());

        Resources res = getResources();
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                res.getDimensionPixelSize(R.dimen.durec_countdown_text_size));

        int radius = res.getDimensionPixelSize(R.dimen.durec_countdown_shadow_radius);
        // The shadow is offset by one radius horizontally and two radii vertically, using the same
        // blur radius.
        countdownText.setShadowLayer(radius, radius, 2 * radius,
                res.getColor(R.color.durec_shadow_color));
        countdownText.setTextColor(getResources().getColor(R.color.durec_colorPrimary));
        countdownText.setGravity(Gravity.CENTER);

        // The digit is always drawn at 80% opacity; the animations run on top of this value.
        countdownText.setAlpha(0.80f);

        addView(countdownText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initAnimations() {
        // Grows the digit from nothing to full size about its own centre (pivot 0.5, 0.5 relative
        // to self) over 500 ms.
        scaleInAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleInAnimation.setDuration(500);


        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(200);
        // The fade-out does not set the next digit itself; its end callback does, which links the
        // two animations.
        fadeOutAnimation.setAnimationListener(new CountdownFadeListener(this));
    }

    /**
     * Calling start while the countdown is already showing restarts the count from time without
     * adding the window a second time.
     */
    public synchronized void start(int time) {
        if (!showing) {
            showing = true;
            // Clears any animation left from the previous run so the first digit does not start
            // mid-fade.
            countdownText.clearAnimation();
            countdownText.setVisibility(View.VISIBLE);
            try {
                windowManager.addView(this, layoutParams);
            } catch (Exception e) {
            }
        }

        this.remaining = time;
        // Removes a pending tick first, so a restart never leaves two tickers running.
        TaskRunner.removeCallbacks(ticker);

        showNumber();
        // The first tick comes after 800 ms and later ticks every 1000 ms, so the first digit
        // stays on screen slightly shorter than the rest.
        TaskRunner.postDelayed(ticker, 800);
    }

    /**
     * Safe to call more than once: only the first call removes the window, but the listener is
     * notified on every call.
     */
    public synchronized void stop() {
        if (showing) {
            showing = false;
            countdownText.clearAnimation();
            countdownText.setVisibility(View.GONE);
            try {
                windowManager.removeView(this);
            } catch (Exception e) {
            }
        }

        TaskRunner.removeCallbacks(ticker);
        if (listener != null)
            listener.onFinished();
    }

    public void setListener(CountdownFinishListener listener) {
        this.listener = listener;
    }
}
