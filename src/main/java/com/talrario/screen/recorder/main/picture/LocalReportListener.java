/*
 * Turns a finished local share into an analytics label, reports it, and then clears the fragment's
 * selection; a cancelled share changes nothing.
 */
package com.talrario.screen.recorder.main.picture;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;

class LocalReportListener implements ShareListener {

    final PictureListFragment fragment;

    LocalReportListener(PictureListFragment pictureListFragment) {
        this.fragment = pictureListFragment;
    }

    @Override
    public void onShared(String app, String path) {
        // App "x" with an empty path gives "local_x"; with path "p" it gives "local_x_p".
        String localType = "local_" + app + (TextUtils.isEmpty(path) ? "" : ("_" + path));

        fragment.reportShare(localType);
        fragment.clearSelection();
    }

    @Override
    public void onCancel() {
    }
}
