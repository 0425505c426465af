/*
 * Share callback that reports a source built from the tag and an optional package, then clears the
 * fragment's selection; cancel does nothing.
 */
package com.talrario.screen.recorder.main.picture;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;

class StitchSaveListener implements ShareListener {

    final PictureListFragment fragment;

    StitchSaveListener(PictureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShared(String tag, String packageName) {
        // Tag mail with package a.b gives local_mail_a.b, while a null or empty package gives just
        // local_mail.
        String source = "local_" + tag + (TextUtils.isEmpty(packageName) ? "" : "_" + packageName);
        fragment.reportShare(source);
        fragment.clearSelection();
    }

    @Override
    public void onCancel() {
        // skip
    }

}
