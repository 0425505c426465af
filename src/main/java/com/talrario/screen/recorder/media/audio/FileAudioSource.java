/*
 * Decodes an audio file into PCM buffers in the output format set by config and passes them on
 * through notifyBuffer with rewritten timestamps. start runs a FileDecoder over the configured
 * range. When volume is zero or preparation fails, and loop is set, it starts an AudioBufferPool
 * producer feeding frameRelay instead. processBuffer passes buffers through when no work is
 * needed. Otherwise it resamples, converts channels, scales volume, mixes the effect and repacks
 * the data into three pooled 2048-byte direct buffers. running gates every loop and wait.
 */
package com.talrario.screen.recorder.media.audio;

import android.media.MediaCodec;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.talrario.screen.recorder.media.decoder.impl.FileDecoder;
import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.extract.BaseProcessor;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FileAudioSource extends BaseProcessor {
    AudioPcmFormat config;
    boolean running = false;
    private BackgroundAudioMixer effect;
    private AudioResampler resampler;
    private AudioBufferPool encoder;
    private BaseDecoder decoder;
    private ByteBuffer inputBuffer;
    private ByteBuffer resampledBuffer;
    private OutputBuffer pendingBuffer;
    /**
     * Describes the incoming PCM. Both values start equal to the output format, so resampling and
     * channel conversion stay off until they are changed.
     */
    int sampleRate;
    int channelCount;
    /**
     * Holds the output timeline in microseconds. seek sets it before start; after that it advances
     * only through updatePosition.
     */
    private long presentationTimeUs;
    private boolean loop;
    private long endTimeUs;
    private String path;
    /**
     * Counts the bytes emitted on the converted path and is turned into time as bytes / (rate ×
     * channels × 2). Example: 192000 bytes at 48000 Hz stereo is one second.
     */
    private long bytesWritten = 0;
    /**
     * -1 means no input timestamp has been seen yet, so the first buffer sets the base without
     * moving the position.
     */
    private long lastInputTimeUs = -1;
    /**
     * Filled with three buffers in the constructor; recycleBuffer puts buffers back only while
     * running.
     */
    private final List<OutputBuffer> bufferPool = new ArrayList<OutputBuffer>(3);
    private ResultCallback releaseCallback = new ReleaseBufferCallback(this);
    private CodecCallback codecCallback = new AudioSourceCodecListener(this);
    private OutputBufferListener frameRelay = new PrimaryFrameRelay(this);

    public FileAudioSource(String path, AudioPcmFormat outConfig, boolean loop) {
        this(path, outConfig, null, loop);
    }

    public FileAudioSource(String path, AudioPcmFormat outConfig, BackgroundAudioMixer effect, boolean loop) {
        this.presentationTimeUs = 0L;
        this.path = path;
        this.config = outConfig;
        this.effect = effect;
        this.loop = loop;
        sampleRate = this.config.sampleRate;
        channelCount = this.config.channels;
        for(int i = 0; i < 3; ++i) {
            bufferPool.add(new OutputBuffer(releaseCallback, ByteBuffer.allocateDirect(2048), new MediaCodec.BufferInfo()));
        }
    }

    @Override
    protected boolean isAudio() {
        return true;
    }

    /**
     * Returns true once the decoder starts or, when loop is set, once the AudioBufferPool fallback
     * starts. Otherwise it returns false, including for an empty or missing path.
     */
    public boolean start() throws IOException {
        boolean result = false;
        if (!TextUtils.isEmpty(this.path) && (new File(this.path)).exists()) {
            if (config.volume > 0.0F) {
                decoder = new FileDecoder();
                decoder.setDataSource(this.path);
                decoder.setRange(config.rangeStartUs, config.rangeEndUs, false);
                decoder.setCallback(codecCallback);
                if (decoder.prepare()) {
                    decoder.start();
                    running = true;
                    return true;
                }
            }

            if (this.loop) {
                if (this.config.loop) {
                    // config.loop means no end time. Otherwise the source stops when the output
                    // position reaches the range duration past the current position; for example,
                    // an 8 s range from 2,000,000 us ends at 10,000,000 us.
                    endTimeUs = -1L;
                } else {
                    endTimeUs = this.getDurationUs(this.path) + presentationTimeUs;
                }

                encoder = new AudioBufferPool(config.sampleRate, config.channels);
                encoder.setConsumer(frameRelay);
                encoder.startProducer();
                running = true;
                result = true;
            }
        }

        return result;
    }

    @Override
    public void releaseResources() {
        // Clearing running first ends the processBuffer loops and the obtainBuffer waits; the
        // callback and consumer are then detached before each stop call.
        running = false;
        if (decoder != null) {
            decoder.setCallback((CodecCallback)null);
            decoder.stop();
        }

        if (encoder != null) {
            encoder.setConsumer(null);
            encoder.stopProducer();
        }
    }

    @Override
    protected boolean notifyStopped() {
        releaseResources();
        return super.notifyStopped();
    }

    private void initResampler() {
        // Built once, and only when the rates differ; a difference in channel count alone goes
        // through convertChannels.
        if (this.resampler == null && sampleRate != this.config.sampleRate) {
            // Sizes the window at 10240 frames per channel for any channel count; stereo gives
            // 40960 bytes.
            int bufferSize = channelCount * 20480;
            resampler = new AudioResampler(sampleRate, config.sampleRate, channelCount, bufferSize);
            inputBuffer = ByteBuffer.allocate(bufferSize);
            resampledBuffer = ByteBuffer.allocate(resampler.getOutputBufferSize(bufferSize));
        }
    }

    private long getDurationUs(String filePath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0L;
        try {
            retriever.setDataSource(filePath);
            // 9 = METADATA_KEY_DURATION, given in milliseconds
            long fileDurationUs = Integer.parseInt(retriever.extractMetadata(9)) * 1000L;
            long startUs = Math.max(this.config.rangeStartUs, 0L);
            // Writes the file length into config.rangeEndUs when the end lies past the file, or
            // when it is non-negative but before the start. Example: a 10 s file with start 2 s
            // and end -1 gives 8,000,000 us.
            if (config.rangeEndUs > fileDurationUs || config.rangeEndUs >= 0L && config.rangeEndUs < config.rangeStartUs) {
                config.rangeEndUs = fileDurationUs;
            }

            long endUs = config.rangeEndUs >= 0L ? config.rangeEndUs : fileDurationUs;
            duration = endUs - startUs;
        } catch (RuntimeException e) {
            duration = 0L;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ignored) {
            }

        }

        return duration;
    }

    private boolean needsResampling() {
        return channelCount != this.config.channels || sampleRate != this.config.sampleRate || config.volume != 1.0F || this.effect != null;
    }

    /**
     * A seek only takes effect while the source is not running.
     */
    @Override
    public synchronized void seek(long timeUs) {
        if (!this.running) {
            presentationTimeUs = timeUs;
        }

    }

    private synchronized long updatePosition(long inputTimeUs) {
        // Earlier timestamps leave both the position and the record unchanged; later ones advance
        // the position by the difference. Example: inputs 0, 23000 and 46000 from position
        // 5,000,000 end at 5,046,000.
        if (inputTimeUs >= lastInputTimeUs) {
            if (lastInputTimeUs >= 0L) {
                presentationTimeUs += inputTimeUs - lastInputTimeUs;
            }

            lastInputTimeUs = inputTimeUs;
        }

        return presentationTimeUs;
    }

    void processBuffer(OutputBuffer buffer) {
        if (!needsResampling()) {
            presentationTimeUs = updatePosition(buffer.timeUs);
            buffer.timeUs = presentationTimeUs;
            buffer.info.presentationTimeUs = presentationTimeUs;
            emitBuffer(buffer);
        } else {
            this.initResampler();
            ByteBuffer input = buffer.buffer;
            ((Buffer)input).clear();
            ((Buffer)input).position(buffer.info.offset);
            ((Buffer)input).limit(buffer.info.offset + buffer.info.size);
            // 4 = MediaCodec.BUFFER_FLAG_END_OF_STREAM
            boolean endOfStream = !config.loop && (buffer.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            // If a final buffer has no bytes while data is still held in inputBuffer or
            // pendingBuffer, a one-frame window at the start of the buffer is opened so the loop
            // runs once more and flushes that data.
            if (endOfStream && (inputBuffer != null && inputBuffer.position() > 0 || pendingBuffer != null) && input.remaining() <= 0) {
                ((Buffer)input).position(0);
                ((Buffer)input).limit(channelCount * 2);
            }

            try {
                while(running && input.remaining() > 0) {
                    boolean flushInput = false;
                    int inputRemaining = -1;
                    ByteBuffer resampled = null;
                    // At the same rate only channel conversion runs, and inputRemaining 0 marks
                    // this input as fully used for the flush decision.
                    if (sampleRate == config.sampleRate) {
                        resampled = BufferCopier.convertChannels(input, channelCount, config.channels);
                        inputRemaining = 0;
                    } else {
                        // Resampling runs only when copy returns true or at end of stream;
                        // inputEnded is passed only once the input is exhausted.
                        if (BufferCopier.copy(input, inputBuffer) || endOfStream) {
                            if (endOfStream && inputBuffer.position() > 0) {
                                ((Buffer)inputBuffer).flip();
                            }

                            resampler.resample(inputBuffer, resampledBuffer, inputBuffer.remaining(), endOfStream && input.remaining() <= 0);
                            resampled = BufferCopier.convertChannels(resampledBuffer, channelCount, config.channels);
                            ((Buffer)inputBuffer).clear();
                        }

                        inputRemaining = input.remaining();
                    }

                    if (resampled != null) {
                        flushInput = endOfStream && inputRemaining <= 0;

                        while(running && resampled.remaining() > 0) {
                            if (pendingBuffer == null) {
                                pendingBuffer = obtainBuffer();
                            }

                            // obtainBuffer returns null only when stopped or interrupted; the
                            // finally block still releases the input buffer.
                            if (pendingBuffer == null) {
                                return;
                            }

                            // Unless flushing, a partly filled pending buffer is kept for the next
                            // resampled chunk.
                            if (!BufferCopier.copy(resampled, pendingBuffer.buffer) && !flushInput) {
                                continue;
                            }

                            // On a flush the partial buffer is sent with its actual length.
                            if (flushInput && pendingBuffer.buffer.position() > 0) {
                                ((Buffer)pendingBuffer.buffer).flip();
                                pendingBuffer.info.size = pendingBuffer.buffer.remaining();
                            } else {
                                pendingBuffer.info.size = pendingBuffer.buffer.capacity();
                            }

                            if (config.volume != 1.0F) {
                                BufferCopier.scale(pendingBuffer.buffer, pendingBuffer.buffer, config.volume, 0, pendingBuffer.buffer.remaining(), 16);
                            }

                            int mixedSize;
                            // The effect sees the buffer stamped with the current position; a
                            // negative result keeps the buffer's own size.
                            if (effect != null) {
                                pendingBuffer.info.presentationTimeUs = presentationTimeUs;
                                pendingBuffer.timeUs = presentationTimeUs;
                                mixedSize = effect.mix(pendingBuffer, pendingBuffer);
                                if (mixedSize < 0) {
                                    mixedSize = pendingBuffer.buffer.remaining();
                                }
                            } else {
                                mixedSize = pendingBuffer.buffer.remaining();
                            }

                            bytesWritten += mixedSize;
                            // The offset is reset to 0 and the input's flags are copied, so each
                            // chunk cut from a final buffer carries its end-of-stream flag.
                            pendingBuffer.info.set(0, mixedSize, presentationTimeUs, buffer.info.flags);
                            pendingBuffer.timeUs = presentationTimeUs;
                            emitBuffer(pendingBuffer);
                            pendingBuffer = null;
                            // Example: 2048 bytes at 48000 Hz stereo add 10666 us.
                            presentationTimeUs = updatePosition(bytesWritten * 1000000L / (config.sampleRate * config.channels * 2L));
                        }
                    }
                }
            } catch (Exception e) {
                // Errors drop the rest of this input buffer.
            } finally {
                // The decoder's buffer is released on every exit from the conversion path.
                buffer.release();
            }

        }
    }

    /**
     * Buffers that notifyBuffer refuses are released here. In fallback mode with an end time,
     * reaching that time stops the source.
     */
    private void emitBuffer(OutputBuffer buffer) {
        if (!notifyBuffer(buffer)) {
            buffer.release();
        }

        if (encoder != null && endTimeUs > 0L && presentationTimeUs >= endTimeUs) {
            notifyStopped();
        }

    }

    /**
     * Waits in 10 ms slices so it notices when running is cleared; it returns null when stopped or
     * interrupted.
     */
    private OutputBuffer obtainBuffer() {
        try {
            synchronized(bufferPool) {
                while(running && bufferPool.isEmpty()) {
                    bufferPool.wait(10L);
                }

                if (!bufferPool.isEmpty()) {
                    return bufferPool.remove(0);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * After a stop, returned buffers are dropped rather than pooled; notifyAll wakes any
     * obtainBuffer waiting for a buffer.
     */
    final void recycleBuffer(OutputBuffer buffer) {
        synchronized(bufferPool) {
            if (running) {
                ((Buffer)buffer.buffer).clear();
                buffer.info.flags = 0;
                buffer.info.size = 0;
                bufferPool.add(buffer);
                bufferPool.notifyAll();
            }

        }
    }
}
