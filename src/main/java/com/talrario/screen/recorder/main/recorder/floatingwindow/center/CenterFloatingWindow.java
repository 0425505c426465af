/*
 * Builds and controls the draggable center bubble of the recorder overlay: a full layout with an
 * icon and a time text, and a half layout shown when docked. The constructor inflates the content
 * into a CenterContentLayout, installs it as the content view, then looks up the child views, so
 * the other methods rely on that setup having run. Callers switch between full, half and
 * edge-shrunk states, toggle the icon against the time text, and drive the time text through
 * updateTime and setBlinking. BlinkRunnable shares timeText and savedText with this class.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.center;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DraggableFloatingView;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screenrecorder.R;

public class CenterFloatingWindow extends DraggableFloatingView {

    private final ViewGroup rootView;

    private View fullLayout;

    private ImageView iconView;
    private RecordDotView halfLayout;

    /**
     * Package-private, like savedText, so BlinkRunnable can read it.
     */
    TextView timeText;
    /**
     * Holds the time text while blinking and is null otherwise; BlinkRunnable stops rescheduling
     * when it is null.
     */
    CharSequence savedText = null;

    private Runnable blinkTask = new BlinkRunnable(this);

    public CenterFloatingWindow(Context context) {
        super(context);
        rootView = createRootView();
        setContentView(rootView);

        // The bind steps look views up in contentView, so they come after setContentView.
        bindFullViews();
        bindTimeView();
        bindHalfView();

        // The same dimension is applied to width and height, giving a square window.
        int size = this.context.getResources().getDimensionPixelSize(R.dimen.durec_float_center_size);
        setWidth(size);
        setHeight(size);
    }

    private void bindFullViews() {
        fullLayout = contentView.findViewById(R.id.durec_float_center_layout_full);

        iconView = contentView.findViewById(R.id.durec_float_center_iconview);
    }

    private void bindTimeView() {
        timeText = contentView.findViewById(R.id.durec_float_record_time);
        // Gives the time text its starting value, the formatted time for 0 ms.
        reportMove();
    }

    private void bindHalfView() {
        halfLayout = contentView.findViewById(R.id.durec_float_center_layout_half);
        // Starts hidden; showHalfView and showFullView swap it with the full layout.
        halfLayout.setVisibility(View.INVISIBLE);
    }

    public void reportMove() {
        timeText.setText(TimeFormatter.formatTime(0L));
    }

    public void updatePosition() {
        iconView.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.VISIBLE);
    }

    public void showIcon() {
        iconView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置计时View开始闪动
     *
     * @param blinking 是否闪烁
     */
    public void setBlinking(boolean blinking) {
        if (blinking) {
            // Captured only on the first call, since a repeat call during a blank phase would
            // otherwise save the empty string.
            if (savedText == null) {
                savedText = timeText.getText();
            }
            // Removing first keeps a single blink chain; two queued chains would toggle the text
            // twice per period.
            contentView.removeCallbacks(blinkTask);
            contentView.post(blinkTask);
        } else {
            // Nulling savedText also stops a run that is already queued, since BlinkRunnable
            // checks it before toggling.
            savedText = null;
            contentView.removeCallbacks(blinkTask);
        }
    }

    public void updateTime(long totalTimeMillis, boolean force) {
        // force writes the text even when the window is hidden or the time text is not visible;
        // without force the update is skipped in those cases.
        if (force) {
            timeText.setText(TimeFormatter.formatTime(totalTimeMillis));
        } else if (isShowing() && timeText.getVisibility() == View.VISIBLE) {
            timeText.setText(TimeFormatter.formatTime(totalTimeMillis));
        }
    }

    public View getView() {
        return rootView;
    }

    public void setClickListener(View.OnClickListener listener) {
        // Child 0 is the inflated content view added in createRootView.
        rootView.getChildAt(0).setOnClickListener(listener);
    }

    private ViewGroup createRootView() {
        CenterContentLayout layout = new CenterContentLayout(this, context);

        // Inflated with no parent, then added with the layout's default parameters.
        View content = LayoutInflater.from(context).inflate(R.layout.durec_float_window_center_view, null);
        content.setBackgroundColor(0x00001000);
        content.setClickable(true);
        layout.addView(content);
        return layout;
    }

    public void showHalfView() {
        contentView.setVisibility(View.VISIBLE);
        fullLayout.setVisibility(View.INVISIBLE);
        halfLayout.setVisibility(View.VISIBLE);
        // The rotation comes from the docked edge, so the half view is turned to match that edge.
        halfLayout.setRotation(getEdgeAngle());

        setEdgeMargin(0);
        refresh();
    }

    public void hideToEdge() {
        // Resets scale and visibility first, so the shrink starts from full size.
        showFullView();
        Point point = computeEdgePoint();
        // Pivoting on the edge side keeps that side in place while the rest shrinks to 80%.
        fullLayout.setPivotX(point.x);
        fullLayout.setPivotY(point.y);
        fullLayout.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).start();

        // A negative margin of 20% of the width, for example width 100 gives -20, is applied
        // before snapping to the nearest edge.
        int margin = (int) (-getWidth() * 0.2f);
        setEdgeMargin(margin);
        snapToNearestEdgeNoCallback();
    }

    // Pivot on the side of the view that faces the screen edge it is docked to
    private Point computeEdgePoint() {
        Point point = new Point();
        // Edge 0 gives the top-middle of the view, 1 the left-middle, 2 the right-middle and 3 the
        // bottom-middle; any other value leaves the point at (0, 0).
        switch (getEdge()) {
            case 0:
                point.x = getWidth() / 2;
                point.y = 0;
                break;
            case 1:
                point.x = 0;
                point.y = getHeight() / 2;
                break;
            case 2:
                point.x = getWidth();
                point.y = getHeight() / 2;
                break;
            case 3:
                point.x = getWidth() / 2;
                point.y = getHeight();
                break;
        }
        return point;
    }

    public void showFullView() {
        contentView.setVisibility(View.VISIBLE);
        fullLayout.setVisibility(View.VISIBLE);
        // Undoes the 0.8 scale left by hideToEdge.
        fullLayout.setScaleX(1);
        fullLayout.setScaleY(1);
        halfLayout.setVisibility(View.INVISIBLE);

        setEdgeMargin(0);
        refresh();
    }

    public boolean isHalfShown() {
        return halfLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isTouchable() {
        return contentView.isClickable();
    }

    public void setContentClickable(boolean touchable) {
        contentView.setClickable(touchable);
    }

    public boolean isWindowShown() {
        return contentView.isShown();
    }

    public void setWindowVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    public void postDelayedTask(Runnable runnable, int delay) {
        contentView.postDelayed(runnable, delay);
    }

    public ViewPropertyAnimator animateWindow() {
        return contentView.animate();
    }

    public void setWindowAlpha(float alpha) {
        contentView.setAlpha(alpha);
    }

    public float getWindowAlpha() {
        return contentView.getAlpha();
    }

    @Override
    protected void onShown() {
        super.onShown();
        // The superclass handling runs first, then the analytics event and the attach log.
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "record_show", null);
        FloatingWindowManager.logAttach();
    }

    @Override
    protected String getReportName() {
        return "悬浮窗母圈";
    }
}
