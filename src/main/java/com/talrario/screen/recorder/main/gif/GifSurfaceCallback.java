/*
 * When a surface becomes ready and a projection is active, replaces the recorder's virtual display
 * with one that renders into that surface at the recorder's requested width, height and density.
 */
package com.talrario.screen.recorder.main.gif;

import android.media.projection.MediaProjection;
import android.view.Surface;

import com.talrario.screen.recorder.main.recorder.permission.RecordPermissionManager;

class GifSurfaceCallback implements SurfaceConsumer {
    final GifRecorder owner;

    GifSurfaceCallback(GifRecorder gifRecorder) {
        this.owner = gifRecorder;
    }

    @Override
    public void onSurfaceReady(Surface surface) {
        if (RecordPermissionManager.isProjectionActive()) {
            if (this.owner.display != null) {
                // The old display is released first, so the recorder holds only the newest one.
                this.owner.display.release();
            }
            // A refreshed projection is fetched with the recorder's context for every new surface.
            MediaProjection mediaProjection = RecordPermissionManager.refreshProjection(this.owner.context).projection;
            GifRecorder gifRecorder = this.owner;
            gifRecorder.display = mediaProjection.createVirtualDisplay("GIFDisplay", gifRecorder.requestedWidth, this.owner.requestedHeight, this.owner.densityDpi, 16, surface, null, null);
        }
    }
}
