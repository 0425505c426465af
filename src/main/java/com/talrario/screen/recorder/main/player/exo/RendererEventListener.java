/*
 * Receives renderer, chunk-loading and decoder events that ExoMediaPlayer relays unchanged from
 * its own callbacks. No method here is called unless an implementation was supplied through
 * setRendererListener.
 */
package com.talrario.screen.recorder.main.player.exo;

import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.chunk.Format;

public interface RendererEventListener {

    void onRendererInit(int counterName, long elapsed);

    void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs);

    void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

    void onDroppedFrames(int count, long elapsed, long timeStamp);

    void onAvailableRangeChanged(int sourceId, TimeRange timeRange);

    /**
     * Called for type 0 formats, after ExoMediaPlayer has stored the format for f().
     */
    void onVideoFormatEnabled(Format format, int trigger, long mediaTimeMs);

    void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long durationMs);

    /**
     * Called for type 1 formats; ExoMediaPlayer does not store this format.
     */
    void onAudioFormatEnabled(Format formatEnabled, int trigger, long mediaTimeMs);
}
