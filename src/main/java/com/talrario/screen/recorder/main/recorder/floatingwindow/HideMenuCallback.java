/*
 * Runs when a hide animation ends. If the center menu exists, it saves the menu's x and y through
 * FloatingWindowManager2.setAppPosition; in either case it then makes the center untouchable.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class HideMenuCallback implements AnimationEndCallback {
    final ShowCompleteCallback holder;

    HideMenuCallback(ShowCompleteCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onDone() {
        if (holder.owner.floatingWindow.centerMenu != null) {
            FloatingWindowManager2.setAppPosition(holder.owner.floatingWindow.centerMenu.getX(), holder.owner.floatingWindow.centerMenu.getY());
        }
        holder.owner.floatingWindow.setCenterTouchable(false);
    }
}
