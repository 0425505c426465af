/*
 * Shows a guidance bubble in an application-level floating window that fills the screen. A
 * five-second auto-dismiss is queued on handler as soon as the window is constructed. Tapping the
 * content, the auto-dismiss itself and the base class's action callback all route to hide(), which
 * also cancels the pending task. setPosition anchors the bubble's text to an icon's on-screen
 * coordinates.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class FloatingGuidanceWindow extends FloatingWindow {

    /**
     * Created with new Handler(), so it binds to the looper of the constructing thread, and the
     * window must be built on a looper thread.
     */
    Handler handler = new Handler();

    private TextView guidanceText;

    Runnable dismissTask;

    public FloatingGuidanceWindow(Context context) {
        super(context);

        View contentView = LayoutInflater.from(this.context).inflate(R.layout.durec_subscribe_guidance_layout, null);
        setContentView(contentView);
        setWidth(-1);
        setHeight(-1);

        this.contentView.setOnClickListener(new GuidanceClickListener(this));
        guidanceText = contentView.findViewById(R.id.guidance_text);
        // The timer starts here, at construction, not when the window is shown.
        scheduleAutoDismiss();
        setListener(new FloatingDismissCallback(this));
    }

    private void scheduleAutoDismiss() {
        dismissTask = new AutoDismissTask(this);
        handler.postDelayed(dismissTask, 5 * 1000);
    }

    public void setPosition(float x, float y) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guidanceText.getLayoutParams();
        Resources resources = contentView.getResources();
        int iconSize = resources.getDimensionPixelOffset(R.dimen.durec_live_reward_icon_size);
        int offsetY = resources.getDimensionPixelSize(R.dimen.durec_live_reward_guidance_bubble_offset_y);
        // The bubble's right edge lines up with the icon's right edge. With a screen width of
        // 1080, x of 900 and iconSize of 100, rightMargin is 80; y of 200 with offsetY of 30 gives
        // a topMargin of 230.
        layoutParams.rightMargin = (int) (ScreenUtils.getScreenWidth(context) - x - iconSize);
        layoutParams.topMargin = (int) (y + offsetY);
    }

    /**
     * In landscape the player is fullscreen, so the window also covers the status bar; the anchor
     * coordinates are taken on screen and then need no offset in either case.
     */
    public void setLandscape(boolean landscape) {
        // Sets or clears only the fullscreen bit and leaves the other flags as they are.
        if (landscape) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
    }

    @Override
    protected WindowManager.LayoutParams createDefaultParams() {
        WindowManager.LayoutParams params = super.createDefaultParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        return params;
    }

    @Override
    protected String getReportName() {
        return FloatingGuidanceWindow.class.getSimpleName();
    }

    @Override
    public void hide() {
        super.hide();
        // 隐藏的时候要把 dismissTask 移除
        if(handler != null && dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
    }
}
