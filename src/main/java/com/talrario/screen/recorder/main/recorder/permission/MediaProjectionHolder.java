/*
 * Mutable holder for a MediaProjection that code can fill in and share by reference.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.media.projection.MediaProjection;

public class MediaProjectionHolder {
    public MediaProjection projection;

    public MediaProjectionHolder() {
        super();
    }
}
