/*
 * Main-thread task, posted by PictureDeleter.notifyChanged, that calls the deleter's callback
 * onCancel when a callback has been set.
 */
package com.talrario.screen.recorder.main.picture;

class DeleteFinishedTask implements Runnable {
    final PictureDeleter deleter;

    DeleteFinishedTask(PictureDeleter pictureDeleter) {
        this.deleter = pictureDeleter;
    }

    @Override
    public void run() {
        if (deleter.callback != null)
            deleter.callback.onCancel();
    }
}
