/*
 * Image view for the floating record button that switches between a frame-by-frame recording
 * animation and a stop icon. The animating flag tracks which one is showing. pauseAnim and
 * resumeAnim only stop or restart the animation while it is showing, and leave the stop icon
 * alone.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;

import com.talrario.screenrecorder.R;

public class RecordAnimImageView extends AppCompatImageView {
    private final AnimationDrawable recordAnim;
    private final Drawable stopDrawable;
    private boolean animating;

    /**
     * This private field is never changed, so showRecordAnim always starts the animation.
     */
    private boolean animationEnabled = true;

    public RecordAnimImageView(Context context) {
        super(context);
        // The animation drawable is shown but not started here, and animating is still false, so
        // resumeAnim does nothing until showRecordAnim runs.
        recordAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.durec_float_rec_videos_anim);
        setImageDrawable(recordAnim);
        stopDrawable = getResources().getDrawable(R.drawable.durec_float_rec_stop_selector);
    }

    public void showRecordAnim() {
        animating = true;
        setImageDrawable(recordAnim);
        if (animationEnabled) {
            recordAnim.start();
        }
    }

    public void showStopIcon() {
        animating = false;
        setImageDrawable(stopDrawable);
        recordAnim.stop();
    }

    public void resumeAnim() {
        if (animating) {
            recordAnim.start();
        }
    }

    public void pauseAnim() {
        if (animating) {
            recordAnim.stop();
        }
    }
}
