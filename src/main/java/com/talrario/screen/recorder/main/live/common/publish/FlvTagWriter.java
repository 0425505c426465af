/*
 * Turns encoded AAC and H.264 buffers into FLV tags and queues them on the FlvMuxer passed in,
 * dropping video when the stream falls behind. writeAudio and writeVideo fill a ByteSink and
 * addFlvTag wraps it in an FlvTag. queueFrame then applies the delay rules, adds the tag to
 * liveSession.frameQueue and wakes waiters on liveSession.lock. Timestamps, the queue, pending
 * tags and the heartbeat all live on liveSession. setAudioFormat must run before the first
 * writeAudio, and reset makes the next stream send its audio and video headers again.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

class FlvTagWriter {
    private static final String TAG = "LiveFlvMuxer";

    /**
     * These are H.264 NAL unit types, read from the low five bits of each unit's first byte.
     */
    private static final int NAL_IDR = 5;
    private static final int NAL_SPS = 7;
    private static final int NAL_PPS = 8;
    private static final int NAL_AUD = 9;

    private static final int AUDIO = 8;
    private static final int VIDEO = 9;

    /**
     * This is the backlog in milliseconds (lastVideoTimestamp minus lastTimestamp) after which
     * queueFrame reports an error instead of queueing.
     */
    private static final int NET_WORK_STATE_POOR = 60000;

    final FlvMuxer liveSession;

    private ByteSink videoTag;
    /**
     * Set when queueFrame flushes the queue. While it is set, tags are discarded until a key frame
     * arrives.
     */
    boolean dropping;
    private ByteSink audioTag;

    private MediaFormat videoFormat;
    private MediaFormat audioFormat;

    private ArrayList<FrameBuffer> pendingNalUnits;

    private ByteBuffer spsBuffer;
    private ByteBuffer ppsBuffer;

    private boolean sequenceSent;
    private boolean audioHeaderSent;

    /**
     * Set when a new SPS or PPS differs from the stored copy, which forces sendSequenceHeader to
     * send the header again.
     */
    private boolean spsChanged;
    private boolean ppsChanged;

    /**
     * Holds the top five bits of the first audio buffer. It is captured once and is not cleared by
     * reset.
     */
    private byte audioConfigByte;
    private int channelCount;
    private int sampleRate;

    private NalUnitParser nalParser;

    public FlvTagWriter(FlvMuxer liveSession) {
        this.liveSession = liveSession;
        nalParser = new NalUnitParser(liveSession);
        pendingNalUnits = new ArrayList<>();
        dropping = false;
        reset();
    }

    public void reset() {
        spsChanged = false;
        ppsChanged = false;
        sequenceSent = false;
        audioHeaderSent = false;
        dropping = false;
    }

    public void setVideoFormat(MediaFormat format) {
        videoFormat = format;
    }

    public void setAudioFormat(MediaFormat format) {
        audioFormat = format;
        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    }

    /**
     * Returns the index of sampleRate in FlvMuxer.SAMPLE_RATES, or 4 when the rate is not listed.
     */
    private byte samplingFrequencyIndex(int sampleRate) {
        for (int i = 0; i < FlvMuxer.SAMPLE_RATES.length; i++) {
            if (sampleRate == FlvMuxer.SAMPLE_RATES[i]) return (byte) i;
        }
        return 4;
    }

    public void writeAudio(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        int ts = (int) (bufferInfo.presentationTimeUs / 1000);
        int type = -1;

        audioTag = liveSession.audioPool.acquire(bufferInfo.size + 2);
        if (!audioHeaderSent) {
            if (audioConfigByte == 0) audioConfigByte = (byte) (data.get(0) & 0xF8);
            byte sampleFrequency = samplingFrequencyIndex(sampleRate);

            // The 4-bit sampling index is split across two bytes: its top three bits go into the
            // low bits here, and its lowest bit becomes the top bit of the next byte. For index 4
            // in stereo, the next byte is 2<<3 = 0x10 with no high bit.
            byte sampleTypeByte = (byte) ((sampleFrequency >> 1) & 0x7 | audioConfigByte);
            audioTag.putAt(sampleTypeByte, 2);

            byte channelTypeByte = (byte) ((channelCount == 2 ? 2 : 1) << 3 & 0x78 | (sampleFrequency << 7) & 0x80);

            audioTag.putAt(channelTypeByte, 3);
            audioHeaderSent = true;
            type = 0; // AAC_SEQ_START
            byte[] buffer = audioTag.getData();
            writeAdtsHeader(buffer, 4);
            audioTag.advance(7);
        } else {
            type = 1; // AAC_RAW;
            data.get(audioTag.getData(), 2, bufferInfo.size);
            audioTag.advance(2 + bufferInfo.size);
        }

        boolean stereo = (channelCount == 2);

        byte channelMask = 1;

        byte frequency;
        switch (sampleRate) {
            case 22050:
                frequency = 2;
                break;
            case 11025:
                frequency = 1;
                break;
            default:
                frequency = 3;
                break;
        }
        // Example: 44100 Hz stereo gives 2 | (3<<2) | 1 | 160 = 175, and 22050 Hz mono gives 2 | 8
        // | 0 | 160 = 170.
        byte format = (byte) (2 | ((frequency << 2) & 12) | ((stereo ? channelMask : 0) & 1) | 160);

        audioTag.putAt(format, 0);
        audioTag.putAt((byte) type, 1);
        // Audio is passed with keyFrame 0, and the packet type goes in the avc slot: 0 for the
        // header, 1 for raw data.
        addFlvTag(AUDIO, ts, 0, type, audioTag);
    }

    private void writeAdtsHeader(byte[] packet, int offset) {
        // fixed header values: AAC LC, sampling index 4, two channels
        byte profile = 1;
        byte freqIdx = 4;
        byte chanCfg = 2;

        // The length is the backing array's size minus 2, spread over 13 bits. Bits 11–12 go into
        // byte 3, bits 3–10 into byte 4 and bits 0–2 into the top of byte 5. For a length of 300,
        // byte 4 is 37 and byte 5 is (4<<5) | 0x1F = 0x9F.
        int packetLen = packet.length - 2;

        packet[offset] = (byte) 0xFF;
        packet[offset + 1] = (byte) 0xF0;
        packet[offset + 1] |= 0 << 3;
        packet[offset + 1] |= 0x00 << 1;
        packet[offset + 1] |= 1;

        packet[offset + 2] = (byte) (profile << 6);
        packet[offset + 2] |= (freqIdx & 0xf) << 2;
        packet[offset + 2] |= (chanCfg & 0x4) >> 2;

        packet[offset + 3] = (byte) ((chanCfg & 0x03) << 6);
        packet[offset + 3] |= 0x00 << 5;
        packet[offset + 3] |= 0x00 << 4;
        packet[offset + 3] |= 0 << 3;
        packet[offset + 3] |= 0 << 2;
        packet[offset + 3] |= (packetLen & 0x1800) >> 11;

        packet[offset + 4] = (byte) ((packetLen & 0x07f8) >> 3);
        packet[offset + 5] = (byte) ((packetLen & 0x0007) << 5);
        packet[offset + 5] |= 0x1F;
        packet[offset + 6] = (byte) 0xFC;
        packet[offset + 6] |= 0x00;
    }

    public void writeVideo(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        int ts =  (int) (bufferInfo.presentationTimeUs / 1000);
        // Stays 2 unless some NAL unit in this buffer is IDR, which makes the whole tag 1. The
        // value becomes the tag's frameType.
        int type = 2;
        while (data.position() < bufferInfo.size) {
            FrameBuffer frameBuffer = nalParser.parse(data, bufferInfo);
            int nalType = frameBuffer.data.get(0) &  0x1F;
            if (nalType == NAL_SPS || nalType == NAL_PPS) {
                Log.i(TAG, String.format("annexb demux %dB, pts=%d, frame=%dB, nalu=%d", bufferInfo.size, ts, frameBuffer.length, nalType));
            }

            if (nalType == NAL_IDR) {
                type = 1;
            }

            if (nalType == NAL_AUD) {
                continue;
            }

            if (nalParser.isSps(frameBuffer)) {
                // ByteBuffer.equals compares remaining content and is false for a null stored
                // copy, so the first SPS is always stored. Reading into the copy consumes the
                // unit's bytes.
                if (!frameBuffer.data.equals(spsBuffer)) {
                    byte[] copy = new byte[frameBuffer.length];
                    frameBuffer.data.get(copy);
                    spsChanged = true;
                    spsBuffer = ByteBuffer.wrap(copy);
                }
                continue;
            }

            if (nalParser.isPps(frameBuffer)) {
                if (!frameBuffer.data.equals(ppsBuffer)) {
                    byte[] copy = new byte[frameBuffer.length];
                    frameBuffer.data.get(copy);
                    ppsChanged = true;
                    ppsBuffer = ByteBuffer.wrap(copy);
                }
                continue;
            }

            pendingNalUnits.add(nalParser.toLengthPrefixed(frameBuffer));
            pendingNalUnits.add(frameBuffer);
        }

        // A changed SPS/PPS is queued ahead of this buffer's frames. Both calls use the buffer's
        // time as dts and pts.
        sendSequenceHeader(ts, ts);
        sendVideoFrames(pendingNalUnits, type, ts, ts);
        pendingNalUnits.clear();
    }

    private void sendSequenceHeader(int dts, int pts) {
        // Both an SPS and a PPS are needed. Until both have been seen, nothing is sent and
        // sequenceSent stays false.
        if ((!sequenceSent || spsChanged || ppsChanged) && ppsBuffer != null && spsBuffer != null) {
            ArrayList<FrameBuffer> nalUnits = new ArrayList<>();
            nalParser.collectSpsPps(spsBuffer, ppsBuffer, dts, pts, nalUnits);

            videoTag = nalParser.buildVideoTag(nalUnits, 1, 0, dts, pts);
            addFlvTag(VIDEO, dts, 1, 0, videoTag);

            spsChanged = false;
            ppsChanged = false;
            sequenceSent = true;

            Log.i(TAG, String.format("flv: h264 sps/pps sent, sps=%dB, pps=%dB",
                    spsBuffer.array().length, ppsBuffer.array().length));
        }
    }

    private void sendVideoFrames(ArrayList<FrameBuffer> frames, int type, int dts, int pts) {
        // Frames that come before the first sequence header are only logged, and the list is still
        // cleared by the caller.
        if (!sequenceSent) {
            Logger.info("LiveFlvMuxer", "failed to send h264Sps/pps");
        } else {
            videoTag = nalParser.buildVideoTag(frames, type, 1, dts, pts);
            addFlvTag(VIDEO, dts, type, 1, videoTag);
        }
    }

    private void addFlvTag(final int type, final int dts, final int keyFrame, final int avc, ByteSink sink) {
        FlvTag tag;
        // dts is stored in tag.length, which queueFrame uses as the tag's time in milliseconds.
        // keyFrame goes to frameType and avc goes to timestamp.
        tag = new FlvTag(liveSession);
        tag.data = sink;
        tag.tagType = type;
        tag.length = dts;
        tag.frameType = keyFrame;
        tag.timestamp = avc;

        // skip writing the first video frame if it's not keyframe.
        if (tag.isVideo()) {
            if (liveSession.firstPacket) {
                if (tag.isKeyFrame()) {
                    liveSession.firstPacket = false;
                    queueFrame(tag);
                }
            } else {
                queueFrame(tag);
            }
        } else if (tag.isAudio()) {
            queueFrame(tag);
        }
    }

    private void queueFrame(FlvTag tag) {
        // Tags that pass isZeroTimestamp are remembered so they can be put back first after a
        // flush below.
        if (tag.isZeroTimestamp()) {
            if (tag.isVideo()) {
                liveSession.pendingVideoFrame = tag;
            } else if (tag.isAudio()) {
                liveSession.pendingAudioFrame = tag;
            }
        }

        // On the first tag, or after either mark is 0, both marks are seeded with this tag's time,
        // so the backlog starts at zero.
        if (liveSession.lastVideoTimestamp == 0 || liveSession.lastTimestamp == 0) {
            liveSession.lastTimestamp = liveSession.lastVideoTimestamp = tag.length;
        }

        // Has been dropping frames for more than NET_WORK_STATE_POOR milliseconds
        if (liveSession.lastVideoTimestamp - liveSession.lastTimestamp > NET_WORK_STATE_POOR) {
            // The tag that trips this check is not queued. lastTimestamp catches up, so another
            // error needs a fresh 60-second backlog.
            Logger.info("LiveFlvMuxer", "Net exception,auto stop!!!");
            liveSession.lastTimestamp = liveSession.lastVideoTimestamp;
            liveSession.config.onError(new IOException("Has been dropping frames!"));
        } else {
            // drop video frames if video delay is more than 10 seconds.
            if (tag.isVideo()) {
                // Example: with lastVideoTimestamp at 5000, a video tag at 15001 ms has a delay of
                // 10001 and triggers a flush.
                int delay = tag.length - liveSession.lastVideoTimestamp;
                if (delay > 10 * 1000) {
                    Logger.info("LiveFlvMuxer", "FlvVideoFrame, video delay : " + delay + ",cache num:" + liveSession.getQueueSize().get());

                    long videoDelay = liveSession.lastVideoTimestamp - liveSession.lastTimestamp;
                    float mVideoDelayTime = videoDelay / 1000f;
                    // The backlog here is at most 60 s, so the toast shows from 30 s to just under
                    // 45 s, or at exactly 60 s. At 31 s the remainder is 1 and it shows; at 50 s
                    // the remainder is 20 and it does not.
                    if (mVideoDelayTime > 0 && mVideoDelayTime / 30 >= 1
                            && (mVideoDelayTime % 30) < 15) {
                        // 弱网提示
                        TaskRunner.post(new NetworkPoorNotifier(this));
                    }
                    Logger.info("LiveFlvMuxer", "video send time:" + liveSession.lastTimestamp + " - " + liveSession.lastVideoTimestamp + " = " + videoDelay / 1000f + "s");
                    // Counts consecutive flushes during which lastTimestamp has not moved. A
                    // change restarts the count with the current wall-clock time.
                    if (liveSession.heartbeat.lastTimestamp == liveSession.lastTimestamp) {
                        liveSession.heartbeat.count++;
                    } else {
                        liveSession.heartbeat.reset();
                        liveSession.heartbeat.startTime = System.currentTimeMillis();
                        liveSession.heartbeat.lastTimestamp = liveSession.lastTimestamp;
                    }

                    dropping = true;

                    int size = 0;
                    // Queued tags are discarded and lastVideoTimestamp jumps to the last queued
                    // video time. Only the pending tags are put back, so the size becomes 0, 1 or
                    // 2.
                    liveSession.frameQueue.clear();
                    liveSession.lastVideoTimestamp = liveSession.frameCount;
                    if (liveSession.pendingVideoFrame != null) {
                        liveSession.frameQueue.add(liveSession.pendingVideoFrame);
                        size++;
                    }
                    if (liveSession.pendingAudioFrame != null) {
                        liveSession.frameQueue.add(liveSession.pendingAudioFrame);
                        size++;
                    }
                    liveSession.getQueueSize().set(size);
                }
            }

            if (dropping) {
                // The triggering tag ends dropping at once if it is a key frame. Otherwise every
                // tag is skipped until one is, and only video tags move lastVideoTimestamp.
                if (tag.isKeyFrame()) {
                    Logger.info("LiveFlvMuxer", "found key frame, stop drop frames");
                    dropping = false;
                } else {
                    // skip non-key frames
                    if (tag.isVideo()) {
                        liveSession.lastVideoTimestamp = tag.length;
                    }
                    return;
                }
            }

            liveSession.frameQueue.add(tag);
            if (tag.isVideo()) {
                // frameCount holds the last queued video time, and the size counter only counts
                // video tags added here.
                liveSession.frameCount = tag.length;
                liveSession.getQueueSize().incrementAndGet();
            }
            synchronized (liveSession.lock) {
                liveSession.lock.notifyAll();
            }

        }
    }
}
