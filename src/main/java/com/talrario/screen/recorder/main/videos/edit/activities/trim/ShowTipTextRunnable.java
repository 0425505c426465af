/*
 * Shows a guide text chosen by the caller just below the range seek bar, posted to the UI thread
 * from showGuideIfNeeded. It shares lazy inflation of the tip view with ShowTipRunnable, so
 * whichever runs first inflates the stub and the other reuses the view. It then starts the same
 * auto-hide timer.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.trim;

import android.view.ViewGroup;
import android.view.ViewStub;

import com.talrario.screenrecorder.R;

class ShowTipTextRunnable implements Runnable {
    final VideoTrimActivity activity;
    final int textRes;

    ShowTipTextRunnable(final VideoTrimActivity trimActivity, final int textRes1) {
        activity = trimActivity;
        textRes = textRes1;
    }

    @Override
    public void run() {
        if (activity.tipView == null) {
            ViewStub stub = activity.findViewById(R.id.trim_view_tip);
            activity.tipView = stub.inflate();
            activity.tipText = activity.tipView.findViewById(R.id.durec_guidance_cut_text);
        }

        activity.tipText.setText(textRes);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) activity.tipView.getLayoutParams();
        // The range seek bar is the anchor here, whereas the precise-cut tip is placed under the
        // info bar instead.
        lp.topMargin = activity.rangeSeekBar.getBottom();

        ((ViewGroup)(activity.tipView.getParent())).updateViewLayout(activity.tipView, lp);

        activity.showTipAutoHide();
    }
}
