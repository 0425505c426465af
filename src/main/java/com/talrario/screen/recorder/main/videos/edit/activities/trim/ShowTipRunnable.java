/*
 * Shows the precise-cut tip just below the cut seek bar info bar, posted to the UI thread by the
 * activity after the user's first slider interaction. The tip view is inflated from its ViewStub
 * the first time and reused after that. The activity's tipView and tipText fields are shared with
 * ShowTipTextRunnable, and the auto-hide timer starts once the layout is updated.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.trim;

import android.view.ViewGroup;
import android.view.ViewStub;

import com.talrario.screenrecorder.R;

class ShowTipRunnable implements Runnable {
    final VideoTrimActivity activity;

    ShowTipRunnable(VideoTrimActivity trimActivity) {
        activity = trimActivity;
    }

    @Override
    public void run() {
        // A ViewStub can be inflated only once, so later runs reuse the stored view and never
        // touch the stub again.
        if (activity.tipView == null) {
            ViewStub stub = activity.findViewById(R.id.trim_view_tip);
            activity.tipView = stub.inflate();
            activity.tipText = activity.tipView.findViewById(R.id.durec_guidance_cut_text);
        }

        activity.tipText.setText(R.string.durec_precise_cut_tip);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) activity.tipView.getLayoutParams();
        // getBottom is read when this runs, so it reflects the info bar's current layout, or 0 if
        // the bar has not been laid out yet.
        lp.topMargin = activity.cutSeekBarInfoBar.getBottom();

        ((ViewGroup)(activity.tipView.getParent())).updateViewLayout(activity.tipView, lp);

        activity.showTipAutoHide();
    }
}
