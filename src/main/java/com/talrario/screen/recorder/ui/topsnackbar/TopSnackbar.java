package com.talrario.screen.recorder.ui.topsnackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A snackbar that slides in from the top of the screen. Only one shows at a time; SnackbarManager
 * queues the rest and times them out.
 */
public final class TopSnackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    static final Handler handler = new Handler(Looper.getMainLooper(), new SnackbarMessageCallback());

    private static final int ANIMATION_DURATION = 250;

    private final ViewGroup parent;
    final SnackbarContentLayout view;
    private int duration;
    private SnackbarCallback callback;

    final SnackbarView snackbarView = new SnackbarView() {
        @Override
        public void onShown() {
            handler.sendMessage(handler.obtainMessage(0, TopSnackbar.this));
        }

        @Override
        public void onDismissed(int event) {
            handler.sendMessage(handler.obtainMessage(1, event, 0, TopSnackbar.this));
        }
    };

    private TopSnackbar(ViewGroup parent) {
        this.parent = parent;
        this.view = new SnackbarContentLayout(parent.getContext());
    }

    public static TopSnackbar make(View view, CharSequence text, int duration) {
        TopSnackbar snackbar = new TopSnackbar(findParent(view));
        snackbar.view.getMessageView().setText(text);
        snackbar.duration = duration;
        return snackbar;
    }

    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent next = view.getParent();
                view = next instanceof View ? (View) next : null;
            }
        } while (view != null);
        return fallback;
    }

    public TopSnackbar setCallback(SnackbarCallback callback) {
        this.callback = callback;
        return this;
    }

    public SnackbarContentLayout getView() {
        return view;
    }

    /**
     * Queues the snackbar; it shows once no other one is on screen.
     */
    public void enqueue() {
        SnackbarManager.getInstance().show(duration, snackbarView);
    }

    public void dismiss() {
        dispatchDismiss(3);
    }

    public boolean isShownOrQueued() {
        return SnackbarManager.getInstance().isCurrentOrNext(snackbarView);
    }

    void dispatchDismiss(int event) {
        SnackbarManager.getInstance().dismiss(snackbarView, event);
    }

    /**
     * Puts the view on screen; runs on the main thread when the manager makes this the current one.
     */
    final void show() {
        if (view.getParent() == null) {
            ViewGroup.LayoutParams lp;
            if (parent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clp.gravity = Gravity.TOP;
                SwipeTouchBehavior behavior = new SwipeTouchBehavior(this);
                behavior.setSwipeDirection(SwipeTouchBehavior.SWIPE_DIRECTION_START_TO_END);
                behavior.setListener(new SwipeDismissListener(this));
                clp.setBehavior(behavior);
                lp = clp;
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            }
            view.setViewEventListener(new AttachStateListener(this));
            parent.addView(view, lp);
        }
        if (ViewCompat.isLaidOut(view)) {
            animateIn();
        } else {
            view.setOnLayoutChangeListener(new DismissOnLayoutListener(this));
        }
    }

    final void hide(int event) {
        if (view.getVisibility() == View.VISIBLE && ViewCompat.isLaidOut(view)) {
            animateOut(event);
        } else {
            onDismissed(event);
        }
    }

    void animateIn() {
        view.setTranslationY(-view.getHeight());
        view.animate().translationY(0f)
                .setInterpolator(AnimationInterpolators.fastOutSlowInInterpolator)
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        SnackbarManager.getInstance().onShown(snackbarView);
                        if (callback != null) {
                            callback.onShown(TopSnackbar.this);
                        }
                    }
                }).start();
    }

    private void animateOut(final int event) {
        view.animate().translationY(-view.getHeight())
                .setInterpolator(AnimationInterpolators.fastOutSlowInInterpolator)
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onDismissed(event);
                    }
                }).start();
    }

    void onDismissed(int event) {
        SnackbarManager.getInstance().onDismissed(snackbarView);
        if (callback != null) {
            callback.onDismissed(this, event);
        }
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
    }
}
