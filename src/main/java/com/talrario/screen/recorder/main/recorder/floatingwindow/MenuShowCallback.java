/*
 * Runs when the menu's show animation ends. It makes the center menu's content clickable, resets
 * its edge margin to 0, and expands the circle layout with the two flags given at construction.
 * Last, it runs onShown if one was given.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class MenuShowCallback implements AnimationEndCallback {
    final FloatingWindowManager2 manager;
    final boolean showFloating;
    final boolean showOther;
    final Runnable onShown;

    MenuShowCallback(FloatingWindowManager2 manager, boolean showFloating, boolean showOther, Runnable onShown) {
        this.manager = manager;
        this.showFloating = showFloating;
        this.showOther = showOther;
        this.onShown = onShown;
    }

    @Override
    public void onDone() {
        manager.centerMenu.setContentClickable(true);
        manager.centerMenu.setEdgeMargin(0);
        manager.circleLayout.setExpanded(showFloating, showOther);
        if (onShown != null) {
            onShown.run();
        }
    }
}
