/*
 * Base class for a playback controller overlay that fades its controller view in and out and keeps
 * its progress display current. show posts a position refresh loop (message 2) and, when auto-hide
 * is on and the timeout is nonzero, a delayed hide (message 1), both handled by
 * ControllerHandlerCallback. fadeIn and fadeOut share one animator, and a running fade blocks a
 * new one, so quick toggles are dropped rather than queued. Subclasses supply the controller view,
 * the playing check and progress updates; detaching from the window ends the fade and clears all
 * pending messages.
 */
package com.talrario.screen.recorder.main.player;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.ScreenUtils;

public abstract class ControllerView extends FrameLayout {

    /**
     * Playback state read by showDefault, where 3 or 4 keeps the controller up with no timeout;
     * LocalCompletionListener sets 3 when playback completes.
     */
    public int state = 2;
    protected ControllerVisibilityListener visibilityListener;
    /**
     * Becomes true when a fade-in starts and false when a fade-out starts, not when the animation
     * finishes.
     */
    public boolean controllerShown;
    /**
     * Set by the seek bar listener while the thumb is held, which stops the refresh loop from
     * re-posting.
     */
    public boolean dragging;
    public Handler handler = new Handler(new ControllerHandlerCallback(this));
    public ObjectAnimator hideAnimator;
    private boolean autoHide = true;

    public ControllerView(Context context) {
        this(context, null);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a margin the size of the navigation bar on the side it sits: bottom using its height in
     * portrait, right using its width in landscape; nothing changes if the controller has no
     * layout params yet.
     */
    public void adjustNavigationMargin() {
        Point size = ScreenUtils.getNavigationBarSize(RecorderApplication.getAppContext());
        int l = ScreenUtils.isPortrait(getContext()) ? size.y : size.x;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getMediaController().getLayoutParams();
        if (lp != null) {
            if (ScreenUtils.isPortrait(getContext())) {
                lp.setMargins(0, 0, 0, l);
            } else {
                lp.setMargins(0, 0, l, 0);
            }
        }
    }

    /**
     * Shows the controller on screen. It will go away
     * automatically after 3 seconds of inactivity.
     */
    public void showDefault() {
        int timeout;
        // Example: paused, or in state 3 or 4, gives timeout 0 so the controller stays; playing in
        // any other state gives 3000 ms.
        if (state == 3 || state == 4 || !isPlaying()) {
            timeout = 0;
        } else {
            timeout = 3000;
        }
        show(timeout);
    }

    /**
     * Shows the controller on screen for a given number
     * of milliseconds. If timeout is set to 0, the controller
     * will not be automatically hidden. Refreshes the
     * player's current position so that the progress bar
     * is kept up to date.
     *
     * @param timeout Time to hide controller in milliseconds, or 0 to make visible
     */
    public void show(int timeout) {
        if (!controllerShown) {
            fadeIn();
        }
        updateProgress();
        // Drops any pending refresh before posting a new one 50 ms out, so only one refresh loop
        // runs.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 50);
        // Cancels the earlier hide so each show restarts the countdown; with timeout 0 or
        // auto-hide off nothing is rescheduled and the controller stays.
        handler.removeMessages(1);
        if (autoHide && timeout != 0) {
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void hideIfShown() {
        if (controllerShown) {
            fadeOut();
        }
    }

    protected void fadeIn() {
        // Returns while any fade runs, a fade-out included, so showing during a hide leaves the
        // controller hiding.
        if ((hideAnimator != null && hideAnimator.isRunning()) || getMediaController() == null) {
            return;
        }
        controllerShown = true;
        getMediaController().setVisibility(VISIBLE);
        // Animates alpha from its current value to 1 over 300 ms.
        hideAnimator = ObjectAnimator.ofFloat(getMediaController(), "alpha", 1f);
        hideAnimator.setDuration(300);
        hideAnimator.start();
    }

    protected void fadeOut() {
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        controllerShown = false;
        hideAnimator = ObjectAnimator.ofFloat(getMediaController(), "alpha", 0f);
        hideAnimator.setDuration(300);
        // The view turns INVISIBLE only when this fade ends, through HideAnimatorListener.
        hideAnimator.addListener(new HideAnimatorListener(this));
        hideAnimator.start();
    }

    protected abstract View getMediaController();

    protected abstract boolean isPlaying();

    protected abstract void updateProgress();

    protected abstract void refreshPosition();

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    private void cancelAnimation() {
        if (hideAnimator != null) {
            // Listeners go first so end() does not trigger the visibility change of
            // HideAnimatorListener.
            hideAnimator.removeAllListeners();
            hideAnimator.end();
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    public void setOnControllerVisibilityChangeListener(ControllerVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Milliseconds between position refreshes while playing; subclasses may override it.
     */
    protected int getUpdatePlayTime() {
        return 200;
    }
}
