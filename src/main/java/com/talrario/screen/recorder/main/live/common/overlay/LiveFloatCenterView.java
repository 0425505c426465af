/*
 * A draggable floating bubble for live streaming that switches between two layouts. The full
 * center layout shows an icon or an avatar, and swaps in a running time text while moving. The
 * half layout is rotated toward the docked edge, and its image follows the connection status. The
 * constructor wraps an inflated layout in a root group, binds the child views and sizes the window
 * square from one dimension resource. avatarMode, set by showAvatar and cleared by showIcon,
 * decides the padding, which image is visible, and whether collapse and resetScale end at scale
 * 0.8 or 1. Time text is set on the UI thread and can blink through setBlinking.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.recorder.floatingwindow.DraggableFloatingView;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ReplaceGlideCacheKey;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class LiveFloatCenterView extends DraggableFloatingView {

    /**
     * Wrapper group whose first child is the inflated layout; setClickListener attaches to that
     * child.
     */
    private final ViewGroup rootView;
    private CardView cardView;
    private ImageView iconView;
    private ImageView avatarView;
    private View centerLayout;
    TextView liveTimeView;
    View halfLayout;
    private ImageView halfImageView;
    private boolean avatarMode = false;
    /**
     * Starts at 1, so a first setStatus(1) on a new view skips updateStatusIcon.
     */
    private int status = 1;

    public LiveFloatCenterView(Context context) {
        super(context);
        this.rootView = createRootView();
        setContentView(this.rootView);
        bindCenterViews();
        bindTimeView();
        bindHalfViews();
        // One dimension serves for both width and height, which keeps the window square.
        int centerViewSize = this.context.getResources().getDimensionPixelSize(R.dimen.durec_float_center_size);
        setWidth(centerViewSize);
        setHeight(centerViewSize);
    }

    private void bindCenterViews() {
        centerLayout = contentView.findViewById(R.id.durec_livefloat_center_layout_full);
        iconView = contentView.findViewById(R.id.durec_livefloat_center_iconview);
        avatarView = contentView.findViewById(R.id.durec_livefloat_center_avatar_icon);
        cardView = contentView.findViewById(R.id.durec_livefloat_center_cardView);
    }

    /**
     * Avatar mode fills the card with no padding and hides the icon. An empty or null url loads
     * defaultIcon at once. Otherwise, if an image is already present, it serves as the placeholder
     * during loading, with a ReplaceGlideCacheKey signature built from the url. With no image
     * present, defaultIcon is the placeholder. defaultIcon is also the error image.
     */
    public void showAvatar(String url, int defaultIcon) {
        avatarMode = true;
        avatarView.setVisibility(View.VISIBLE);
        Drawable currentDrawable = avatarView.getDrawable();
        iconView.setVisibility(View.INVISIBLE);
        cardView.setContentPadding(0, 0, 0, 0);
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageResource(defaultIcon);
        } else if (currentDrawable != null) {
            GlideHelper.get(context).load(url).placeholder(currentDrawable).signature(new ReplaceGlideCacheKey(url)).error(defaultIcon).into(avatarView);
        } else {
            GlideHelper.get(context).load(url).placeholder(defaultIcon).error(defaultIcon).into(avatarView);
        }
    }

    /**
     * Icon mode uses 2 dp padding and hides the avatar and the time text. If the window is already
     * up, it is re-shown through showCenter, which sets scale 0.8 and snaps to an edge.
     */
    public void showIcon(int resId) {
        avatarMode = false;
        int padding = dpToPx(2f);
        cardView.setContentPadding(padding, padding, padding, padding);
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.INVISIBLE);
        liveTimeView.setVisibility(View.INVISIBLE);
        if (isShowing()) {
            showCenter();
        }
    }

    private void bindTimeView() {
        liveTimeView = contentView.findViewById(R.id.durec_livefloat_live_time);
        resetTimeText();
    }

    private void bindHalfViews() {
        halfLayout = contentView.findViewById(R.id.durec_livefloat_center_layout_half);
        halfLayout.setVisibility(View.INVISIBLE);
        halfImageView = contentView.findViewById(R.id.durec_livefloat_half_imageview);
    }

    public void resetTimeText() {
        liveTimeView.setText(TimeFormatter.format(0L));
    }

    /**
     * Hides both images and shows the time text. In avatar mode the card padding goes back to 2 dp
     * so the text is not flush.
     */
    public void reportMove() {
        if (avatarMode) {
            int padding = dpToPx(2f);
            cardView.setContentPadding(padding, padding, padding, padding);
        }
        iconView.setVisibility(View.INVISIBLE);
        avatarView.setVisibility(View.INVISIBLE);
        liveTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Inverse of reportMove: restores the image that matches avatarMode, then empties and hides
     * the time text.
     */
    public void updatePosition() {
        if (avatarMode) {
            cardView.setContentPadding(0, 0, 0, 0);
            avatarView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
        liveTimeView.setText("");
        liveTimeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Skipped when the window is hidden or the time text is invisible, so the timer only shows
     * after reportMove. The text is set on the UI thread through LiveTimeUpdater.
     */
    public void updateLiveTime(long time) {
        if (!isShowing()) {
            return;
        }
        if (liveTimeView.getVisibility() == View.VISIBLE) {
            TaskRunner.runOnUiThread(new LiveTimeUpdater(this, time));
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setClickListener(View.OnClickListener listener) {
        // Index 0 is the layout added in createRootView, which is marked clickable so it can take
        // this listener.
        rootView.getChildAt(0).setOnClickListener(listener);
    }

    /**
     * OverlayCanvasView receives this view as well as the context. The inflated layout is its only
     * child.
     */
    private ViewGroup createRootView() {
        OverlayCanvasView groupViewEx = new OverlayCanvasView(this, context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View childView = layoutInflater.inflate(R.layout.durec_livefloat_window_center_view, null);
        childView.setBackgroundColor(0x1000);
        childView.setClickable(true);
        groupViewEx.addView(childView);
        return groupViewEx;
    }

    /**
     * Hides the center layout and rotates the half layout to getEdgeAngle().
     */
    public void showHalfMode() {
        contentView.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);
        halfLayout.setVisibility(View.VISIBLE);
        halfLayout.setRotation(getEdgeAngle());
        setEdgeMargin(0);
        refresh();
    }

    /**
     * Icon mode falls back to showCenter. Avatar mode first resets to scale 1, then animates the
     * center layout down to 0.8 over 200 ms around the edge pivot. It then snaps to the nearest
     * edge with no callback.
     */
    public void collapse() {
        if (!avatarMode) {
            showCenter();
        } else {
            restore();
            Point pivot = getPivotPoint();
            centerLayout.setPivotX(pivot.x);
            centerLayout.setPivotY(pivot.y);
            centerLayout.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200L).start();
            setEdgeMargin(0);
            snapToNearestEdgeNoCallback();
        }
    }

    public void showCenter() {
        showWithAnimation(true, true);
    }

    /**
     * The pivot is either the middle of the docked side from getPivotPoint or the view centre; for
     * example, a 120 px view pivots at 60,60. Scale 0.8 is set at once, not animated, and
     * withScaleAnim only adds a snap to the nearest edge.
     */
    public void showWithAnimation(boolean withScaleAnim, boolean pivotByEdge) {
        contentView.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.VISIBLE);
        if (pivotByEdge) {
            Point pivot = getPivotPoint();
            centerLayout.setPivotX(pivot.x);
            centerLayout.setPivotY(pivot.y);
        } else {
            centerLayout.setPivotX(getWidth() / 2);
            centerLayout.setPivotY(getHeight() / 2);
        }
        centerLayout.setScaleX(0.8f);
        centerLayout.setScaleY(0.8f);
        halfLayout.setVisibility(View.INVISIBLE);
        setEdgeMargin(0);
        refresh();
        if (withScaleAnim) {
            setEdgeMargin(0);
            snapToNearestEdgeNoCallback();
        }
    }

    /**
     * Read by LiveTimeUpdater on each time update; blinkCounter counts those updates.
     */
    boolean blinking;
    long blinkCounter;

    /**
     * Resetting the counter makes each new blink cycle start with the text shown.
     */
    public void setBlinking(boolean blinking) {
        this.blinking = blinking;
        this.blinkCounter = 0L;
    }

    // Pivot on the middle of the edge the view is docked to
    private Point getPivotPoint() {
        Point pivot = new Point();
        // Each case picks the midpoint of one side of the view. An edge value outside 0 to 3
        // leaves the pivot at 0,0.
        switch (getEdge()) {
            case 0:
                pivot.x = getWidth() / 2;
                pivot.y = 0;
                break;
            case 1:
                pivot.x = 0;
                pivot.y = getHeight() / 2;
                break;
            case 2:
                pivot.x = getWidth();
                pivot.y = getHeight() / 2;
                break;
            case 3:
                pivot.x = getWidth() / 2;
                pivot.y = getHeight();
                break;
        }
        return pivot;
    }

    /**
     * Same as resetScale(false): in icon mode the pivot follows the docked edge.
     */
    public void restore() {
        resetScale(false);
    }

    /**
     * Icon mode reuses showWithAnimation without a snap, pivoting on the centre only when
     * pivotByCenter is true. Avatar mode shows the center layout at scale 1 rather than 0.8.
     */
    public void resetScale(boolean pivotByCenter) {
        if (!avatarMode) {
            showWithAnimation(false, !pivotByCenter);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.VISIBLE);
        centerLayout.setScaleX(1);
        centerLayout.setScaleY(1);
        halfLayout.setVisibility(View.INVISIBLE);
        setEdgeMargin(0);
        refresh();
    }

    /**
     * The image reloads only on a change, so repeated reports of the same status neither reload
     * nor log.
     */
    public void setStatus(int status) {
        if (status != this.status) {
            updateStatusIcon(status);
        }
        this.status = status;
    }

    /**
     * Statuses 1, 2 and 3 pick the green, yellow and red half images; any other value also uses
     * red.
     */
    private void updateStatusIcon(int status) {
        switch (status) {
            case 1:
                halfImageView.setImageResource(R.drawable.durec_livefloat_half_green);
                Logger.info("LiveFloatCenterView", "float status good");
                break;
            case 2:
                halfImageView.setImageResource(R.drawable.durec_livefloat_half_yellow);
                Logger.info("LiveFloatCenterView", "float status bad");
                break;
            case 3:
                halfImageView.setImageResource(R.drawable.durec_livefloat_half_red);
                Logger.info("LiveFloatCenterView", "float status nodata");
                break;
            default:
                halfImageView.setImageResource(R.drawable.durec_livefloat_half_red);
                Logger.info("LiveFloatCenterView", "float status default");
                break;
        }
    }

    /**
     * Rounds to the nearest pixel; for example, 2 dp at density 1.5 gives 3 px.
     */
    private int dpToPx(float dp) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return Math.round(px);
    }

    public boolean isHalfVisible() {
        return halfLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isViewClickable() {
        return contentView.isClickable();
    }

    public void setViewClickable(boolean clickable) {
        contentView.setClickable(clickable);
    }

    public boolean isViewShown() {
        return contentView.isShown();
    }

    public void setViewVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    /**
     * The delay is in milliseconds, and the runnable runs through the content view's message
     * queue.
     */
    public void postDelayedRun(Runnable runnable, int delayed) {
        contentView.postDelayed(runnable, delayed);
    }

    public ViewPropertyAnimator getAnimator() {
        return contentView.animate();
    }

    public void setViewAlpha(float alpha) {
        contentView.setAlpha(alpha);
    }

    public float getViewAlpha() {
        return contentView.getAlpha();
    }

    @Override
    protected void onShown() {
        super.onShown();
    }

    @Override
    protected String getReportName() {
        return "";
    }

    /**
     * Snaps to the nearest edge of the new screen, then turns the half layout to face it.
     */
    public void onOrientationChanged(Configuration newConfig) {
        Logger.info("LiveFloatCenterView", "onOrientationChanged:");
        // RotationUpdater runs after the snap completes, once the new edge is known.
        snapToNearestEdge(new RotationUpdater(this));
    }
}
