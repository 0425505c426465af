/*
 * Callback that receives a finished Bitmap, as DialogConfirmListener delivers on confirm.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
