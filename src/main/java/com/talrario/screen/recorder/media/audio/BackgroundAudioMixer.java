package com.talrario.screen.recorder.media.audio;

import android.util.Pair;

import com.talrario.screen.recorder.media.extract.ProcessorListener;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.TimeUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Mixes a sorted list of background music clips into main audio buffers, one clip at a time. The
 * constructor sorts the given list in place. mix runs once per main buffer: it drops the current
 * clip once the main time has reached its video range, and opens the next clip's FileAudioSource
 * once the main time is past that clip's range. The decoder's listener queues decoded buffers in
 * pendingBuffers, and mix waits for them, copies them into a zero-filled mixBuffer and combines
 * that with the main buffer. The queue, flags and active decoder are shared between these threads
 * under this object's monitor, and wait/notifyAll is used in both directions.
 */
public class BackgroundAudioMixer {
    /**
     * Set by start and cleared by release; mix and the listener check it so that their waits end.
     */
    boolean playing = false;
    private boolean released = false;

    private AudioPcmFormat format;
    private List<MusicClipInfo> tracks;
    private ByteBuffer mixBuffer;
    private MusicClipInfo currentTrack;

    /**
     * Filled by MixerProcessorListener, which waits while 5 or more are queued, and drained by
     * mix.
     */
    final List<OutputBuffer> pendingBuffers = new ArrayList<>();
    /**
     * Set when the active decoder stops or fails.
     */
    boolean inputEnded = false;
    FileAudioSource activeDecoder;
    private ProcessorListener decoderListener = new MixerProcessorListener(this);

    /**
     * A reused two-slot array: slot 0 is the background data, slot 1 the main buffer.
     */
    private final ByteBuffer[] mixInputs = new ByteBuffer[2];
    /**
     * Set once the active clip's input has ended and its data is used up; mix then returns -1
     * until the clip's video range is reached and the next clip opens.
     */
    private boolean bufferExhausted = false;

    public BackgroundAudioMixer(List<MusicClipInfo> tracks, int sampleRate, int channels) {
        this.tracks = tracks;
        Collections.sort(this.tracks, new ClipOrderComparator(this));
        format = new AudioPcmFormat();
        format.sampleRate = sampleRate;
        format.channels = channels;
    }

    public boolean start() {
        // release is final, so a released mixer cannot be started again.
        if (released)
            throw new IllegalStateException("BackgroundAudioMixer has been released!");
        // Decoders are not opened here; mix opens each one when its clip's time comes.
        playing = true;
        return true;
    }

    public synchronized void release() {
        released = true;
        playing = false;
        clearDecoder();
    }

    public int getSampleRate() {
        return format.sampleRate;
    }

    public int getChannels() {
        return format.channels;
    }

    private synchronized boolean openTrack(MusicClipInfo track) throws IOException {
        if (!playing)
            return false;

        // The one shared format object is rewritten per clip; a missing music range gives -1 for
        // both ends.
        Pair<Long, Long> range = track.rangeUsInMusic;
        format.rangeStartUs = range != null ? range.first : -1;
        format.rangeEndUs = range != null ? range.second : -1;
        format.volume = track.volume;
        format.loop = track.loop;

        // activeDecoder is assigned before start(), so the listener's decoder == activeDecoder
        // check accepts the new decoder's first buffers.
        clearDecoder();
        activeDecoder = new FileAudioSource(track.path, format, false);
        activeDecoder.setListener(decoderListener);
        bufferExhausted = false;
        inputEnded = false;
        // Wakes threads waiting on the monitor so they re-check activeDecoder and the reset flags.
        notifyAll();

        // If start fails, the decoder is released and the method returns false.
        if (!activeDecoder.start()) {
            activeDecoder.release();
            activeDecoder = null;
            return false;
        }
        return true;
    }

    private synchronized void clearDecoder() {
        if (activeDecoder != null) {
            // The listener is detached before release, so the old decoder stops delivering
            // buffers.
            activeDecoder.setListener(null);
            activeDecoder.release();
            activeDecoder = null;
        }
        // Queued buffers belong to the old clip and are released, not mixed.
        for (OutputBuffer b : pendingBuffers)
            b.release();
        pendingBuffers.clear();
        // Wake up threads waiting on this mixer
        notifyAll();
    }

    // Returns -1 when no background track applies, 0 when stopped
    public int mix(OutputBuffer main, OutputBuffer buffer) throws IOException {
        // Once the main time has reached the current clip's video range, the clip is removed, so
        // the next head of the list is considered.
        if (currentTrack != null && TimeUtils.hasReached(main.timeUs, currentTrack.rangeUsInVideo)) {
            tracks.remove(currentTrack);
            currentTrack = null;
        }

        if (tracks.isEmpty())
            return -1;

        if (currentTrack == null) {
            MusicClipInfo next = tracks.get(0);
            // Until the main time is past the next clip's range, mix returns -1 and nothing is
            // mixed for this buffer.
            if (!TimeUtils.isPast(main.timeUs, next.rangeUsInVideo))
                return -1;
            // A clip that fails to open is removed, so it is not retried on every buffer.
            if (!openTrack(next)) {
                tracks.remove(next);
                return -1;
            }
            currentTrack = next;
        }

        if (bufferExhausted)
            return -1;

        synchronized (this) {
            // The buffer is reallocated only when it is too small, and sized by the main buffer's
            // capacity; for example remaining 4096 with capacity 8192 allocates 8192 bytes, which
            // later buffers of that capacity reuse.
            if (mixBuffer == null || mixBuffer.capacity() < main.buffer.remaining())
                mixBuffer = ByteBuffer.allocate(main.buffer.capacity());

            ((Buffer) mixBuffer).clear();
            ((Buffer) mixBuffer).position(0);
            ((Buffer) mixBuffer).limit(main.buffer.remaining());
            // Zeroes the whole backing array, so any part the clip does not fill holds zero bytes.
            Arrays.fill(mixBuffer.array(), (byte) 0);


            boolean hasData;
            // Repeats until some bytes are copied or the input has ended.
            do {
                if (!playing) return 0;

                try {
                    // Wait in short steps for decoded data or end of input
                    while (playing && pendingBuffers.isEmpty() && !inputEnded)
                        wait(10);
                } catch (InterruptedException ignored) {
                    // Restores the interrupt flag before returning.
                    Thread.currentThread().interrupt();
                    return -1;
                }

                if (!playing) return 0;

                if (!pendingBuffers.isEmpty()) {
                    OutputBuffer b0 = pendingBuffers.get(0);
                    // Copies from the oldest queued buffer; once that buffer is fully read it is
                    // released and removed, and notifyAll wakes a producer waiting at the limit of
                    // 5.
                    hasData = BufferCopier.copy(b0.buffer, mixBuffer);
                    if (b0.buffer.remaining() <= 0) {
                        b0.release();
                        pendingBuffers.remove(b0);
                        notifyAll();
                    }
                } else {
                    hasData = false;
                }
                // When the input has ended and nothing was copied, the zeroed mixBuffer is used at
                // the main buffer's length, so this call still produces output; later calls return
                // -1.
                if (!hasData && inputEnded) {
                    hasData = true;
                    bufferExhausted = true;
                    ((Buffer) mixBuffer).clear();
                    ((Buffer) mixBuffer).limit(main.buffer.remaining());
                }
            } while (!hasData);

            mixInputs[0] = mixBuffer;
            mixInputs[1] = main.buffer;
            // Returns copyChunks' result as mix's result.
            return BufferCopier.copyChunks(mixInputs, buffer.buffer);
        }
    }

}
