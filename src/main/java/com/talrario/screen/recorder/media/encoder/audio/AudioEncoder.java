/*
 * Encodes captured PCM into AAC within the MediaEncoder lifecycle. canConfigure prepares an
 * AudioCapture unless recordAudio is off, adopts the recorder's real rate and channel count, then
 * builds an AAC-LC format and starts an AAC codec. The lifecycle hooks forward to the capture:
 * start and stop run and end its thread, pause and resume halt and restart emission, and suspend
 * and unsuspend switch to silent frames that keep time. Captured buffers reach the encoder through
 * AudioListenerAdapter calling onBuffer.
 */
package com.talrario.screen.recorder.media.encoder.audio;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.encoder.async.MediaEncoder;
import com.talrario.screen.recorder.media.util.CodecSelector;
import com.talrario.screen.recorder.media.util.CodecWrapper;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.PcmRecorder;

import java.nio.ByteBuffer;

public class AudioEncoder extends MediaEncoder {
    private int sampleRate = 44100;
    private int channelCount = 1;
    private boolean recordAudio = true;
    private PcmRecorder pcmRecorder = null;
    private AudioCapture capture = null;
    private AudioCaptureListener captureListener = new AudioListenerAdapter(this);

    /**
     * A non-positive sample rate or channel count keeps the defaults of 44100 Hz and one channel.
     */
    public AudioEncoder(int sampleRate, int channelCount, boolean recordAudio) {
        if (sampleRate > 0) {
            this.sampleRate = sampleRate;
        }

        if (channelCount > 0) {
            this.channelCount = channelCount;
        }
        this.recordAudio = recordAudio;
    }

    /**
     * Rate and channel count stay at their defaults until prepareCapture reads them from this
     * recorder.
     */
    public AudioEncoder(PcmRecorder pcmRecorder) {
        this.pcmRecorder = pcmRecorder;
        this.recordAudio = true;
    }

    @Override
    public int getFrameCount() {
        return sampleRate;
    }

    @Override
    public int getDuration() {
        return channelCount;
    }


    @Override
    protected boolean canConfigure() {
        boolean result = false;
        Logger.info("MediaAudioEncoder", "prepare:");
        // Clears the end-of-stream flags inherited from MediaEncoder before each configuration.
        eosQueued = false;
        outputEos = false;

        try {
            // When recordAudio is false no capture is prepared, so only the codec is set up and
            // the lifecycle hooks below do nothing.
            if (recordAudio && !this.prepareCapture()) {
                Logger.warn("MediaAudioEncoder", "Prepare AudioRecorder failed");
                result = false;
            } else {
                // The selected info is only checked for null and logged; the codec itself is
                // created below by MIME type.
                MediaCodecInfo audioCodecInfo = CodecSelector.selectCodec("audio/mp4a-latm", true);
                if (audioCodecInfo == null) {
                    Logger.warn("MediaAudioEncoder", "Unable to find an appropriate codec for audio/mp4a-latm");
                    result = false;
                } else {
                    Logger.info("MediaAudioEncoder", "selected codec: " + audioCodecInfo.getName());
                    //其中 参数 "mime" 中的 audio/mp4a-latm 为MPEG4 AAC音频标准,这个是很常见的.
                    //参数 "sample-rate" 为音频的采样率, 通常我们使用的文件,48000 和 44100比较常见.
                    //参数 "channel-count"为 通道数,1为：单通道，2为：立体声.

                    mediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", this.sampleRate, this.channelCount);
                    //配置AAC编码的音频 profile
                    mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                    // Any channel count other than 1 is declared stereo.
                    int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
                    mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, channelConfig);
                    mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
                    Logger.info("MediaAudioEncoder", "format: " + mediaFormat);
                    codec = CodecWrapper.createByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                    codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    codec.start();
                    Logger.info("MediaAudioEncoder", "prepare finishing");
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("MediaAudioEncoder", "prepare error!");
            result = false;
        }

        return result;
    }

    private boolean prepareCapture() {
        // An existing capture is stopped before a new one replaces it, so each configuration
        // builds a fresh capture.
        if (this.capture != null) {
            this.capture.stop();
        }

        if (this.pcmRecorder != null) {
            this.capture = new AudioCapture(this.pcmRecorder, this.captureListener);
        } else {
            this.capture = new AudioCapture(this.sampleRate, this.channelCount, this.captureListener);
        }

        boolean result = false;
        // The capture's actual rate and channel count are copied back here so the AAC format built
        // in canConfigure matches what the recorder delivers.
        if (this.capture.prepare()) {
            this.sampleRate = this.capture.getSampleRate();
            this.channelCount = this.capture.getChannelCount();
            result = true;
        }

        return result;
    }

    @Override
    protected void onOutputFormat(MediaFormat outputFormat) {
        if (this.capture != null && outputFormat != null) {
            // The encoder's max input size becomes the capture's read size; a missing key yields
            // -1, which setBufferSize turns into 2048.
            this.capture.setBufferSize(MediaFormatUtil.getInt(outputFormat, MediaFormat.KEY_MAX_INPUT_SIZE, -1));
        }
    }

    @Override
    protected void onStart() {
        if (this.capture != null) {
            this.capture.start();
        }

    }

    @Override
    protected void onStop() {
        if (this.capture != null) {
            this.capture.stop();
        }
    }

    @Override
    protected void onPause2() {
        if (this.capture != null) {
            this.capture.pause();
        }

    }

    @Override
    protected void onResume2() {
        if (this.capture != null) {
            this.capture.resume();
        }
    }

    /**
     * Unlike pause, muting keeps the capture thread emitting frames, filled with silence, so
     * timestamps keep advancing.
     */
    @Override
    protected void onSuspend() {
        if (this.capture != null) {
            this.capture.mute();
        }

    }

    @Override
    protected void onUnsuspend() {
        if (this.capture != null) {
            this.capture.unmute();
        }

    }

    @Override
    public boolean isAudio() {
        return true;
    }

    @Override
    protected void queueOutputFrame(int outputIndex, ByteBuffer outBuffer, MediaCodec.BufferInfo bufferInfo) {
        super.queueOutputFrame(outputIndex, outBuffer, bufferInfo);
    }

    @Override
    protected void onFinished() {
        super.onFinished();
        // A recorder passed to the constructor is released here once the encoder finishes.
        if (this.pcmRecorder != null) {
            this.pcmRecorder.release();
        }
    }
}
