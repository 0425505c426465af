package com.talrario.screen.recorder.main.live.common.publish;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.rtmp.client.core.RtmpClient;
import com.rtmp.client.core.RtmpConfig;
import com.rtmp.client.core.RtmpUrl;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Packs encoded frames as FLV tags and publishes them over RTMP from a worker thread. SAMPLE_RATES
 * follows the AAC sampling-frequency index order, so 44100 sits at index 4.
 */
public class FlvMuxer {

    /**
     * Sample rates int [ ].
     */
    public static final int[] SAMPLE_RATES = new int[]{96000, 88200, 64000, 48000, 44100,
            32000, 24000, 22050, 16000, 12000, 11025, 8000};

    /**
     * The Config.
     */
    RtmpConfig config;
    private RtmpClient rtmpClient;
    /**
     * The Pending video frame.
     */
    FlvTag pendingVideoFrame;
    /**
     * The Pending audio frame.
     */
    FlvTag pendingAudioFrame;
    /**
     * The Sent video header.
     */
    boolean sentVideoHeader;
    /**
     * The Sent audio header.
     */
    boolean sentAudioHeader;
    /**
     * The Heartbeat.
     */
    StreamStats heartbeat;
    /**
     * The Last video timestamp.
     */
    int lastVideoTimestamp;
    /**
     * The Last timestamp.
     */
    int lastTimestamp;
    /**
     * The Frame count.
     */
    int frameCount;

    /**
     * Written by disconnect on its own thread and read by the sender, hence volatile.
     */
    private volatile boolean connected = false;

    /**
     * The Lock.
     */
    final Object lock = new Object();

    private FlvTagWriter sender;

    /**
     * The First packet.
     */
    boolean firstPacket = true;

    /**
     * The Video pool.
     */
    ReusableBufferPool videoPool = new ReusableBufferPool(128 * 1024);
    /**
     * The Audio pool.
     */
    ReusableBufferPool audioPool = new ReusableBufferPool(4 * 1024);

    /**
     * The Frame queue.
     */
    ConcurrentLinkedQueue<FlvTag> frameQueue = new ConcurrentLinkedQueue<FlvTag>();
    /**
     * The Running.
     */
    volatile boolean running = false;
    private Thread workerThread;
    private Thread disconnectThread;

    /**
     * Instantiates a new Flv muxer.
     *
     * @param config the config
     */
    public FlvMuxer(RtmpConfig config) {
        sender = new FlvTagWriter(this);
        this.config = config;
        rtmpClient = new RtmpClient(config);
    }

    /**
     * Gets queue size.
     *
     * @return the queue size
     */
    public AtomicInteger getQueueSize() {
        // Callers must accept a null result here.
        if (rtmpClient == null) {
            return null;
        } else {
            return rtmpClient.getQueueSize();
        }
    }

    /**
     * Sets buffer sizes.
     *
     * @param videoBufferSize the video buffer size
     * @param audioBufferSize the audio buffer size
     */
    public void setBufferSizes(int videoBufferSize, int audioBufferSize) {
        if (rtmpClient != null) {
            rtmpClient.setBufferSizes(videoBufferSize, audioBufferSize);
        }
    }

    /**
     * Sets media format.
     *
     * @param mediaFormat the media format
     * @return the track type, 100 for video and 101 for audio
     */
    public int setMediaFormat(MediaFormat mediaFormat) {

        // The format must carry a MIME type. Anything other than "video/avc" is treated as audio,
        // and the returned 100 or 101 is the type later passed to writeFrame.
        if (mediaFormat.getString(MediaFormat.KEY_MIME).contentEquals("video/avc")) {
            sender.setVideoFormat(mediaFormat);
            return 100;
        } else {
            sender.setAudioFormat(mediaFormat);
            return 101;
        }
    }

    /**
     * Disconnect.
     */
    final void disconnect() {

        // An IllegalStateException from close is ignored so the state reset below always runs.
        try {
            rtmpClient.close();
        } catch (IllegalStateException ex) {
            // Ignore illegal state.
        }
        connected = false;
        this.pendingVideoFrame = null;
        this.pendingAudioFrame = null;
        // Clearing the header flags makes the next session send its headers again.
        sentVideoHeader = false;
        sentAudioHeader = false;
        Log.i("LiveFlvMuxer", "worker: disconnect ok.");
    }

