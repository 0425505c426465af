/*
 * Positive button of the size-mismatch dialog. It merges the list passed in, even though sizes
 * differ, then dismisses the dialog and logs the confirmation.
 */
package com.talrario.screen.recorder.main.videos.merge;

import android.content.DialogInterface;

import java.util.ArrayList;

class MergeConfirmListener implements DialogInterface.OnClickListener {
    final MergeActivity owner;
    final ArrayList list;

    MergeConfirmListener(final MergeActivity owner, final ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // The list is the one captured when the dialog was built, which is the same list
        // startMerge stored in selectedItems.
        owner.mergeVideos(list);
        dialogInterface.dismiss();
        owner.trackEvent("merge_confirm", null);
    }
}
