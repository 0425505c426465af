package com.talrario.screen.recorder.media.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.decoder.impl.FileDecoder;
import com.talrario.screen.recorder.media.encoder.async.MediaEncoder;
import com.talrario.screen.recorder.media.encoder.audio.AudioEncoder;
import com.talrario.screen.recorder.media.muxer.MuxerEventListener;
import com.talrario.screen.recorder.media.extract.BaseProcessor;
import com.talrario.screen.recorder.media.extract.EncoderListener;
import com.talrario.screen.recorder.media.extract.MediaExtractorWrapper;
import com.talrario.screen.recorder.media.extract.speed.FrameChecker;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A single specific piece of music for video editing.
 * This class handles the extraction, processing, and encoding of audio tracks for video editing purposes.
 */
public class MusicTrackSource extends BaseProcessor {
    // File path to the audio track.
    private String filePath;
    // Track parameters controlling audio processing.
    private AudioProcessFormat trackParams;
    /**
     * When true, a missing or unusable file or a failing decoder falls back to buffers from
     * AudioBufferPool instead of making prepare() fail. A muted track also needs this, or
     * prepare() returns false.
     */
    private boolean fallbackEnabled;
    // Sample rate of the input audio.
    private int sampleRate;
    // Number of audio channels in the input.
    private int channelCount;

    //Audio demuxer used to extract audio data from the file.
    private MediaExtractorWrapper audioExtractor;
    // Whether the source is running.
    private boolean running = false;
    // Decoder for processing audio data.
    private BaseDecoder fileDecoder;
    // Encoder for encoding processed audio data.
    private MediaEncoder audioEncoder;
    // Last applied source audio format.
    MediaFormat outputFormat;
    // Position in microseconds at which generated audio stops.
    private long durationUs;
    // Current position offset in microseconds.
    private long positionUs = 0;
    // Last target sample rate used in audio processing.
    private int lastRate;
    // Resampler for adjusting the audio sample rate.
    private AudioResampler sampleConverter;
    // Produces buffers when no decoded file audio is used.
    private AudioBufferPool resampler;
    // Total number of bytes sent to the encoder.
    private long writtenBytes = 0;
    // List of free audio buffers ready for use.
    final List<OutputBuffer> freeBuffers = new ArrayList(3);
    // Maps positions to playback speed.
    private FrameChecker timeMapper;
    // Buffer for accumulating audio samples.
    private ByteBuffer accumBuffer;
    // Buffer for storing resampled audio.
    private ByteBuffer convertedBuffer;

    ResultCallback releaseCallback = new ProducedBufferSink(this);
    /**
     * Output buffer being filled. It survives across processBuffer calls, so a partly filled
     * buffer is topped up by the next decoded input.
     */
    private OutputBuffer currentOutput;
    // Callback for handling decoder events and buffer availability.
    private CodecCallback codecListener = new MusicTrackCodecListener(this);
    // Listener for encoder events.
    private MuxerEventListener encoderListener = new AudioCodecCallback(this);
    // Callback for handling audio buffers from the buffer pool.
    private OutputBufferListener resamplerListener = new SecondaryFrameRelay(this);
    // Callback for handling audio data from the extractor.
    private EncoderListener readerListener = new AudioDecodeCallback(this);

    // Optional mixer applied to each output buffer.
    private BackgroundAudioMixer effectProcessor;
    // Timestamp of the last processed audio data in microseconds.
    private long lastInputUs = -1;

    //Constructor initializes the MusicTrackSource with the specified file path and track parameters.
    public MusicTrackSource(String filePath, AudioProcessFormat audioProcessFormat, BackgroundAudioMixer backgroundAudioMixer, boolean fallbackEnabled) {
        // Sample rate and channels are read from the format right away, so it cannot be null.
        if (audioProcessFormat == null) {
            throw new IllegalArgumentException("The format is null!");
        }
        this.filePath = filePath;
        this.trackParams = audioProcessFormat;
        this.effectProcessor = backgroundAudioMixer;
        this.fallbackEnabled = fallbackEnabled;
        this.sampleRate = this.trackParams.sampleRate;
        this.channelCount = this.trackParams.channels;
    }


    // Determines if the track contains audio data.
    @Override
    protected boolean isAudio() {
        return true;
    }

    // Retrieves the track parameters associated with this audio track.
    public AudioProcessFormat getTrackParams() {
        return this.trackParams;
    }

