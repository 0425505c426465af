/*
 * Shows a guide overlay pointing at the watermark preview: it is posted from
 * WatermarkSettingsActivity.onModeEnabled, places its content a third of the way down the preview,
 * then calls AppSettings.setMoveGuideShown with false.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.guide.GuideWindow;
import com.talrario.screenrecorder.R;

class MoveGuideRunnable implements Runnable {
    final WatermarkSettingsActivity activity;

    MoveGuideRunnable(WatermarkSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GuideWindow guideWindow = new GuideWindow(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.durec_watermark_move_guide_layout, null);
        guideWindow.addContent(view);
        int[] loc = new int[2];
        activity.previewer.getLocationOnScreen(loc);
        // The view was inflated with no parent, so it has layout params only after addContent
        // attaches it; this read must stay after that call.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Example: a preview top at screen y 200 with height 900 gives a top margin of 200 + 300 =
        // 500 pixels.
        params.topMargin = loc[1] + (activity.previewer.getHeight() / 3);
        view.setLayoutParams(params);
        guideWindow.show();
        AppSettings.setMoveGuideShown(false);
    }
}
