/*
 * Shows a guide bubble below the floating window's live button for existing users, inside a
 * GuideWindow built from the application context. It logs and gives up when the screen is not
 * taller than it is wide, or when the button reaches into the lowest quarter of the screen. The
 * bubble's arrow side and horizontal margin depend on the centre menu's edge. After the window is
 * shown, the guide is marked as shown in AppSettings.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.guide.GuideWindow;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

class OldUserGuideRunnable implements Runnable {
    final FloatingWindowManager2 floatingWindow;

    OldUserGuideRunnable(FloatingWindowManager2 manager) {
        floatingWindow = manager;
    }

    public void run() {
        int screenHeight = ScreenUtils.getScreenHeight(floatingWindow.appContext);
        int screenWidth = ScreenUtils.getScreenWidth(floatingWindow.appContext);
        // Width equal to height also returns, so square screens get no guide.
        if (screenWidth >= screenHeight) {
            Logger.log("FloatingWindowManager", "\u6A2A\u5C4F\u4E0B\u4E0D\u663E\u793A");
            return;
        }
        int location[] = new int[2];
        floatingWindow.liveButton.getLocationOnScreen(location);
        // Integer arithmetic: a height of 1920 gives 1440, so a button whose bottom is at 1440 or
        // lower stops here.
        if (location[1] + floatingWindow.liveButton.getHeight() >= screenHeight / 4 * 3) {
            Logger.log("FloatingWindowManager", "\u76F4\u64AD\u6309\u94AE\u4F4D\u7F6E\u4E0D\u6B63\u786E\uFF0C\u4E0D\u6EE1\u8DB3\u8001\u7528\u6237\u76F4\u64AD\u5F15\u5BFC\u5F39\u51FA\u4F4D\u7F6E");
            return;
        }
        GuideWindow guideWindow = new GuideWindow(floatingWindow.appContext);
        View view = LayoutInflater.from(floatingWindow.appContext).inflate(R.layout.durec_live_guide_old_user_layout, null);
        guideWindow.addContent(view);
        View textView = view.findViewById(com.talrario.screenrecorder.R.id.text);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The view was inflated without a parent, so it only gets layout params once addContent
        // places it; that call must come first. The bubble sits one dimension gap below the
        // button's bottom edge.
        layoutParams.topMargin = floatingWindow.appContext.getResources().getDimensionPixelSize(R.dimen.durec_guide_window_bubble_margin_top) + (location[1] + floatingWindow.liveButton.getHeight());
        // Edge 1 puts the bubble at the button's left x. Edge 2 right-aligns the text and measures
        // from the right. Any other value leaves the horizontal margins unchanged.
        int k = floatingWindow.centerMenu.getEdge();
        if (k == 1) {
            textView.setBackgroundResource(R.drawable.durec_bubble_up_right);
            layoutParams.leftMargin = location[0];
        } else if (k == 2) {
            textView.setBackgroundResource(R.drawable.durec_bubble_up_left);
            FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
            textParams.gravity = Gravity.RIGHT;
            // k is reused here for the margin dimension; for example, screen 1080, button x 900,
            // width 100 and margin 20 give 1080 - 900 - 50 - 20 = 110.
            k = floatingWindow.appContext.getResources().getDimensionPixelSize(R.dimen.durec_repair_guidance_bubble_margin);
            layoutParams.rightMargin = screenWidth - location[0] - floatingWindow.liveButton.getWidth() / 2 - k;
        }
        view.setLayoutParams(layoutParams);
        guideWindow.show();
        AppSettings.setOldUserLiveGuideShown();
    }
}
