/*
 * Turns the result of a screen projection permission request into a status event for the
 * publisher's listener. A non-null projection counts as granted.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.main.recorder.permission.MediaProjectionHolder;
import com.talrario.screen.recorder.main.recorder.permission.RecordAudioPermission;
import com.talrario.screen.recorder.main.recorder.permission.ResultCallback;

class ProjectionResultHandler
        implements ResultCallback
{
    final LivePublisher publisher;

    ProjectionResultHandler(LivePublisher publisher)
    {
        this.publisher = publisher;
    }

    @Override
    public void onResult(MediaProjectionHolder holder)
    {
        // On denial the audio recording permission is released before the listener is told. With
        // no listener set, that release is the only effect.
        boolean granted = holder.projection != null;
        if (!granted)
            RecordAudioPermission.release();
        // Status 0 when the projection was granted, 2 otherwise
        if (this.publisher.listener != null)
            this.publisher.listener.onStatusChanged(this.publisher, granted ? 0 : 2);
    }
}
