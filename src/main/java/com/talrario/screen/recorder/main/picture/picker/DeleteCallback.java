/*
 * Receives the answer to the delete prompt started by SendClickListener and reports it, tagged
 * with whether the picture was a gif.
 */
package com.talrario.screen.recorder.main.picture.picker;

import com.talrario.screen.recorder.main.picture.StitchCallback;

class DeleteCallback implements StitchCallback {
    final SendClickListener owner;
    final boolean isGif;

    DeleteCallback(SendClickListener owner, boolean isGif) {
        this.owner = owner;
        this.isGif = isGif;
    }

    @Override
    public void onConfirm() {
        // With one path or none left, the preview closes instead of showing an empty pager.
        // Otherwise the current index is removed and the adapter is notified so the pages are
        // rebuilt.
        if (owner.activity.pictureFragment.getPaths().size() <= 1) {
            owner.activity.finish();
        } else {
            owner.activity.pictureFragment.getPaths().remove(owner.activity.pictureFragment.getCurrentIndex());
            owner.activity.pictureFragment.getViewPager().getAdapter().notifyDataSetChanged();
        }
        owner.activity.reportDeleteSuccess(isGif);
    }

    @Override
    public void onCancel() {
        owner.activity.reportDeleteFail(isGif);
    }
}
