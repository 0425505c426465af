/*
 * Holds a view with its original position and the layout-param width and height read at
 * construction, for the welcome guide fragment that owns it.
 */
package com.talrario.screen.recorder;

import android.view.View;

class ViewLayoutInfo {
    float originX;
    float originY;
    final WelcomeGuideFirstFragment owner;
    int height;
    View view;
    int width;

    public ViewLayoutInfo(WelcomeGuideFirstFragment welcomeGuideFirstFragment, View view, float originalX, float originalY) {
        owner = welcomeGuideFirstFragment;
        this.view = view;
        originX = originalX;
        originY = originalY;
        width = view.getLayoutParams().width;
        height = view.getLayoutParams().height;
    }
}
