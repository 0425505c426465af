/*
 * Abstract source of a Bitmap rendered to fit a given view size; subclasses implement render.
 */
package com.talrario.screen.recorder.media.render.overlay.decoration.model.content;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.utils.Size;

public abstract class BitmapProvider {
    public abstract Bitmap render(Size viewSize);
}
