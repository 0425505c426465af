/*
 * Forwards a group picked in the search dialog to the live-target dialog's select listener as an
 * added item.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.main.live.common.search.SelectionCallback;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.utils.Logger;

class GroupSelectListener implements SelectionCallback {
    final LiveTargetDialog owner;

    GroupSelectListener(LiveTargetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(Object selected) {
        // Selections that are not a FacebookGroup, null included, are ignored, and nothing is
        // forwarded while selectListener is unset.
        if (selected instanceof FacebookGroup) {
            FacebookGroup group = (FacebookGroup)selected;
            Logger.info("fbltdialog", "onGroupSelected:" + group);
            if (this.owner.selectListener != null) {
                this.owner.selectListener.onItemAdd(group);
            }

        }
    }
}
