/*
 * Runnable that, when run, shows the held bitmap in the thumbnail view reached through the
 * loader's owner.
 */
package com.talrario.screen.recorder.main.scene.result;

import android.graphics.Bitmap;

class BitmapSetter implements Runnable {
    final ThumbnailLoader owner;
    final Bitmap bitmap;

    /**
     * Only stores its arguments; nothing touches the view until run is called.
     */
    BitmapSetter(ThumbnailLoader owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.owner.thumbView.setImageBitmap(bitmap);
    }
}
