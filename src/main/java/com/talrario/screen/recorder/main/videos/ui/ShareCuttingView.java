/*
 * Full-screen overlay with a circular progress bar, a text label and a cancel button, which
 * swallows every touch so nothing underneath reacts. Its progress, text, show and hide calls may
 * come from any thread: each wraps its work in a small Runnable, and runOnMainThread either runs
 * it at once or posts it to this view. Showing first arranges navigation-bar margins and then
 * makes the view visible. Becoming visible resets progress to 0 and re-enables cancel.
 */
package com.talrario.screen.recorder.main.videos.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.ui.CircleProgressView;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class ShareCuttingView extends FrameLayout {
    View cancelButton;
    CircleProgressView progressBar;
    TextView progressText;

    /**
     * Optional callback run by CancelClickListener before the button disables itself. When it is
     * null, a cancel only disables the button.
     */
    View.OnClickListener cancelClickListener;

    private Context context;

    public ShareCuttingView(Context context) {
        this(context, null);
    }

    public ShareCuttingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCuttingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.durec_share_cutting_layout, this);
        cancelButton = findViewById(R.id.share_cutting_cancel);
        progressBar = findViewById(R.id.share_cutting_progress);
        progressText = findViewById(R.id.cutting_progress_text);

        // The button's own listener never changes; callers plug in through
        // setOnCancelClickListener, before or after this point.
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    // Consumes every touch so that views underneath stay unreachable.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each time the overlay becomes visible it restarts at 0 with cancel enabled, undoing what
        // CancelClickListener disabled. INVISIBLE and GONE change nothing else.
        if (visibility == VISIBLE) {
            progressBar.setProgress(0);
            cancelButton.setEnabled(true);
        }
    }

    /**
     * Takes a string resource id and may be called from any thread; the text is set on the main
     * thread.
     */
    public void setProgressText(int res) {
        runOnMainThread(new ProgressTextRunnable(this, res));
    }

    public void setProgress(int progress) {
        runOnMainThread(new ProgressRunnable(this, progress));
    }

    public void show() {
        runOnMainThread(new ShowRunnable(this));
    }

    /**
     * Compares the caller's Looper with the main one. A background thread, including one with no
     * Looper where myLooper returns null, has the work posted to this view; the main thread runs
     * it synchronously.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(runnable);
        } else {
            runnable.run();
        }
    }

    public void hide() {
        runOnMainThread(new HideRunnable(this));
    }

    public boolean isVisibleNow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Simulates a tap, so the registered callback runs and the button is disabled just as for a
     * user click.
     */
    public void cancel() {
        cancelButton.performClick();
    }

    public void setOnCancelClickListener(View.OnClickListener onClickListener) {
        cancelClickListener = onClickListener;
    }

    /**
     * Captures the screen size now. Only when the context is an Activity with a navigation bar
     * does it defer the size check to the next layout pass through LayoutAdjustListener; otherwise
     * the layout params are left alone.
     */
    final void adjustLayout() {
        int height = ScreenUtils.getScreenHeight(context);
        int width = ScreenUtils.getScreenWidth(context);
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if ((activity != null) && (ScreenUtils.hasNavigationBar(activity))) {
            getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAdjustListener(this, height, width));
        }
    }
}