    // Prepares the audio track for processing.
    public boolean prepare() throws IOException {
        // Three paths. Passthrough: the extractor forwards samples and no encoder is made. Decode
        // and re-encode. Pool fallback. Returns false when no path is allowed.
        boolean skipExtractor = false;

        if (TextUtils.isEmpty(this.filePath) || !new File(this.filePath).exists()) {
            // If the file does not exist and no fallback is allowed, end preparation.
            if (!this.fallbackEnabled) {
                return false;
            }
            skipExtractor = true;
        } else if (this.trackParams.volume <= 0.0f) {
            // Muted track: no file audio is read.
            skipExtractor = true;
        } else {
            this.audioExtractor = new MediaExtractorWrapper(this.filePath, true);
            MediaFormat mediaFormat = this.audioExtractor.prepare();
            // A negative seek result counts as failure and leads to the fallback path.
            if (mediaFormat == null || this.audioExtractor.seekTo(this.trackParams.rangeStartUs, this.trackParams.rangeEndUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC) < 0) {
                // No usable audio format, or the seek failed.
                skipExtractor = true;
            } else if (needsProcessing(mediaFormat)) {
                // The decoder opens the file itself, so this extractor only probed the format.
                this.audioExtractor.stop();
                skipExtractor = false;
            } else {
                // Passthrough: no decoder or encoder is created, so sendEndOfStream() does nothing
                // on this path.
                applyFormat(mediaFormat);
                this.audioExtractor.setListener(readerListener);
                this.audioExtractor.start();
                this.running = true;
                return true;
            }
        }

        if (skipExtractor && !this.fallbackEnabled) {
            return false;
        }
        // Without file audio, buffers from the buffer pool are encoded instead.
        boolean skipDecoder = skipExtractor;

        // -1 matches no real rate, so the first updateResampleRate() call always sets up or clears
        // the converter.
        this.lastRate = -1;
        this.sampleConverter = null;
        // Encoded chunks are timed by the bytes written, counted from zero, so the first chunk's
        // length is added to positionUs too.
        this.lastInputUs = 0;

        this.audioEncoder = new AudioEncoder(this.trackParams.sampleRate, this.trackParams.channels, false);
        this.audioEncoder.setListener(this.encoderListener);

        if (!this.audioEncoder.reset()) {
            return false;
        }

        this.audioEncoder.onPrepare();
        // Must be created before computeDurationUs() below, which calls its sliceDuration().
        this.timeMapper = new FrameChecker(this.trackParams.speeds);

        if (!skipExtractor) {
            this.fileDecoder = new FileDecoder();
            this.fileDecoder.setDataSource(this.filePath);
            if (this.fileDecoder.prepare()) {
                this.fileDecoder.setCallback(this.codecListener);
                this.fileDecoder.setRange(this.trackParams.rangeStartUs, this.trackParams.rangeEndUs, false);
                this.fileDecoder.start();
            } else if (!this.fallbackEnabled) {
                return false;
            } else {
                // The decoder failed; continue with the pool as if the file had no audio.
                skipDecoder = true;
            }
        }

        if (skipDecoder) {
            this.sampleRate = this.trackParams.sampleRate;
            this.channelCount = this.trackParams.channels;

            if (TextUtils.isEmpty(this.filePath) || !new File(this.filePath).exists()) {
                // There is no file to measure, so this is the raw range length.
                this.durationUs = this.trackParams.rangeEndUs - this.trackParams.rangeStartUs;
            } else {
                this.durationUs = computeDurationUs(this.filePath);
            }

            // durationUs becomes an absolute end position, since positionUs already holds the
            // seek() offset.
            this.durationUs += this.positionUs;
            this.resampler = new AudioBufferPool(this.trackParams.sampleRate, this.trackParams.channels);
            this.resampler.setConsumer(this.resamplerListener);
            this.resampler.startProducer();
        }

        this.running = true;
        return true;
    }

    // Applies the specified audio format parameters.
    void applyFormat(MediaFormat output) {
        this.outputFormat = output;
        this.sampleRate = MediaFormatUtil.getInt(output, "sample-rate", 0);
        this.channelCount = MediaFormatUtil.getInt(output, "channel-count", 0);
    }

