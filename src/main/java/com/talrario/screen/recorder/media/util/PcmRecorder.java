package com.talrario.screen.recorder.media.util;

import android.media.AudioRecord;

import java.nio.ByteBuffer;

/**
 * A started AudioRecord that hands out 16-bit PCM, with the rate, channels and encoding it runs at.
 */
public class PcmRecorder {
    private final AudioRecord record;
    private final int sampleRate;
    private final int channelCount;
    private final int encoding;

    public PcmRecorder(AudioRecord record, int sampleRate, int channelCount, int encoding) {
        this.record = record;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getEncoding() {
        return encoding;
    }

    /**
     * Reads up to size bytes into buffer from its position; returns the bytes read or an
     * AudioRecord error code.
     */
    public int read(ByteBuffer buffer, int size) {
        return record.read(buffer, size);
    }

    public void release() {
        try {
            record.stop();
        } catch (IllegalStateException ignore) {
        }
        record.release();
    }
}
