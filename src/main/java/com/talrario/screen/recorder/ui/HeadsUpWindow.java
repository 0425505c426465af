/*
 * Floating notification window that hides itself after a delay and can be swiped away. show(int)
 * picks the enter animation and schedules the auto-hide. show() registers the window with
 * NotificationRegistry under notificationId, and hide() removes it. SwipeTouchListener, which
 * setContentView installs on the content view, writes the touch fields here and calls swipeTo,
 * animateSwipe, cancelHide and resetTracker, so the two classes share those fields. The velocity
 * tracker is created lazily on touch and released in resetTracker.
 */
package com.talrario.screen.recorder.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.talrario.screen.recorder.main.recorder.headsup.NotificationEntry;
import com.talrario.screen.recorder.main.recorder.headsup.NotificationRegistry;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public abstract class HeadsUpWindow extends FloatingWindow {
    /**
     * Milliseconds before show(int) hides the window; 5000 unless setAutoDismissDelay changes it.
     */
    int autoDismissDelay;
    View contentView2;
    float downRawY = 0.0f;
    float downX = 0.0f;
    /**
     * Created on the constructing thread, so the hide callback runs on that thread's looper.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new AutoHideRunnable(this);
    int maxFlingVelocity;
    protected int notificationId;
    /**
     * Current horizontal translation of the content in px. swipeTo sets it, and it is cleared to 0
     * when a swipe ends.
     */
    int offset;
    int pointerId;
    public int screenWidth;
    float screenWidthFloat;
    Orientation swipeDirection = Orientation.NONE;
    float touchRawX = 0.0f;
    float touchRawY = 0.0f;
    private View.OnTouchListener touchListener = new SwipeTouchListener(this);
    VelocityTracker velocityTracker;

    public HeadsUpWindow(Context context) {
        super(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.autoDismissDelay = 5000;
        this.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenWidthFloat = (float) this.screenWidth;
    }

    @Override
    public void setContentView(View view) {
        // Keeps its own reference so the touch listener can call performClick on it.
        this.contentView2 = view;
        this.contentView2.setOnTouchListener(this.touchListener);
        super.setContentView(this.contentView2);
    }

    public void show(int gravity) {
        switch (gravity) {
            // Gravity.BOTTOM gets the bottom-sheet animation and is placed at the screen height.
            // Any other value uses the heads-up animation.
            case Gravity.BOTTOM:
                this.params.windowAnimations = R.style.durec_bottom_sheet_window_anim;
                setPosition(0, ScreenUtils.getScreenHeight(this.context));
                show();
                break;
            default:
                this.params.windowAnimations = R.style.durec_heads_up_window_anim;
                show();
                break;
        }
        Logger.info("HeadsUpFloatingWindow", "Heads up window show:" + isShowing());
        // The timer starts after either branch and replaces any hide already pending.
        scheduleHide(this.autoDismissDelay);
    }

    public void setAutoDismissDelay(int delayMillis) {
        this.autoDismissDelay = delayMillis;
    }

    @Override
    public void show() {
        super.show();
        // The window is registered only after super.show() returns.
        recordShow();
    }

    @Override
    public void hide() {
        boolean wasShowing = isShowing();
        super.hide();
        Logger.info("HeadsUpFloatingWindow", "Heads up window dismiss:" + isShowing());
        // Position reset, timer cancel and registry removal run only if isShowing() was true
        // before super.hide().
        if (wasShowing) {
            resetViewPosition();
            this.handler.removeCallbacks(this.hideRunnable);
            NotificationRegistry.getInstance().removeNotification(this.notificationId);
        }
    }

    /**
     * Registers this window under notificationId. hide() removes the entry by the same field, so
     * the id must not change while the window is shown.
     */
    private void recordShow() {
        NotificationEntry notificationEntry = new NotificationEntry();
        notificationEntry.notificationId = this.notificationId;
        notificationEntry.window = this;
        NotificationRegistry.getInstance().addNotification(notificationEntry);
    }

    /**
     * Undoes any swipe so that a reused window appears in place and fully opaque.
     */
    private void resetViewPosition() {
        if (this.contentView != null) {
            this.contentView.setX(0.0f);
            this.contentView.setY(0.0f);
            this.contentView.setAlpha(1.0f);
        }
    }

    /**
     * Fades alpha from fromAlpha to toAlpha and slides translationX from fromX to toX at the same
     * time. The listener receives the final alpha.
     */
    final void animateSwipe(float fromX, float toX, float fromAlpha, float toAlpha) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.contentView, View.ALPHA, new float[]{fromAlpha, toAlpha});
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this.contentView, View.TRANSLATION_X, new float[]{fromX, toX});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, translationAnimator);
        animatorSet.addListener(new FadeAnimatorListener(this, toAlpha));
        animatorSet.start();
    }

    // Moves the content horizontally, fading it out the further it gets from the start position
    final void swipeTo(int targetOffset) {
        float endAlpha = 0.0f;
        // Alpha falls linearly with distance from the start. With screenWidthFloat 1080, offset 0
        // and targetOffset 540, fromAlpha is 1.0 and toAlpha is 0.5. A target of 1200 gives about
        // -0.11, which is clamped to 0 below.
        float fromAlpha = 1.0f - (((float) Math.abs(this.offset)) / this.screenWidthFloat);
        float toAlpha = 1.0f - (((float) Math.abs(targetOffset)) / this.screenWidthFloat);
        // The test is negated so that NaN also becomes 0.
        if (!(fromAlpha >= 0.0f)) {
            fromAlpha = 0.0f;
        }
        if (toAlpha >= 0.0f) {
            endAlpha = toAlpha;
        }
        animateSwipe((float) this.offset, (float) targetOffset, fromAlpha, endAlpha);
        // Stored after animating so that the next call starts from this position.
        this.offset = targetOffset;
    }

    final void scheduleHide(int delayMillis) {
        // A hide already pending is replaced, so only one runs.
        cancelHide();
        this.handler.postDelayed(this.hideRunnable, (long) delayMillis);
    }

    final void cancelHide() {
        this.handler.removeCallbacks(this.hideRunnable);
    }

    /**
     * Hides the window first, then clears and recycles the tracker. An IllegalStateException from
     * recycle is ignored, and the field is nulled so the next touch obtains a fresh tracker.
     */
    final void resetTracker() {
        hide();
        if (this.velocityTracker != null) {
            this.velocityTracker.clear();
            try {
                this.velocityTracker.recycle();
            } catch (IllegalStateException e) {
            }
            this.velocityTracker = null;
        }
    }

    /**
     * Each touch event passes through here before SwipeTouchListener switches on the action, so
     * the tracker exists by ACTION_UP.
     */
    final void trackVelocity(MotionEvent motionEvent) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
    }
}