    //Releases all resources associated with the audio track.
    @Override
    public void releaseResources() {
        // running is cleared first so the processing loops and takeFreeBuffer() exit. Callbacks
        // are detached before each stop so late events do not reach this source.
        this.running = false;
        if (this.fileDecoder != null) {
            this.fileDecoder.setCallback((CodecCallback) null);
            this.fileDecoder.release();
        }
        if (this.resampler != null) {
            this.resampler.setConsumer(null);
            this.resampler.stopProducer();
        }
        if (this.audioEncoder != null) {
            this.audioEncoder.setListener((MuxerEventListener) null);
            this.audioEncoder.stop();
        }
        if (this.audioExtractor != null) {
            this.audioExtractor.setListener(null);
            this.audioExtractor.stop();
        }
    }

    // Stops processing and releases resources.
    @Override
    protected boolean notifyStopped() {
        releaseResources();
        return super.notifyStopped();
    }

    // Calculates the playback duration of the selected range of the file in microseconds.
    private long computeDurationUs(String path) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long audioDuration = 0;
        try {
            mediaMetadataRetriever.setDataSource(path);
            long endUs = Integer.parseInt(mediaMetadataRetriever.extractMetadata(9)) * 1000L;
            long startTime = Math.max(this.trackParams.rangeStartUs, 0L);
            if (this.trackParams.rangeEndUs > endUs || (this.trackParams.rangeEndUs >= 0 && this.trackParams.rangeEndUs < this.trackParams.rangeStartUs)) {
                this.trackParams.rangeEndUs = endUs;
            }
            if (this.trackParams.rangeEndUs >= 0) {
                endUs = this.trackParams.rangeEndUs;
            }
            audioDuration = this.timeMapper.sliceDuration(startTime, endUs);
            try {
                mediaMetadataRetriever.release();
                return audioDuration;
            } catch (RuntimeException e) {
                return audioDuration;
            }
        } catch (RuntimeException e) {
            try {
                mediaMetadataRetriever.release();
            } catch (RuntimeException ignored) {

            }
        } catch (Throwable th) {
            try {
                mediaMetadataRetriever.release();
            } catch (RuntimeException e) {

            }
            throw th;
        }
        return audioDuration;
    }


    // Checks if the current audio format requires conversion or processing.
    private boolean needsProcessing(MediaFormat inputFormat) {
        // Retrieve sample rate, channel count, and MIME type from the input format.
        int sampleRate = MediaFormatUtil.getInt(inputFormat, "sample-rate", 0);
        int channelCount = MediaFormatUtil.getInt(inputFormat, "channel-count", 0);
        String mimeType = inputFormat.getString("mime");

        String logMsg = "needToProcess:" + "<" + channelCount +
                " " + this.trackParams.channels +
                ">, <" + sampleRate +
                " " + this.trackParams.sampleRate +
                ">, <" + this.trackParams.volume +
                ">, <" + (this.effectProcessor != null) +
                ">, <" + mimeType +
                ">, <speed size:" + (this.trackParams.speeds != null ? Integer.valueOf(this.trackParams.speeds.size()) : null) +
                ">";
        Logger.debug("apor", logMsg);

        if (channelCount != this.trackParams.channels || sampleRate != this.trackParams.sampleRate || this.trackParams.volume != 1.0f || this.effectProcessor != null || !TextUtils.equals(mimeType, "audio/mp4a-latm")) {
            return true;
        }
        return this.trackParams.speeds != null && !this.trackParams.speeds.isEmpty();
    }

    // Updates the resample rate based on the current playback position.
    private int updateResampleRate(long currentPositionUs) {
        // Pool buffers are already at the output rate. For file audio the target is the output
        // rate divided by speed: 44100 Hz at speed 2.0 gives 22050. The converter is rebuilt only
        // once accumBuffer is empty. Until then lastRate keeps its old value, and processBuffer()
        // first flushes pending samples with the old converter.
        int targetSampleRate;

        if (this.resampler != null) {
            targetSampleRate = this.trackParams.sampleRate;
        } else {
            // Calculate the target sample rate based on the playback speed at the current position.
            float speedFactor = this.timeMapper.rateAt(currentPositionUs);
            targetSampleRate = (int) (this.trackParams.sampleRate / speedFactor);

            // Check if the sample rate has changed and if the accumulation buffer is empty.
            if (this.lastRate != targetSampleRate && (this.accumBuffer == null || this.accumBuffer.position() == 0)) {
                if (this.sampleRate != targetSampleRate) {
                    // Allocate buffers for the new sample rate with calculated sizes.
                    int bufferSize = this.channelCount * 8192;
                    // Converts from the decoded rate set by applyFormat(), not from the output
                    // rate.
                    this.sampleConverter = new AudioResampler(this.sampleRate, targetSampleRate, this.channelCount, bufferSize);
                    this.accumBuffer = ByteBuffer.allocate(bufferSize);
                    this.convertedBuffer = ByteBuffer.allocate(this.sampleConverter.getOutputBufferSize(bufferSize));
                } else {
                    // Disable resampling if the target rate matches the input rate.
                    this.sampleConverter = null;
                }
                this.lastRate = targetSampleRate;
            }
        }

        return targetSampleRate;
    }


    // Seeks to a specific position in microseconds if the track is not currently running.
    @Override
    public synchronized void seek(long positionUs) {
        // Only takes effect before prepare() sets running. positionUs is the start offset on the
        // output timeline.
        if (this.running) {
            return;
        }
        this.positionUs = positionUs;
    }

    // Updates the playback timestamp based on the current input time.
    synchronized long advanceTimestamp(long inputTimeUs) {
        // On the passthrough path the first call only records a baseline and leaves positionUs
        // unchanged. Later calls add the delta. An input time earlier than the last one is ignored.
        if (inputTimeUs >= this.lastInputUs) {
            if (this.lastInputUs >= 0) {
                this.positionUs += inputTimeUs - this.lastInputUs;
            }
            this.lastInputUs = inputTimeUs;
        }
        return this.positionUs;
    }


    // Processes an audio buffer by resampling, converting frames, and preparing it for encoding.
    void processBuffer(OutputBuffer encoderResult) {
        ByteBuffer buffer = encoderResult.buffer;
        // Windows the buffer to the valid region given by info.offset and info.size.
        buffer.clear();
        buffer.position(encoderResult.info.offset);
        buffer.limit(encoderResult.info.offset + encoderResult.info.size);
        boolean isEndOfStream = (encoderResult.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;

        // If end of stream with pending data, use a small window of the buffer to flush it.
        if (isEndOfStream && (this.accumBuffer != null && this.accumBuffer.position() > 0 || this.currentOutput != null) && buffer.remaining() <= 0) {
            // One frame of 16-bit samples, so the loop runs once more and flushes pending data.
            buffer.position(0);
            buffer.limit(this.channelCount * 2);
        }

        // Process the buffer data until it is fully consumed.
        try {
            while (this.running && buffer.remaining() > 0) {
                int targetSampleRate = updateResampleRate(encoderResult.info.presentationTimeUs);
                ByteBuffer processedBuffer = null;
                int remainingAfterResample = 0;

                if (this.sampleConverter == null) {
                    // Resampling not required, copy the frames directly.
                    processedBuffer = BufferCopier.convertChannels(buffer, this.channelCount, this.trackParams.channels);
                } else {
                    // Resample once the accumulation buffer is full, the rate changes or the stream ends.
                    if (targetSampleRate == this.lastRate && !BufferCopier.copy(buffer, this.accumBuffer) && !isEndOfStream) {
                        processedBuffer = null;
                    } else {
                        if (targetSampleRate != this.lastRate || isEndOfStream) {
                            if (this.accumBuffer.position() <= 0) {
                                continue;
                            }
                            this.accumBuffer.flip();
                        }
                        // The last argument is true for the final resample with the current
                        // converter: either the rate is changing, or the input is used up at end
                        // of stream.
                        this.sampleConverter.resample(this.accumBuffer, this.convertedBuffer, this.accumBuffer.remaining(), targetSampleRate != this.lastRate || (isEndOfStream && buffer.remaining() <= 0));
                        processedBuffer = BufferCopier.convertChannels(this.convertedBuffer, this.channelCount, this.trackParams.channels);
                        this.accumBuffer.clear();
                    }
                    // Only the resample path can leave input unconsumed. So the final chunk is
                    // marked only once the end-of-stream input is drained.
                    remainingAfterResample = buffer.remaining();
                }

                if (processedBuffer != null) {
                    boolean isFinalChunk = isEndOfStream && remainingAfterResample <= 0;
                    while (this.running && processedBuffer.remaining() > 0) {
                        if (this.currentOutput == null) {
                            this.currentOutput = takeFreeBuffer();
                        }
                        // null means the source stopped while waiting; the finally block still
                        // releases the input.
                        if (this.currentOutput == null) {
                            return;
                        }

                        // Attempt to fill the current output buffer.
                        boolean bufferFull = BufferCopier.copy(processedBuffer, this.currentOutput.buffer);
                        // A partly filled output buffer stays in currentOutput until more input
                        // fills it.
                        if (!bufferFull && !isFinalChunk) {
                            continue;
                        }

                        // Finalize buffer data or prepare for final output.
                        if (isFinalChunk && this.currentOutput.buffer.position() > 0) {
                            this.currentOutput.buffer.flip();
                            this.currentOutput.info.size = this.currentOutput.buffer.remaining();
                        } else {
                            this.currentOutput.info.size = this.currentOutput.buffer.capacity();
                        }

                        // Apply volume scaling if needed.
                        if (this.trackParams.volume != 1.0f) {
                            BufferCopier.scale(this.currentOutput.buffer, this.currentOutput.buffer, this.trackParams.volume, 0, this.currentOutput.buffer.remaining(), 16);
                        }

                        // Apply the mixer if configured.
                        int mixedSize;
                        if (this.effectProcessor != null) {
                            // The mixer gets the timeline position. A negative result keeps the
                            // unmixed size, and 0 sends nothing.
                            this.currentOutput.info.presentationTimeUs = this.positionUs;
                            this.currentOutput.timeUs = this.positionUs;
                            mixedSize = this.effectProcessor.mix(this.currentOutput, this.currentOutput);
                            if (mixedSize < 0) {
                                mixedSize = this.currentOutput.buffer.remaining();
                            }
                        } else {
                            mixedSize = this.currentOutput.buffer.remaining();
                        }

                        // Prepare and send data to the encoder if processing succeeded.
                        if (mixedSize > 0) {
                            this.writtenBytes += (long) mixedSize;
                            this.currentOutput.info.set(0, mixedSize, this.positionUs, encoderResult.info.flags);
                            this.currentOutput.timeUs = this.positionUs;
                            sendToEncoder(this.currentOutput);
                            // Time comes from the total byte count at 16-bit PCM. At 44100 Hz
                            // stereo, 176400 bytes make 1,000,000 µs. Dividing the running total
                            // keeps truncation from accumulating.
                            this.positionUs = advanceTimestamp((this.writtenBytes * 1000000) / (this.trackParams.sampleRate * this.trackParams.channels * 2L));
                        }
                        this.currentOutput = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The input buffer is released on every exit, including early return and exceptions.
            encoderResult.release();
        }
    }


    // Sends processed audio data to the encoder and stops the buffer pool once the end position is reached.
    private void sendToEncoder(OutputBuffer encoderResult) {
        this.audioEncoder.onBuffer(encoderResult);
        // Only the pool path ends by duration; file audio ends when the decoder finishes.
        if (this.resampler != null && this.positionUs >= this.durationUs) {
            this.resampler.stopProducer();
            sendEndOfStream();
        }
    }

    // Obtains a free audio buffer from the list, waiting if necessary.
    private OutputBuffer takeFreeBuffer() {
        try {
            synchronized (this.freeBuffers) {
                // The timed wait lets a stop be noticed within about 10 ms without a notify.
                // Exceptions are swallowed and give null.
                while (this.running && this.freeBuffers.isEmpty()) {
                    this.freeBuffers.wait(10);
                }
                if (!this.freeBuffers.isEmpty()) {
                    return this.freeBuffers.remove(0);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    // Returns an audio buffer to the free list.
    final void recycleBuffer(OutputBuffer encoderResult) {
        synchronized (this.freeBuffers) {
            // After stop, buffers are dropped rather than returned. Flags and size are reset so a
            // reused buffer carries no stale end-of-stream flag.
            if (this.running) {
                encoderResult.buffer.clear();
                encoderResult.info.flags = 0;
                encoderResult.info.size = 0;
                this.freeBuffers.add(encoderResult);
                this.freeBuffers.notifyAll();
            }
        }
    }

    // Sends an end-of-stream signal to the encoder.
    final void sendEndOfStream() {
        if (this.audioEncoder != null) {
            // This empty result is the end-of-stream marker. It is skipped on the passthrough
            // path, where no encoder exists.
            this.audioEncoder.onBuffer(new OutputBuffer(null, 0));
        }
    }
}
