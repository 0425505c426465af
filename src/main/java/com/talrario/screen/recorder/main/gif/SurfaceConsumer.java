/*
 * Receives the surface of a newly created ImageReader to render into.
 */
package com.talrario.screen.recorder.main.gif;

import android.view.Surface;

public interface SurfaceConsumer {
    void onSurfaceReady(Surface surface);
}