    /**
     * Connect boolean.
     *
     * @param url the url
     * @return the boolean
     */
    final boolean connect(RtmpUrl url) {

        // Does nothing while already connected. Connected becomes true only if both connect and
        // publish("live") succeed.
        if (!connected) {
            Log.i("LiveFlvMuxer", String.format("worker: connecting to RTMP server by url=%s\n", url));
            if (rtmpClient.connect(url)) {
                connected = rtmpClient.publish("live");
            }
            // Resets pending frames and header flags on every attempt, even a failed one.
            this.pendingVideoFrame = null;
            this.pendingAudioFrame = null;
            sentVideoHeader = false;
            sentAudioHeader = false;
        }
        return connected;
    }

    void sendFrame(FlvTag frame) {
        if (!connected || frame == null)
            return;
        if (frame.isVideo()) {
            lastTimestamp = frame.length;
            lastVideoTimestamp = frame.length;

            if (frame.isKeyFrame()) {
                Log.i("LiveFlvMuxer", String.format("worker: send frame type=%d, dts=%d, size=%dB",
                        frame.tagType, frame.length, frame.data.getData().length));
            }

            rtmpClient.publishVideo(
                    frame.data.getData(),
                    frame.data.getPosition(),
                    frame.length);

            // The buffer goes back to its pool here, so the frame's data must not be touched
            // afterwards.
            videoPool.release(frame.data);

        } else if (frame.isAudio()) {
            rtmpClient.publishAudio(
                    frame.data.getData(),
                    frame.data.getPosition(),
                    frame.length);

            audioPool.release(frame.data);
        }
    }
    /**
     * Start.
     *
     * @param url the url
     */
    public void start(final RtmpUrl url) {

        if (disconnectThread != null) {
            try {
                disconnectThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            disconnectThread = null;
        }

        // Set before the worker starts so its loop sees running as true.
        running = true;

        workerThread = new Thread(new SendLoopTask(this, url), "Thread-FlvWorker");
        workerThread.start();

        heartbeat = new StreamStats(this);
    }

    /**
     * Stop.
     */
    public void stop() {
        // A second stop, or a stop before start, does nothing.
        if (!running) {
            return;
        }

        // stop the muxer .
        running = false;

        // Queued frames are dropped, not flushed.
        frameQueue.clear();
        Thread worker = workerThread;
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }
        sender.reset();

        // The backlog is logged only if the heartbeat has counted something.
        if (heartbeat.count != 0) {
            long isb = rtmpClient.getBacklog();

            heartbeat.logBehind(isb);
        }

        // Counters reset so the next start begins from zero.
        firstPacket = true;
        lastVideoTimestamp = 0;
        lastTimestamp = 0;
        frameCount = 0;

        Log.i("LiveFlvMuxer", "LiveFlvMuxer closed");

        // Disconnect on a separate thread, once the worker has left its send loop.
        disconnectThread = new Thread(new DisconnectTask(this, worker));
        disconnectThread.start();
    }

    /**
     * Is running boolean.
     *
     * @return the boolean
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Write frame.
     *
     * @param type       the type
     * @param byteBuffer the byte buffer
     * @param bufferInfo the buffer info
     */
    public void writeFrame(int type, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Frames that arrive while not running are dropped silently.
        if (!running)
            return;

        // A nonzero offset is only logged; the buffer is passed on unchanged.
        if (bufferInfo.offset > 0) {
            Log.w("LiveFlvMuxer", String.format("encoded frame %dB, offset=%d pts=%dms",
                    bufferInfo.size, bufferInfo.offset, bufferInfo.presentationTimeUs / 1000
            ));
        }

        // Any type other than 100 goes to the audio path.
        if (100 == type) {
            sender.writeVideo(byteBuffer, bufferInfo);
        } else {
            sender.writeAudio(byteBuffer, bufferInfo);
        }
    }
}
