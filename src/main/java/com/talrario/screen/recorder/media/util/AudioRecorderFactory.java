package com.talrario.screen.recorder.media.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Opens an AudioRecord for 16-bit PCM, trying the given sample rates and channel counts in turn
 * until one initializes. Returns null when none does.
 */
public class AudioRecorderFactory {

    public static PcmRecorder create(int sampleRate, int channelCount, int bufferSize, boolean start) {
        return createForSampleRate(sampleRate, channelCount, bufferSize, start);
    }

    public static PcmRecorder createForSampleRate(int sampleRate, int channelCount, int bufferSize, boolean start) {
        return open(MediaRecorder.AudioSource.MIC, sampleRate, channelCount, bufferSize, start);
    }

    /** Tries the microphone at each sample rate (its one caller hands FlvMuxer.SAMPLE_RATES) and channel count. */
    public static PcmRecorder createForSources(int[] sampleRates, int[] channelCounts, int bufferSize, boolean start) {
        for (int sampleRate : sampleRates) {
            for (int channelCount : channelCounts) {
                PcmRecorder recorder = open(MediaRecorder.AudioSource.MIC, sampleRate, channelCount, bufferSize, start);
                if (recorder != null) {
                    return recorder;
                }
            }
        }
        return null;
    }

    private static PcmRecorder open(int source, int sampleRate, int channelCount, int bufferSize, boolean start) {
        int channelConfig = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int encoding = AudioFormat.ENCODING_PCM_16BIT;
        int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
        if (minSize <= 0) {
            return null;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(source, sampleRate, channelConfig, encoding, Math.max(minSize, bufferSize) * 2);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return null;
            }
            if (start) {
                record.startRecording();
                if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    record.release();
                    return null;
                }
            }
            return new PcmRecorder(record, sampleRate, channelCount, encoding);
        } catch (Exception e) {
            if (record != null) {
                record.release();
            }
            return null;
        }
    }
}
