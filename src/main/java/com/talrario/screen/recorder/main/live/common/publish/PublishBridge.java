/*
 * Forwards the encoder's MuxerCallback events to a LivePublisher: start, stop time and failure go
 * to its listener when one is set, video timestamps go to its config, and samples go to its FLV
 * muxer on the matching track index.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.muxer.BaseMediaEncoder;
import com.talrario.screen.recorder.utils.Logger;

import java.nio.ByteBuffer;

/**
 * Bridge between LiveEncoder and LivePublisher.
 */
class PublishBridge implements MuxerCallback {

    final LivePublisher publisher;

    PublishBridge(LivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void start() {
        if (publisher.listener != null) {
            publisher.listener.onStart(publisher);
        }
    }

    @Override
    public void stop() {
        Logger.info("LivePublish", "Exception,cancel to publish.");
    }

    /**
     * Reached when every source stopped without a stop request; passes the last time as the
     * stopped position, with 0 as the second argument.
     */
    @Override
    public void setTimestamp(long ms) {
        if (publisher.listener != null) {
            publisher.listener.onEncoderStopped(publisher, 0, ms);
        }
    }

    /**
     * Only video timestamps are forwarded; audio ones are dropped.
     */
    @Override
    public void setTimestampWithKey(long ms, boolean isAudio) {
        if (publisher.config != null) {
            if (!isAudio) {
                publisher.config.onTimestamp(ms);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        if (publisher.listener != null) {
            publisher.listener.onFailure(publisher, e);
        }
    }

    /**
     * Samples that arrive while the FLV muxer is not running are discarded.
     */
    @Override
    public void writeSample(boolean isAudio, ByteBuffer buf, MediaCodec.BufferInfo addition) {
        if (publisher.flvMuxer.isRunning()) {
            if (isAudio) {
                publisher.flvMuxer.writeFrame(publisher.audioTrackIndex, buf, addition);
            } else {
                publisher.flvMuxer.writeFrame(publisher.videoTrackIndex, buf, addition);
            }
        }
    }

    /**
     * Always returns 0; writeSample takes the track indexes from the publisher's own fields.
     */
    @Override
    public int onTrackAdded(BaseMediaEncoder source, boolean isAudio, MediaFormat mediaFormat) {
        publisher.addTrack(mediaFormat);
        return 0;
    }
}
