/*
 * Callback that turns a confirm into the fragment's delete-success report and a cancel into its
 * delete-failure report.
 */
package com.talrario.screen.recorder.main.picture;

class StitchActionListener implements StitchCallback {

    final PictureListFragment fragment;

    StitchActionListener(PictureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.reportDeleteSuccess();
    }

    @Override
    public void onCancel() {
        fragment.reportDeleteFail();
    }
}
