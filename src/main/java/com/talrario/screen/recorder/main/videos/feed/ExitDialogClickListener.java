/*
 * Positive-button handler for the featured-videos exit prompt: it dismisses the dialog, then
 * finishes the owning VideoFeedActivity.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final VideoFeedActivity owner;

    ExitDialogClickListener(VideoFeedActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        owner.finish();
    }
}
