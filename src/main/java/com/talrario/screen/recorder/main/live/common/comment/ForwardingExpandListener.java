/*
 * Passes the historical panel's expand changes to the manager's comment window, and does nothing
 * before start has created that window.
 */
package com.talrario.screen.recorder.main.live.common.comment;

class ForwardingExpandListener implements ExpandListener {
    final CommentBoxManager manager;

    ForwardingExpandListener(CommentBoxManager manager) {
        this.manager = manager;
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        if (manager.window != null) {
            manager.window.setExpanded(expanded);
        }
    }
}
