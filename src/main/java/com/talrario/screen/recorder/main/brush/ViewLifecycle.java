/*
 * Callbacks a brush view stage receives for attach, show, hide and configuration change, plus a
 * query for whether it is showing.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.content.res.Configuration;

interface ViewLifecycle {

    void onAttach(Context context);

    void onShow(Context context);

    void onConfigurationChanged(Configuration newConfig);

    boolean isShowing(Context context);

    void onHide(Context context);

}
