/*
 * Full-screen floating overlay that shows guidance hints next to points on screen. Callers add
 * anchors, each a screen point paired with a layout resource. show inflates every anchored layout
 * into one FrameLayout and positions its arrow against the point according to the layout id, then
 * shows the base window. A handler timer started in the constructor hides the overlay after 5000
 * ms, and hide cancels that timer.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.HashMap;
import java.util.Map;

public class GuidanceOverlay extends FloatingWindow {
    /**
     * Keyed by point, so adding the same point twice keeps only the last layout. HashMap has no
     * iteration order, so the stacking order of the inflated views is not fixed.
     */
    private Map<Point, Integer> anchors = new HashMap<>();
    private FrameLayout container;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the overlay must be
     * built on a thread that has one.
     */
    Handler handler = new Handler();
    Runnable dismissRunnable;

    public GuidanceOverlay(Context context) {
        super(context);
        container = new FrameLayout(context);
        setContentView(container);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        contentView.setOnClickListener(new GuidanceClickListener(this));
        // The timer starts at construction, not at show, so a late show gets less than 5 seconds.
        scheduleAutoDismiss();
    }

    public void addAnchor(Point anchor, int layout) {
        anchors.put(anchor, layout);
    }

    @Override
    public void show() {
        for (Map.Entry<Point, Integer> entry : anchors.entrySet()) {
            Point anchor = entry.getKey();
            int layout = entry.getValue();
            // Layout ids that match none of these branches are skipped without error.
            if (layout == R.layout.durec_floating_window_record_guidance_layout) {
                addBottomRightArrow(anchor, layout);
            } else if (layout == R.layout.durec_floating_window_toolbox_guidance_layout) {
                addCenteredView(anchor, layout);
            } else if (layout == R.layout.durec_floating_window_gif_record_guidance_layout) {
                addTextArrow(anchor, layout);
            } else if (layout == R.layout.durec_first_record_notification_guidance_layout) {
                addTopLeftArrow(anchor, layout);
            } else if (layout == R.layout.durec_floating_window_live_guidance_layout) {
                addTopRightArrow(anchor, layout);
            }
        }
        super.show();
    }

    private void scheduleAutoDismiss() {
        dismissRunnable = new AutoDismissTask(this);
        handler.postDelayed(dismissRunnable, 5000);
    }

    @Override
    protected String getReportName() {
        return "悬浮窗录制引导";
    }

    @Override
    public void hide() {
        super.hide();
        // Removing the callback stops a pending auto-dismiss from calling hide a second time.
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
        }
    }

    private void addTopLeftArrow(Point anchor, int layout) {
        Logger.info("FloatingWindow", "anchor = " + anchor);
        View arrowLayout = LayoutInflater.from(context).inflate(layout, null);
        container.addView(arrowLayout);
        ImageView arrow = arrowLayout.findViewById(R.id.arrow);
        // The arrow's parent must be a RelativeLayout and its drawable a BitmapDrawable, otherwise
        // these casts throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        BitmapDrawable drawable = (BitmapDrawable) arrow.getDrawable();
        // Centers the arrow on the anchor's x and puts its top at the anchor's y. Example: anchor
        // x 300 with a 60 px bitmap gives leftMargin 270, so the arrow spans 270 to 330.
        params.leftMargin = anchor.x - drawable.getBitmap().getWidth() / 2;
        params.topMargin = anchor.y;
        arrow.setLayoutParams(params);
        arrowLayout.requestLayout();
    }

    private void addBottomRightArrow(Point anchor, int layout) {
        Logger.info("FloatingWindow", "anchor = " + anchor);
        View arrowLayout = LayoutInflater.from(context).inflate(layout, null);
        container.addView(arrowLayout);
        ImageView arrow = arrowLayout.findViewById(R.id.arrow);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        BitmapDrawable drawable = (BitmapDrawable) arrow.getDrawable();
        // Margins are counted from the right and bottom edges. Example: screen width 1080, anchor
        // x 900 and a 60 px bitmap give rightMargin 150, so the arrow spans 870 to 930, centered
        // on the anchor; bottomMargin puts the arrow's bottom at the anchor's y.
        params.rightMargin = FloatingWindowUtils.getScreenWidth(context) - anchor.x - drawable.getBitmap().getWidth() / 2;
        params.bottomMargin = FloatingWindowUtils.getScreenHeight(context) - anchor.y;
        arrow.setLayoutParams(params);
        arrowLayout.requestLayout();
    }

    private void addCenteredView(Point anchor, int layout) {
        Logger.info("FloatingWindow", "anchor = " + anchor);
        View arrowLayout = LayoutInflater.from(context).inflate(layout, null);
        container.addView(arrowLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Positioning is handed to GuidanceViewRunnable, posted to the container so it runs later
        // on its thread rather than during this call.
        container.post(new GuidanceViewRunnable(this, arrowLayout, anchor));
    }

    private void addTextArrow(Point anchor, int layout) {
        Logger.info("FloatingWindow", "anchor = " + anchor);
        View textArrow = LayoutInflater.from(context).inflate(layout, null);
        container.addView(textArrow);
        ImageView arrow = textArrow.findViewById(R.id.arrow);
        BitmapDrawable drawable = (BitmapDrawable) arrow.getDrawable();
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        // Only the arrow's horizontal margin is set here; the rest of the placement is handed to
        // GuidanceTextRunnable, which is posted below with the arrow, text, anchor and drawable.
        arrowParams.leftMargin = anchor.x - drawable.getBitmap().getWidth() / 2;
        arrow.setLayoutParams(arrowParams);
        TextView text = textArrow.findViewById(com.talrario.screenrecorder.R.id.text);
        container.post(new GuidanceTextRunnable(this, arrow, text, anchor, drawable));
    }

    private void addTopRightArrow(Point anchor, int layout) {
        Logger.info("FloatingWindow", "anchor = " + anchor);
        View arrowLayout = LayoutInflater.from(context).inflate(layout, null);
        container.addView(arrowLayout);
        ImageView arrow = arrowLayout.findViewById(R.id.arrow);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        BitmapDrawable drawable = (BitmapDrawable) arrow.getDrawable();
        // Uses the same right-edge centering as addBottomRightArrow, but the arrow's top sits at
        // the anchor's y.
        params.rightMargin = FloatingWindowUtils.getScreenWidth(context) - anchor.x - drawable.getBitmap().getWidth() / 2;
        params.topMargin = anchor.y;
        arrow.setLayoutParams(params);
        arrowLayout.requestLayout();
    }
}
