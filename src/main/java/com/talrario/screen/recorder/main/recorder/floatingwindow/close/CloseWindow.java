/*
 * Shows a bottom-of-screen close target while a floating menu is dragged, and decides from the
 * dragged window's layout params when the menu has been dropped onto it. show(menu) slides the
 * circle in and enables it only once the slide ends. updateCloseState is fed each new menu
 * position: it snaps the menu onto the circle with a short overshoot animation and a vibration
 * when the menu reaches the inner area, and releases it when it leaves the circle entirely.
 * dismissWith then either runs the close action, deferred until the snap animation ends, or hides
 * the circle. The helper tasks and listeners in this package share state through the
 * package-private fields.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.close;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DraggableFloatingView;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

public class CloseWindow extends FloatingWindow {

    /**
     * Single shared window; hide() clears it when no tags are held, so the next getInstance builds
     * a fresh one.
     */
    private static CloseWindow instance;

    /**
     * Menu currently being dragged; while null, updateCloseState does nothing and dismissWith only
     * runs its dismissedRun.
     */
    DraggableFloatingView menu;
    /**
     * Close action waiting for the snap animation to finish; CloseAnimatorListener runs it and
     * then clears it.
     */
    Runnable pendingAction;
    View closeView;
    /**
     * True while the menu is snapped onto the circle; updateCloseState flips it and CloseHideTask
     * clears it.
     */
    boolean closeActive = false;

    /**
     * Last offset applied to the circle; show() reuses it so the slide-in ends where the previous
     * drag left the circle.
     */
    private int offsetX, offsetY;
    private ValueAnimator positionAnimator;
    /**
     * Holders keeping the window alive; while any tag is present, hide() only animates the circle
     * away instead of removing the window.
     */
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * False from the start of a snap animation until CloseAnimatorListener sees it end.
     */
    boolean animationEnded;

    @Override
    protected String getReportName() {
        return "关闭悬浮窗窗口";
    }

    /**
     * Lazily creates the singleton with the first context passed; later contexts are ignored until
     * hide() clears the instance.
     */
    public static CloseWindow getInstance(Context context) {
        if (instance == null) {
            instance = new CloseWindow(context);
        }
        return instance;
    }

    /**
     * Full width, a third of the screen high and pinned to the bottom; the not-touchable flag
     * keeps this window itself from taking touches.
     */
    private CloseWindow(Context context) {
        super(context);

        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(FloatingWindowUtils.getScreenHeight(context) / 3);
        params.gravity = Gravity.BOTTOM;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        setContentView(createCloseView());
    }

    private View createCloseView() {
        FrameLayout closeViewGroup = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.durec_float_window_close_view,
                null);
        closeView = closeViewGroup.findViewById(R.id.durec_close_circle);
        return closeViewGroup;
    }

    /**
     * Compares the dragged window's rectangle with two boxes around the close circle: its full
     * bounds and those bounds shrunk by the close space on each side. Example: a 100px circle at
     * (500,1800) with space 20 gives outer (500,1800)-(600,1900) and inner (520,1820)-(580,1880);
     * a window reaching only the outer ring yields INTERSECT, one reaching the inner box yields
     * INTERSECT_ENOUGH.
     */
    private IntersectResult checkIntersect(WindowManager.LayoutParams params) {
        // A hidden circle, or one still disabled during its slide-in, never counts as hit.
        if (!closeView.isShown() || !closeView.isEnabled()) {
            return IntersectResult.NO_INTERSECT;
        }
        Rect rect1 = new Rect(
                params.x,
                params.y,
                params.x + params.width,
                params.y + params.height
        );
        int[] location = new int[2];
        closeView.getLocationOnScreen(location);
        int space = context.getResources().getDimensionPixelSize(R.dimen.durec_float_window_close_space);
        int closeViewWidth = closeView.getWidth();
        int closeViewHeight = closeView.getHeight();
        Rect rect2 = new Rect(location[0], location[1], location[0] + closeViewWidth, location[1] + closeViewHeight);
        Rect rect3 = new Rect(location[0] + space, location[1] + space,
                location[0] + closeViewWidth - space, location[1] + closeViewHeight - space);
        boolean intersectBig = rect2.intersect(rect1);
        if (!intersectBig) {
            return IntersectResult.NO_INTERSECT;
        }
        boolean intersectSmall = rect3.intersect(rect1);
        if (!intersectSmall) {
            return IntersectResult.INTERSECT;
        }
        return IntersectResult.INTERSECT_ENOUGH;
    }

    private void setPosition(Point point) {
        setOffset(point.x, point.y);
    }

    private void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        closeView.setTranslationX(this.offsetX);
        // Uses the same Y formula as the end value in show(), so both place the circle at the same
        // spot for a given offset.
        closeView.setTranslationY(-getHeight() + closeView.getHeight() + this.offsetY);
    }

    /**
     * Restores the default height and re-shows the window but leaves its content invisible, so the
     * window stays present while nothing is drawn.
     */
    public void hideAndReset() {
        setHeight(FloatingWindowUtils.getScreenHeight(context) / 3);
        show();
        contentView.setVisibility(View.INVISIBLE);
    }

    public void show(DraggableFloatingView menu) {
        this.menu = menu;
        show();
        contentView.setVisibility(View.VISIBLE);
        final int endY = -getHeight() + closeView.getHeight() + offsetY;
        final int endX = offsetX;
        // The circle stays disabled for the 200 ms slide, so checkIntersect cannot report a hit
        // before it settles; EnableCloseTask re-enables it.
        closeView.setEnabled(false);
        closeView.animate()
                .alpha(1f)
                .translationY(endY)
                .translationX(endX)
                .setDuration(200)
                .withEndAction(new EnableCloseTask(CloseWindow.this))
                .start();
    }

    /**
     * Fades the circle and slides it down by its own height over 200 ms; CloseHideTask then
     * releases the menu and clears the active state.
     */
    public void hideCloseView() {
        closeView.animate()
                .alpha(0f)
                .translationY(closeView.getHeight())
                .withEndAction(new CloseHideTask(CloseWindow.this))
                .setDuration(200)
                .start();
    }

    public Point getPosition() {
        return FloatingWindowUtils.getCenterPoint(closeView);
    }

    public void reset() {
        hideAndReset();
    }

    /**
     * Duplicates are ignored, so a single removeTag call undoes any number of adds of the same
     * tag.
     */
    public void addTag(String tag) {
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    @Override
    public void hide() {
        // With no tags the window is removed and the singleton dropped; otherwise only the circle
        // is animated away.
        if (tags.size() == 0) {
            super.hide();
            // 清空单例，下次用到时重新创建。
            instance = null;
        } else {
            hideCloseView();
        }
    }

    /**
     * Moves the menu so its centre lands on the circle's centre: the circle centre minus half the
     * menu's size gives the menu's top-left target.
     */
    private void animateToTarget() {
        Point targetPoint = getPosition();
        int x = targetPoint.x;
        int y = targetPoint.y;
        x -= menu.getWidth() / 2;
        y -= menu.getHeight() / 2;

        int currentIconX = menu.getX();
        int currentIconY = menu.getY();
        animatePosition(new Point(currentIconX, currentIconY), new Point(x, y));
    }

    /**
     * Scales the menu's offset from the screen centre by 0.04 to nudge the circle toward it.
     * Example: on a 1080x1920 screen a menu at (1040, 1500) gives (500*0.04, 540*0.04) = (20, 21),
     * the second value truncated from 21.6.
     */
    private Point getTargetPoint(WindowManager.LayoutParams layoutParams) {
        //悬浮按钮相对屏幕中心的偏移映射到CloseView偏移的比例
        final float SCALE_DIFF = 0.04f;
        float screenCenterX = FloatingWindowUtils.getScreenWidth(context) / 2f;
        float screenCenterY = FloatingWindowUtils.getScreenHeight(context) / 2f;
        int x = (int) (SCALE_DIFF * (layoutParams.x - screenCenterX));
        int y = (int) (SCALE_DIFF * (layoutParams.y - screenCenterY));
        return new Point(x, y);
    }

    /**
     * Runs on each drag update. Leaving the circle entirely releases an active snap and cancels
     * its animation; reaching the inner box while inactive locks the menu, snaps it and vibrates.
     * A plain INTERSECT result changes nothing, so activation and release happen at different
     * edges.
     */
    public void updateCloseState(WindowManager.LayoutParams layoutParams) {
        if (menu == null) {
            return;
        }
        IntersectResult intersectResult = checkIntersect(layoutParams);
        boolean intersectEnough = (intersectResult == IntersectResult.INTERSECT_ENOUGH);
        boolean noIntersect = (intersectResult == IntersectResult.NO_INTERSECT);
        if (closeActive && noIntersect) {
            menu.setMovable(true);
            if (positionAnimator != null) {
                positionAnimator.cancel();
            }
            closeActive = !closeActive;
        } else if (!closeActive && intersectEnough) {
            menu.setMovable(false);
            animateToTarget();
            FloatingWindowUtils.vibrateShort(context);
            closeActive = !closeActive;
        }
        // The circle follows the menu only while the menu is free; once snapped it stays where the
        // menu was sent.
        if (menu.isMovable()) {
            setPosition(getTargetPoint(layoutParams));
        }
    }

    public void dismiss(Runnable action) {
        dismissWith(action, null);
    }

    /**
     * Called when the drag ends. With no tracked menu, only dismissedRun runs. If the menu is
     * snapped, action runs now or after the snap animation through pendingAction, the close is
     * reported, and dismissedRun is not run. Otherwise the circle hides and dismissedRun runs.
     */
    public void dismissWith(Runnable action, Runnable dismissedRun) {
        if (menu == null) {
            if(dismissedRun != null) {
                dismissedRun.run();
            }
            return;
        }
        if (isCloseActive()) {
            if (animationEnded) {
                action.run();
            } else {
                pendingAction = action;
            }

            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("record_details", "close_quit", menu.getClass().getSimpleName());
        } else {
            hideCloseView();
            if (dismissedRun != null) {
                dismissedRun.run();
            }
        }
    }

    public boolean isCloseActive() {
        return closeActive;
    }

    /**
     * Interpolates from the menu's current top-left to the snap point over 100 ms with overshoot;
     * PointUpdateListener moves the menu on each frame.
     */
    private void animatePosition(Point startValue, Point endValue) {
        positionAnimator = ValueAnimator.ofObject(new PointEvaluator(this), startValue, endValue);
        positionAnimator.addUpdateListener(new PointUpdateListener(CloseWindow.this));
        positionAnimator.addListener(new CloseAnimatorListener(CloseWindow.this));
        positionAnimator.setInterpolator(new OvershootInterpolator());
        positionAnimator.setDuration(100);
        positionAnimator.start();

        // When the animation starts, set the flag to false.
        // When it ends, set the flag to true.
        animationEnded = false;
    }
}
