/*
 * Plays decoded 16-bit PCM through a streaming AudioTrack on a background thread. open builds the
 * track, and starts the thread on first use; submit queues OutputBuffers; run takes the queue
 * head, resamples it for playback speed where needed, applies volume and writes it without
 * blocking. Each buffer is released once it is consumed. Queue and track state are guarded by this
 * object's monitor, and each state change calls notifyAll so the waiting thread checks again.
 * Results go back through the owner's state, currentMs and listeners, and the thread ends once the
 * track is released.
 */
package com.talrario.screen.recorder.media.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.PlaybackParams;
import android.os.Build;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.OutputBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * the {@link AudioTrack} player thread
 */
class AudioTrackPlayer implements Runnable {

    /**
     * Rate the track was opened with; before API 23 it is also the resampler's input rate.
     */
    private int sampleRate;
    private int channels;
    final AudioVolumePlayer owner;
    private AudioTrack track;
    /**
     * Queue of submitted buffers, processed from the head; the player owns each buffer until it
     * releases it.
     */
    private final List<OutputBuffer> pendingSamples;
    private boolean paused;
    /**
     * Output rate the resampler was last set up for; -1 forces setup on the first chunk.
     */
    private int lastRate;
    private AudioResampler resampler;
    private ByteBuffer resampleInput;
    private ByteBuffer resampleOutput;
    /**
     * Always points at scaledBuffer or resampleOutput, never at a submitted buffer, so a partly
     * written chunk survives the removal of its OutputBuffer.
     */
    private ByteBuffer outputBuffer;
    private ByteBuffer scaledBuffer;
    /**
     * Bytes of the current submitted buffer not yet taken into a chunk; zero means that buffer's
     * input is used up.
     */
    private int remainingBytes;
    /**
     * Bytes of the current chunk still to write to the track; a nonzero value carries over to the
     * next queue entry.
     */
    private int pendingBytes;
    /**
     * Set by stop; the player thread releases the track once the queue drains.
     */
    private boolean stopping;

    AudioTrackPlayer(AudioVolumePlayer owner) {
        this.owner = owner;
        track=null;
        pendingSamples=new ArrayList<>(6);
        paused=false;
        lastRate=-1;
    }

    /**
     * Maps 1 to 8 channels to an output mask. Counts 3, 5 and 7 add a center channel to stereo,
     * quad and 5.1. Before API 23, 8 is built from 5.1 plus the two front-of-center channels. Any
     * other count throws, and open then returns false.
     */
    private int channelMask(int channels) {
        switch (channels) {
            case 1: return AudioFormat.CHANNEL_OUT_MONO;
            case 2: return AudioFormat.CHANNEL_OUT_STEREO;
            case 3: return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4: return AudioFormat.CHANNEL_OUT_QUAD;
            case 5: return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6: return AudioFormat.CHANNEL_OUT_5POINT1;
            case 7: return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8: {
                if (Build.VERSION.SDK_INT >= 23) {
                    return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
                }
                return AudioFormat.CHANNEL_OUT_5POINT1
                        | AudioFormat.CHANNEL_OUT_FRONT_LEFT_OF_CENTER
                        | AudioFormat.CHANNEL_OUT_FRONT_RIGHT_OF_CENTER;
            }
            default:
                throw new IllegalArgumentException("Unsupported channel count: " + channels);
        }
    }

