/*
 * Callback for a child view being shown or hidden.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import android.view.View;

interface ViewEventListener {
    void onViewShown(View child);

    void onViewHidden(View child);
}
