package com.talrario.screen.recorder.main.recorder.floatingwindow;

class HideMenuCallback implements EndCallback {
    final ShowCompleteCallback holder;

    HideMenuCallback(ShowCompleteCallback holder) {
        this.holder = holder;
    }

    /**
     * Saves the center menu position only if the menu exists. The center is made non-touchable in
     * every case.
     */
    @Override
    public void onEnd() {
        if (holder.owner.floatingWindow.centerMenu != null) {
            FloatingWindowManager2.savePosition(holder.owner.floatingWindow.centerMenu.getX(), holder.owner.floatingWindow.centerMenu.getY());
        }
        holder.owner.floatingWindow.setCenterTouchable(false);
    }
}
