/*
 * Base for a floating window that follows the finger and animates into place. Touch handling fills
 * touchX/touchY and offsetX/offsetY, and updatePosition turns them into window coordinates. The
 * animate and fling methods drive params.x and params.y through ValueAnimators whose listeners
 * refresh the window on each frame. snapToNearestEdge takes the edge index from the window's
 * center point (through getEdge) and animates to that edge. Each animation makes contentView
 * unclickable when it starts.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.FloatingWindow;

public abstract class DraggableFloatingView extends FloatingWindow {
    /**
     * Latest finger position; together with offsetX/offsetY it gives the window's new top-left
     * corner in updatePosition.
     */
    float touchX;
    float touchY;
    float slideX;
    float slideY;
    /**
     * Finger position inside the window, subtracted so the window does not jump to put its corner
     * under the finger.
     */
    float offsetX;
    float offsetY;
    boolean isDragEnabled;
    boolean isSnapEnabled;
    int touchSlop;
    FloatDragListener stateListener;
    DockListener dockListener;
    private boolean movable;

    public DraggableFloatingView(Context context) {
        super(context);
        // By default drag is off, snapping is on and the window may be moved.
        isDragEnabled = false;
        isSnapEnabled = true;
        movable = true;
        // The window's params are passed to FloatingWindowUtils.setNoMoveAnimation here, while the
        // window is being built.
        FloatingWindowUtils.setNoMoveAnimation(params);
        // The system touch slop scaled for the display density, kept as a threshold for finger
        // movement.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Logs the "fw_mv" label event under "record_details".
     */
    void reportMove() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "fw_mv", null);
    }

    public void setStateListener(FloatDragListener listener) {
        stateListener = listener;
    }

    public void setDockListener(DockListener listener) {
        dockListener = listener;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean isMovable() {
        return movable;
    }

    /**
     * While off, the layout neither intercepts nor handles touches as a drag.
     */
    public void setDragEnabled(boolean enabled) {
        isSnapEnabled = enabled;
    }

    /**
     * The new position is the touch point minus the finger's offset inside the window. When not movable, only params is
     * written, without setPosition or refresh.
     */
    void updatePosition() {
        int newX = (int) (touchX - offsetX);
        int newY = (int) (touchY - offsetY);
        if (movable) {
            setPosition(newX, newY);
            refresh();
        } else {
            params.x = newX;
            params.y = newY;
        }
    }

    public int getCenterX() {
        // Integer division rounds the half-width down: x=100 with width 51 gives 125.
        return getX() + getWidth() / 2;
    }

    public int getCenterY() {
        return getY() + getHeight() / 2;
    }

    public void animateToX(int targetX, AnimationEndCallback callback) {
        // Animates from the current params.x over 300 ms with a decelerating curve;
        // HorizontalAnimationUpdater applies each value.
        ValueAnimator animator = ValueAnimator.ofInt(params.x, targetX);
        animator.setDuration(300L);
        animator.addUpdateListener(new HorizontalAnimationUpdater(this));
        animator.addListener(new MenuAnimatorListener(this, callback));
        animator.setInterpolator(new DecelerateInterpolator(0.5f));
        animator.start();
        contentView.setClickable(false);
    }

    public void animateToY(int targetY, AnimationEndCallback callback) {
        // Same as animateToX but on params.y, with PositionUpdateListener and
        // SnapAnimationListener attached.
        ValueAnimator animator = ValueAnimator.ofInt(params.y, targetY);
        animator.setDuration(300L);
        animator.addUpdateListener(new PositionUpdateListener(this));
        animator.addListener(new SnapAnimationListener(this, callback));
        animator.setInterpolator(new DecelerateInterpolator(0.5f));
        animator.start();
        contentView.setClickable(false);
    }

    public void flingTo(float velocityX, float velocityY, AnimationEndCallback callback) {
        // Duration comes from the larger velocity component divided by 0.02 and is clamped to
        // 1..300 ms. Velocities (2, 1) give max(100, 50) = 100 ms, and the target is then offset
        // by 100*2/2 = 100 in x and 100*1/2 = 50 in y.
        float velocityMagnitude = Math.max(Math.abs(velocityX / 0.02f), Math.abs(velocityY / 0.02f));
        long duration = Math.max(1L, Math.min((long) velocityMagnitude, 300L));
        int targetX = (int) (params.x + (duration * velocityX) / 2.0f);
        int targetY = (int) (params.y + (duration * velocityY) / 2.0f);
        // PointEvaluator interpolates between the start and end Points; DragAnimationUpdater
        // applies each point to the window.
        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(this), new Point(params.x, params.y), new Point(targetX, targetY)).setDuration(duration);
        animator.addUpdateListener(new DragAnimationUpdater(this));
        animator.addListener(new SnapAnimatorListener(this, callback));
        animator.setInterpolator(new DecelerateInterpolator(0.5f));
        animator.start();
        contentView.setClickable(false);
    }

    public void snapToNearestEdgeNoCallback() {
        snapToNearestEdge(null);
    }

    /**
     * Edges 0 and 3 move along Y: 0 to getMargin(), 3 to getMaxHeight()-getHeight(). Any other
     * edge moves along X: 1 to getEdgeMargin(), the rest to getMaxWidth()-getWidth().
     */
    public void snapToNearestEdge(AnimationEndCallback callback) {
        getMarginOffset();
        int edge = getEdge();
        if (edge == 0 || edge == 3) {
            int targetY = edge == 0 ? getMargin() : getMaxHeight() - getHeight();
            animateToY(targetY, callback);
        } else {
            int targetX = edge == 1 ? getEdgeMargin() : getMaxWidth() - getWidth();
            animateToX(targetX, callback);
        }
    }

    public float getEdgeAngle() {
        // Maps edge 0 to 90, 1 to 0, 2 to 180 and 3 to 270 degrees; any other index also yields 0.
        float angle = 0.0f;
        switch (getEdge()) {
            case 0: angle = 90.0f; break;
            case 1: break;
            case 2: angle = 180.0f; break;
            case 3: angle = 270.0f; break;
        }
        return angle;
    }

    public int getEdge() {
        // The edge is judged from the window's center, not its corner, so a wide window is
        // classified by its midpoint.
        return FloatingWindowUtils.getEdgeIndex(context, getCenterX(), getCenterY());
    }
}
