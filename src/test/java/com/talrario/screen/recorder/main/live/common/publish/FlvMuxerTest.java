package com.talrario.screen.recorder.main.live.common.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.rtmp.client.core.RtmpConfig;
import com.rtmp.client.core.RtmpUrl;
import com.talrario.screen.recorder.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlvMuxerTest {

    private static final byte[] SPS = {0x67, 0x42, 0x00, 0x1f};
    private static final byte[] PPS = {0x68, (byte) 0xCE, 0x38, (byte) 0x80};
    private static final byte[] IDR = {0x65, (byte) 0x88, (byte) 0x84, 0x21};
    private static final byte[] P = {0x41, (byte) 0x9A, 0x02, 0x21};

    private final List<Throwable> errors = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final RtmpConfig config = new RtmpConfig() {
        @Override public void onError(IOException e) { errors.add(e); }
        @Override protected void onPublishing() { events.add("publishing"); }
        @Override protected void onClosed() { events.add("closed"); }
    };

    private static void write(FlvMuxer muxer, int type, long ms, byte[]... nals) {
        ByteBuffer out = ByteBuffer.allocate(64);
        for (byte[] nal : nals) {
            if (type == 100) out.put(new byte[]{0, 0, 0, 1});
            out.put(nal);
        }
        out.flip();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, out.limit(), ms * 1000, 0);
        muxer.writeFrame(type, out, info);
    }

    private static byte[] bytes(FlvTag tag) {
        return Arrays.copyOf(tag.data.getData(), tag.data.getPosition());
    }

    private FlvMuxer runningMuxer() {
        FlvMuxer muxer = new FlvMuxer(config);
        muxer.running = true;
        muxer.heartbeat = new StreamStats(muxer);
        return muxer;
    }

    @Test
    public void videoAndAudioFramesBecomeFlvTagBodies() {
        FlvMuxer muxer = runningMuxer();
        assertEquals(101, muxer.setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)));

        write(muxer, 100, 40, SPS, PPS, IDR);
        FlvTag header = muxer.frameQueue.poll();
        assertEquals(9, header.tagType);
        // AVC key frame, sequence header, cts 0, AVCDecoderConfigurationRecord
        assertArrayEquals(new byte[]{0x17, 0x00, 0, 0, 0, 0x01, 0x42, 0x00, 0x1f, 0x03,
                0x01, 0x00, 0x04, 0x67, 0x42, 0x00, 0x1f, 0x01, 0x00, 0x04, 0x68, (byte) 0xCE, 0x38, (byte) 0x80},
                bytes(header));
        FlvTag idr = muxer.frameQueue.poll();
        // NALU with a 4-byte length instead of the start code
        assertArrayEquals(new byte[]{0x17, 0x01, 0, 0, 0, 0, 0, 0, 4, 0x65, (byte) 0x88, (byte) 0x84, 0x21}, bytes(idr));
        assertEquals(2, muxer.getQueueSize().get());

        write(muxer, 101, 40, new byte[]{0x12, 0x10});
        FlvTag aacHeader = muxer.frameQueue.poll();
        assertEquals(8, aacHeader.tagType);
        // AAC 44 kHz 16 bit stereo, sequence header, AudioSpecificConfig
        assertArrayEquals(new byte[]{(byte) 0xAF, 0x00, 0x12, 0x10}, Arrays.copyOf(aacHeader.data.getData(), 4));
        write(muxer, 101, 63, new byte[]{0x21, 0x1A, 0x49});
        FlvTag raw = muxer.frameQueue.poll();
        assertArrayEquals(new byte[]{(byte) 0xAF, 0x01, 0x21, 0x1A, 0x49}, bytes(raw));
    }

    @Test
    public void lagOverTenSecondsFlushesUntilKeyFrameAndOverAMinuteFails() {
        FlvMuxer muxer = runningMuxer();
        write(muxer, 100, 40, SPS, PPS, IDR);
        write(muxer, 100, 20000, P);
        assertEquals(1, muxer.frameQueue.size());
        assertEquals(0, muxer.frameQueue.peek().timestamp);
        assertEquals(1, muxer.getQueueSize().get());

        write(muxer, 100, 20040, IDR);
        assertEquals(2, muxer.frameQueue.size());

        write(muxer, 100, 61000, P);
        assertEquals(1, muxer.heartbeat.count);
        write(muxer, 100, 61040, P);
        assertEquals(1, errors.size());
    }

    @Test
    public void senderPublishesQueuedTagsAndDisconnectsOnStop() throws Exception {
        FlvMuxer muxer = new FlvMuxer(config);
        muxer.start(new RtmpUrl() { });
        write(muxer, 100, 40, SPS, PPS, IDR);
        write(muxer, 100, 80, P);
        Wait.until(() -> muxer.getQueueSize().get() == 0 && muxer.lastTimestamp == 80);
        assertEquals(0, muxer.getQueueSize().get());
        assertEquals(80, muxer.lastTimestamp);
        assertTrue(muxer.sentVideoHeader);

        muxer.stop();
        Wait.until(() -> events.contains("closed"));
        assertEquals(Arrays.asList("publishing", "closed"), events);
    }
}
