package com.talrario.screen.recorder.main.live.platforms.youtube.guide;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screenrecorder.R;

/**
 * Bubble pointing at the donation button. It hides itself five seconds after construction, whether
 * or not it was shown.
 */
public class DonationGuidePopup extends FloatingWindow {
    Handler handler = new Handler();
    Runnable dismissTask;
    private TextView textView;

    public DonationGuidePopup(Context context) {
        super(context);
        View layout = LayoutInflater.from(this.context).inflate(R.layout.durec_live_reward_guidance_layout, null);
        setContentView(layout);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        contentView.setOnClickListener(new DonationGuideClickListener(this));
        textView = layout.findViewById(R.id.live_reward_guidance_text);
        scheduleDismiss();
    }

    /**
     * messageId is a string resource id, not literal text.
     */
    public void showMessage(int messageId) {
        textView.setText(messageId);
        super.show();
    }

    /**
     * Places the bubble relative to the point (x, y). The left edge is pulled left by offsetX and
     * the top pushed down by offsetY. The window starts at y and its height is the screen height
     * minus y. For example, on a 2000 px screen with y = 1500, the window is 500 px tall. The cast
     * requires textView's parent to be a FrameLayout.
     */
    public void showAt(int x, int y) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        Resources resources = contentView.getResources();
        int offsetX = resources.getDimensionPixelOffset(R.dimen.durec_live_reward_guidance_bubble_offset_x);
        int offsetY = resources.getDimensionPixelSize(R.dimen.durec_live_reward_guidance_bubble_offset_y);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.leftMargin = x - offsetX;
        layoutParams.topMargin = offsetY;
        textView.setLayoutParams(layoutParams);
        setHeight(FloatingWindowUtils.getScreenHeight(this.context) - y);
        setY(y);
        refresh();
    }

    /**
     * 5 * 1000 ms gives a five-second lifetime. The task is kept in dismissTask so hide and click
     * can cancel it.
     */
    private void scheduleDismiss() {
        dismissTask = new DonationGuideAutoDismiss(this);
        handler.postDelayed(dismissTask, 5 * 1000);
    }

    @Override
    protected String getReportName() {
        return "直播打赏按钮引导";
    }

    @Override
    protected WindowManager.LayoutParams createDefaultParams() {
        // Keeps this as an ordinary application window instead of the base class's default type.
        WindowManager.LayoutParams params = super.createDefaultParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        return params;
    }

    /**
     * Cancels the pending auto-dismiss along with hiding.
     */
    @Override
    public void hide() {
        super.hide();
        if (handler != null && dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
    }
}
