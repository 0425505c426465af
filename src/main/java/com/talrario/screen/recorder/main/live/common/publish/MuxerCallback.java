/*
 * Contract for a muxer sink: start and stop, error delivery, timestamp updates with or without a
 * video flag, track registration that returns an int, and writing encoded samples marked as audio
 * or video.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.muxer.BaseMediaEncoder;

import java.nio.ByteBuffer;

public interface MuxerCallback {
    void start();
    void stop();
    void onError(Exception e);
    void setTimestamp(long timestamp);
    void setTimestampWithKey(long timestamp, boolean isVideo);

    int onTrackAdded(BaseMediaEncoder mediaEncoder, boolean isAudio, MediaFormat format);
    void writeSample(boolean isAudio, ByteBuffer buffer, MediaCodec.BufferInfo info);
}