    /**
     * The first call, with no track, starts the player thread. That thread blocks on this monitor
     * until open returns, so it sees the new track. If the first open fails, it sees null and
     * exits. Later calls made while a track exists release it and keep the running thread.
     */
    public synchronized boolean open(int sampleRate, int ac) {
        if (track != null) {
            track.release();
        } else {
            new Thread(this, "audio volume player").start();
        }
        try {
            // Queued samples and half-written chunks belong to the old format, so they are
            // dropped.
            flush();
            stopping = false;
            this.sampleRate = sampleRate;
            this.channels = ac;
            int channel = channelMask(ac);
            int bufferSize = computeBufferSize(sampleRate, ac);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channel, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                    AudioTrack.MODE_STREAM);
            track.play();
            // A newly opened track always starts unpaused, even if pause was called before.
            resume();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sizes the track buffer at four times the platform minimum, capped at 750 ms of 16-bit PCM.
     * For 44100 Hz stereo the cap is 750000*44100*2*2/1000000 = 132300 bytes. The cap is computed
     * in long because 750000*48000*8 would overflow int. It applies only when it exceeds
     * minBuffer, so the result never falls below the minimum.
     */
    private int computeBufferSize(int sampleRate, int ac) {
        int channel = channelMask(ac);
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channel,
                AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = minBuffer * 4;
        long maxBufferSize = 750000L * sampleRate * ac * 2L / 1000000;
        if (maxBufferSize > minBuffer) {
            if (bufferSize > maxBufferSize) {
                bufferSize = (int) maxBufferSize;
            }
        }
        Logger.info("avp", "minBuffer:" + minBuffer + " maxBufferSize:" + maxBufferSize
                + " bufferSize:" + bufferSize);
        return bufferSize;
    }

    /**
     * Setting track to null and notifying makes the player thread leave its loop on its next
     * check. Any queued buffers are released.
     */
    public synchronized void release() {
        if(track !=null){
            track.release();
            track=null;
        }

        for(OutputBuffer outputBuffer: pendingSamples){
            outputBuffer.release();
        }
        pendingSamples.clear();
        notifyAll();
    }

    /**
     * Lets the queued samples play out, then releases the track, which ends the player thread.
     */
    public synchronized void stop() {
        stopping = true;
        if (pendingSamples.isEmpty()) {
            release();
        }
        notifyAll();
    }

    /**
     * Hands ownership of outputBuffer to the player. It is queued while a track exists and
     * released at once otherwise.
     */
    public synchronized void submit(OutputBuffer outputBuffer) {
        if (track != null) {
            pendingSamples.add(outputBuffer);
            notifyAll();
        } else {
            outputBuffer.release();
        }
    }

    public synchronized void setVolume(float volume) {
        if (track != null) {
            track.setVolume(volume);
        }
    }

    /**
     * Drops queued buffers and any partly prepared or partly written chunk, so the next buffer
     * starts fresh; the resampler and lastRate are kept.
     */
    public synchronized void flush() {
        for(OutputBuffer outputBuffer:pendingSamples){
            outputBuffer.release();
        }
        pendingSamples.clear();
        if (resampleInput != null) {
            resampleInput.clear();
        }
        if (resampleOutput != null) {
            resampleOutput.clear();
        }
        if (outputBuffer != null) {
            outputBuffer.clear();
        }
        remainingBytes = 0;
        pendingBytes = 0;
    }

    public synchronized void pause() {
        paused = true;
        notifyAll();
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    @Override
    public void run() {
        boolean error = false;
        do {
            OutputBuffer outputBuffer;
            synchronized (this) {
                try {
                    // Sleeps until there is queued data and playback is not paused; release wakes
                    // it with a null track.
                    while (track != null && (pendingSamples.isEmpty() || paused)) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    // An interrupt restores the thread's interrupt flag and ends the loop without
                    // reporting an error.
                    Thread.currentThread().interrupt();
                    error = false;
                    break;
                }
                // A null track means release ran, so the thread ends quietly.
                if (track == null || pendingSamples.isEmpty()) {
                    error = false;
                    break;
                }
                // Only the head is handled. A result of 0 leaves it queued so the next pass
                // continues it, e.g. after a partial write.
                outputBuffer = pendingSamples.get(0);
                if (outputBuffer != null) {
                    int result = writeBuffer(outputBuffer);
                    if (result == 1) {
                        pendingSamples.remove(outputBuffer);
                        outputBuffer.release();
                    } else if (result == 3) {
                        pendingSamples.remove(outputBuffer);
                        outputBuffer.release();
                        if (pendingSamples.isEmpty()) {
                            owner.state = 3;
                            owner.started = false;
                            if (owner.completionListener != null) {
                                owner.completionListener.onComplete(owner);
                            }
                        }
                    } else if (result == 2) {
                        // A failed write leaves the loop with error set; the error is reported
                        // after the monitor is released.
                        error = true;
                        break;
                    }
                    // Completes a pending stop once the last buffer is handled; the next pass then
                    // sees a null track and exits.
                    if (stopping && pendingSamples.isEmpty()) {
                        release();
                    }
                }
            }
            // While the owner's state is 2, each pass pauses for 10 ms outside the lock, so other
            // threads can take the monitor.
            if (owner.state == 2) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } while (true);

        if (error) {
            owner.reset();
            if (owner.errorListener != null) {
                owner.errorListener.onError(owner, new RuntimeException("AudioTrack write error"));
            }
        }
    }

    /**
     * Returns 0 to keep the buffer at the queue head, 1 when it is consumed, 2 on a write error,
     * and 3 when an end-of-stream buffer's chunk has been fully written. A new chunk is prepared
     * only after the previous one is fully written. Because writes do not block, one chunk can
     * take several passes.
     */
    private int writeBuffer(OutputBuffer outputBuffer) {
        boolean eos = (outputBuffer.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        // A fresh buffer starts from its info size; prepareChunk then replaces this with what is
        // left in the data.
        if (remainingBytes == 0) {
            remainingBytes = outputBuffer.info.size;
        }
        if (pendingBytes == 0) {
            pendingBytes = prepareChunk(outputBuffer.buffer, eos);
            remainingBytes = outputBuffer.buffer.remaining();
            if (pendingBytes > 0) {
                applyVolume(this.outputBuffer, 0, pendingBytes);
                // This holds timeUs / 1000, e.g. 1500000 µs gives 1500, and is compared against
                // owner.range.endUs / 1000 below.
                owner.currentMs = (int) (outputBuffer.timeUs / 1000);
            }
        }

        if (pendingBytes > 0) {
            // The track advances the ByteBuffer's position by count, so a short write resumes
            // where it stopped on the next call.
            int count = track.write(this.outputBuffer, pendingBytes, AudioTrack.WRITE_NON_BLOCKING);
            if (count < 0) {
                return 2;
            }
            pendingBytes -= count;
        }
        if (pendingBytes == 0) {
            if (eos) {
                return 3;
            }
            // Past the range end, the buffer counts as consumed even if some of its input was
            // never processed.
            if (owner.range.endUs > 0 && owner.currentMs > owner.range.endUs / 1000) {
                return 1;
            }
        }

        // A buffer without end of stream and with no input left is consumed even while its chunk
        // is still pending. That chunk sits in the player's own buffer and is finished while the
        // next entry is handled.
        return (remainingBytes == 0 && !eos) ? 1 : 0;
    }

    /**
     * Returns the rate at which chunks should be produced. On API 23 and later, speed and pitch
     * are set on the track and the data keeps its own rate. Before that, data is resampled to
     * sampleRate / speed, e.g. 44100 / 1.5 = 29400 Hz, then played at 44100 Hz. The resampler is
     * rebuilt only when no gathered input is waiting. Until then lastRate differs from the
     * returned rate, which makes prepareChunk flush the old setup first.
     */
    private int updateResampler() {
        int rate;
        if (Build.VERSION.SDK_INT >= 23) {
            PlaybackParams params = track.getPlaybackParams();
            params.setSpeed(owner.speed);
            params.setPitch(owner.speed);
            track.setPlaybackParams(params);
            rate = sampleRate;
        } else {
            rate = (int) (sampleRate / owner.speed);
            if (lastRate != rate) {
                if (resampleInput == null || resampleInput.position() == 0) {
                    if (sampleRate != rate) {
                        // For stereo this gives 16384 bytes.
                        int bufferSize = channels << 13;// 8 KB per channel
                        resampler = new AudioResampler(sampleRate, rate, channels, bufferSize);

                        // Both buffers are reused while they are big enough, so they only ever
                        // grow.
                        if (resampleInput == null || resampleInput.capacity() < bufferSize) {
                            resampleInput = ByteBuffer.allocateDirect(bufferSize);
                        }
                        resampleInput.clear();

                        int resampleBufferSize = resampler.getOutputBufferSize(bufferSize);
                        if (resampleOutput == null || resampleOutput.capacity() < resampleBufferSize) {
                            resampleOutput = ByteBuffer.allocateDirect(resampleBufferSize);
                        }
                        resampleOutput.clear();
                    } else {
                        // At speed 1 the data passes through without resampling.
                        resampler = null;
                    }
                    lastRate = rate;
                }
            }
        }
        return rate;
    }

    /**
     * Puts the next chunk in this.outputBuffer and returns its length, or 0 when nothing is ready.
     * Without a resampler, input is copied unchanged into scaledBuffer. With one, input is
     * gathered in resampleInput and converted when BufferCopier.copy returns true, when the rate
     * changes, or at end of stream.
     */
    private int prepareChunk(ByteBuffer input, boolean eos) {
        int writeCount = 0;
        int outputRate = updateResampler();
        if (resampler == null) {
            if (input.remaining() > 0) {
                // Grown to the input's capacity rather than its remaining bytes, so later buffers
                // of that size need no new allocation.
                if (scaledBuffer == null || scaledBuffer.capacity() < input.capacity()) {
                    scaledBuffer = ByteBuffer.allocateDirect(input.capacity());
                }
                outputBuffer = scaledBuffer;
                outputBuffer.clear();
                if (!BufferCopier.copy(input, outputBuffer)) {
                    outputBuffer.flip();
                }
                writeCount = outputBuffer.remaining();
            }
        } else {
            // input is only collected while the rate is unchanged
            if (outputRate == lastRate && !BufferCopier.copy(input, resampleInput) && !eos) {
                return writeCount;
            }
            // On a rate change or at end of stream, whatever was gathered is flipped and flushed;
            // if nothing was gathered, there is nothing to emit.
            if (outputRate != lastRate || eos) {
                if (resampleInput.position() <= 0) {
                    return writeCount;
                }
                resampleInput.flip();
            }
            // The last argument marks a final call: a rate change, or end of stream with input
            // empty (&& binds before ||).
            resampler.resample(resampleInput, resampleOutput,
                    resampleInput.remaining(), outputRate != lastRate || eos && input.remaining() <= 0);
            // Cleared after every conversion, so gathering restarts from empty.
            resampleInput.clear();
            outputBuffer = resampleOutput;
            writeCount = outputBuffer.remaining();
        }
        return writeCount;
    }

    /**
     * A gain no greater than AudioTrack.getMaxVolume() is passed to positionTicker, and the
     * samples are written unchanged. A larger gain is applied by copying the 16-bit samples scaled
     * into scaledBuffer, and positionTicker is set to 1. In either case this.outputBuffer ends up
     * pointing at the data to write.
     */
    private void applyVolume(ByteBuffer src, int offset, int len) {
        if (owner.volume != 1f) {
            if (!(owner.volume <= AudioTrack.getMaxVolume())) {
                if (scaledBuffer == null || scaledBuffer.capacity() < len) {
                    scaledBuffer = ByteBuffer.allocateDirect(len);
                }
                outputBuffer = scaledBuffer;
                outputBuffer.clear();
                BufferCopier.scale(src, outputBuffer, owner.volume, offset, len, 16);
                owner.positionTicker.setVolume(1f);
            } else {
                owner.positionTicker.setVolume(owner.volume);
                outputBuffer = src;
            }
        } else {
            owner.positionTicker.setVolume(1f);
            outputBuffer = src;
        }
    }
}
