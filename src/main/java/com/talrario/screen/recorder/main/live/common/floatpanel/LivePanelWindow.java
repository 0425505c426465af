/*
 * Floating window that shows live stream status: a state icon, an audience count and a comment
 * count, in a comment section whose visibility can be switched. The constructor sizes the window
 * to its content, decides orientation once from the screen size, inflates the layout, places the
 * window and sets flags so it takes neither focus nor touches. Counts appear as plain integers,
 * and a negative count leaves the old text in place.
 */
package com.talrario.screen.recorder.main.live.common.floatpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class LivePanelWindow extends FloatingWindow {

    private ConnectionStatus quality = ConnectionStatus.GOOD;

    private ImageView stateImage;
    private TextView audienceText;
    private TextView commentText;
    private View commentLayout;

    /**
     * Set only in the constructor, so a later rotation does not move the window.
     */
    private boolean portrait = false;

    public LivePanelWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = ScreenUtils.getScreenWidth(this.context);
        int height = ScreenUtils.getScreenHeight(this.context);
        // Example: a 1080 by 1920 screen gives portrait true; equal width and height count as
        // landscape.
        portrait = width < height;
        setContentView(createView());

        // Must run after portrait is set, because the position is chosen from it.
        updatePosition();

        // With these flags, touches pass through to whatever is underneath and key input stays
        // with the window below.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    private View createView() {
        // Inflated with no parent, so the root element's layout attributes are not applied; the
        // cast needs that root to be a LinearLayout, and the views looked up below must exist or
        // the later setters fail.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.durec_live_panel_floating_window, null);
        stateImage = layout.findViewById(R.id.live_state_image_view);
        audienceText = layout.findViewById(R.id.live_audience_text);

        commentLayout = layout.findViewById(R.id.live_comment_layout);
        commentText = layout.findViewById(R.id.live_comment_text);
        return layout;
    }

    public void setCommentLayoutVisibility(int visibility) {
        commentLayout.setVisibility(visibility);
    }

    public boolean isCommentVisible() {
        return commentLayout.getVisibility() == View.VISIBLE;
    }

    private void updatePosition() {
        // Both orientations use the same x offset; portrait places the window just below the
        // status bar, and landscape uses a fixed y offset.
        if (portrait) {
            setX(context.getResources().getDimensionPixelOffset(R.dimen.durec_live_panel_window_x));
            setY(ScreenUtils.getStatusBarHeight(context));
        } else {
            setX(context.getResources().getDimensionPixelOffset(R.dimen.durec_live_panel_window_x));
            setY(context.getResources().getDimensionPixelOffset(R.dimen.durec_live_panel_window_y));
        }
    }

    public void setAudienceCount(int count) {
        // A negative count, for example -1, leaves the label showing its previous value.
        if (count >= 0) {
            audienceText.setText(String.valueOf(count));
        }
    }

    public void setCommentCount(int count) {
        if (count >= 0) {
            commentText.setText(String.valueOf(count));
        }
    }

    @Override
    protected String getReportName() {
        return "LivePanelFloatingWindow";
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }
}
