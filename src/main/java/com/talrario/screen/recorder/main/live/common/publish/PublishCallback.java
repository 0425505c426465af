/*
 * Callbacks a publisher uses to report connection, start, stop, failure, encoder errors, the
 * figures reported when the encoder stops, and numeric status changes. Five of the seven methods
 * receive the LivePublisher; onConnected and onEncoderError do not.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;

public abstract interface PublishCallback
{
    public abstract void onConnected();

    public abstract void onStop(LivePublisher publisher);

    public abstract void onFailure(LivePublisher publisher, Exception exception);

    public abstract void onEncoderError(ConnectionStatus status, String message);

    public abstract void onEncoderStopped(LivePublisher publisher, int bitrate, long time);

    public abstract void onStart(LivePublisher publisher);

    /**
     * ProjectionResultHandler sends 0 here for a granted projection and 2 for a denied one.
     */
    public abstract void onStatusChanged(LivePublisher publisher, int status);
}
