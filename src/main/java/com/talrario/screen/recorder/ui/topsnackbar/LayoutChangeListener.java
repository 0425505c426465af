/*
 * Callback receiving a view and its new bounds after a layout change.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import android.view.View;

interface LayoutChangeListener {
    void onLayoutChange(View v, int left, int top, int right, int bottom);
}
