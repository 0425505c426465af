/*
 * Main-thread task, posted by PictureDeleter.notifyDeleteResult, that shows one short toast whose
 * content depends on the stored flag.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class DeleteResultTask implements Runnable {

    final boolean success;
    final PictureDeleter owner;

    DeleteResultTask(PictureDeleter pictureDeleter, boolean success) {
        owner = pictureDeleter;
        this.success = success;
    }

    @Override
    public void run() {
        // On success the deleter's position value is handed to ToastUtils; on failure the fixed
        // delete-failed string is shown.
        if (success) {
            ToastUtils.showShort(owner.position);
        } else {
            ToastUtils.showShort(R.string.durec_del_fail);
        }
    }
}
