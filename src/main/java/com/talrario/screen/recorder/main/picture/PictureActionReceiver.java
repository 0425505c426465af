/*
 * Turns local broadcasts into calls on PictureListFragment: clear the selection, add an image by
 * path, or remove an image by path.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PictureActionReceiver extends BroadcastReceiver {
    final PictureListFragment fragment;

    PictureActionReceiver(PictureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the fragment is not attached are dropped, since the
        // fragment's list code reads views and resources.
        if (fragment.isAdded()) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.talrario.screen.recorder.action.CLEAR_BTN_STATE")) {
                fragment.clearSelection();
            } else if (TextUtils.equals(action, "com.talrario.screen.recorder.action.ADD_NEW_IMAGE")) {
                String path = intent.getStringExtra("key_image_path");
                // An add with a null or empty path is ignored, so addImage never gets an empty
                // path.
                if (!TextUtils.isEmpty(path)) {
                    fragment.addImage(path);
                }
            } else if (TextUtils.equals(action, "com.talrario.screen.recorder.action.REMOVE_IMAGE")) {
                // Remove passes the extra as it is, so a missing extra reaches removeImage as
                // null.
                fragment.removeImage(intent.getStringExtra("key_image_path"));
            }
        }
    }
}
