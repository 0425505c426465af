/*
 * Main-thread task that removes one picture's traces after deletion and then reports success to
 * the deleter's callback.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.main.provider.MediaProvider;

class PictureRemoveTask implements Runnable {

    final PictureDeleter owner;
    final String path;

    PictureRemoveTask(PictureDeleter deleter, String path) {
        this.owner = deleter;
        this.path= path;
    }

    @Override
    public void run() {
        // The broadcast goes out first, before the media entry and attach info are removed.
        owner.sendRemoveBroadcast(path);
        MediaProvider.removeMedia(path);
        FileAttachInfoManager.clearAll();
        FileAttachInfoManager.removeInfo(path, "attach_classname_");
        FileAttachInfoManager.removeInfo(path, "attach_pkgname_");
        FileAttachInfoManager.removeInfo(path, "attach_appname_");
        FileAttachInfoManager.clearTempInfo();
        // onConfirm runs once for each removed path, only when a callback is set.
        if (owner.callback != null)
            owner.callback.onConfirm();
    }
}
