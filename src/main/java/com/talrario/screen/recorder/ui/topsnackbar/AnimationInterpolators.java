/*
 * Holds one shared instance each of a linear, a fast-out-slow-in and a decelerate interpolator, so
 * animations can reuse them instead of allocating new ones.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class AnimationInterpolators {

    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

}
