/*
 * Listens to item events in the live-target list: selecting a target scrolls the dialog to that
 * holder's position, while an expand event is only logged.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.ui.listener.ItemListener;
import com.talrario.screen.recorder.ui.tree.model.TargetViewHolder;
import com.talrario.screen.recorder.utils.Logger;

class ListExpandListener implements ItemListener {
    final LiveTargetDialog owner;

    ListExpandListener(LiveTargetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTargetSelected(TargetViewHolder holder, int position) {
        Logger.info("fbltdialog", "onListItemExpanded = " + position);
        // The holder and its list position are passed on to the dialog exactly as the list
        // delivered them.
        this.owner.scrollTo(holder, position);
    }

    @Override
    public void onTargetExpanded(TargetViewHolder holder, int position) {
        Logger.info("fbltdialog", "onListItemCollapsed = " + position);
    }
}
