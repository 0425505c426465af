package com.talrario.screen.recorder.main.live.common.publish;

import android.media.MediaCodec;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Splits Annex-B H.264 output into NAL units and packs them the AVC way for FLV: each NAL gets a
 * four-byte length prefix, SPS/PPS go into one AVCDecoderConfigurationRecord, and a video tag body
 * starts with the five-byte FLV video header.
 */
class NalUnitParser {
    private static final String TAG = "LiveFlvMuxer";

    private static final int NAL_SPS = 7;
    private static final int NAL_PPS = 8;

    /**
     * FLV codec id of AVC.
     */
    private static final int CODEC_AVC = 7;

    final FlvMuxer muxer;

    private FrameBuffer configHeader;
    private FrameBuffer spsHeader;
    private FrameBuffer spsBody;
    private FrameBuffer ppsHeader;
    private FrameBuffer ppsBody;

    NalUnitParser(FlvMuxer muxer) {
        this.muxer = muxer;
        configHeader = new FrameBuffer(muxer);
        spsHeader = new FrameBuffer(muxer);
        spsBody = new FrameBuffer(muxer);
        ppsHeader = new FrameBuffer(muxer);
        ppsBody = new FrameBuffer(muxer);
    }

    public boolean isSps(FrameBuffer frame) {
        return frame.length >= 1 && (frame.data.get(0) & 0x1F) == NAL_SPS;
    }

    public boolean isPps(FrameBuffer frame) {
        return frame.length >= 1 && (frame.data.get(0) & 0x1F) == NAL_PPS;
    }

    /**
     * Length of the start code (00 00 01 after any number of zero bytes) at data's position, or 0
     * if none starts there.
     */
    private int startCodeLength(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        int pos = data.position();
        while (pos < bufferInfo.size - 3) {
            if (data.get(pos) != 0x00 || data.get(pos + 1) != 0x00) {
                break;
            }
            if (data.get(pos + 2) == 0x01) {
                return pos + 3 - data.position();
            }
            pos++;
        }
        return 0;
    }

    /**
     * Takes the NAL unit at data's position: skips its start code and moves the position to the
     * next start code (or to bufferInfo.size). The result views the NAL body without copying.
     */
    public FrameBuffer parse(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        FrameBuffer frame = new FrameBuffer(muxer);
        int startCode = startCodeLength(data, bufferInfo);
        if (startCode < 3) {
            Log.e(TAG, String.format("annexb not match for %dB, pos=%d", bufferInfo.size, data.position()));
        }
        data.position(data.position() + startCode);

        frame.data = data.slice();
        int start = data.position();
        while (data.position() < bufferInfo.size) {
            if (startCodeLength(data, bufferInfo) > 0) {
                break;
            }
            data.get();
        }
        frame.length = data.position() - start;
        return frame;
    }

    /**
     * The four-byte big-endian length that goes before a NAL unit in an AVC tag.
     */
    public FrameBuffer toLengthPrefixed(FrameBuffer frame) {
        FrameBuffer header = new FrameBuffer(muxer);
        header.data = ByteBuffer.allocate(4);
        header.length = 4;
        header.data.putInt(frame.length);
        header.data.rewind();
        return header;
    }

    /**
     * Adds the parts of the AVCDecoderConfigurationRecord to frames: the five-byte header with
     * profile and level taken from the SPS, then SPS and PPS, each after a count byte of 1 and a
     * two-byte length.
     */
    public void collectSpsPps(ByteBuffer sps, ByteBuffer pps, int dts, int pts, ArrayList<FrameBuffer> frames) {
        if (configHeader.data == null) {
            configHeader.data = ByteBuffer.allocate(5);
            configHeader.length = 5;
        }
        configHeader.data.rewind();
        byte profile = sps.get(1);
        byte level = sps.get(3);
        // configurationVersion, AVCProfileIndication, profile_compatibility, AVCLevelIndication,
        // and lengthSizeMinusOne of 3 for the four-byte NAL lengths.
        configHeader.data.put((byte) 0x01);
        configHeader.data.put(profile);
        configHeader.data.put((byte) 0x00);
        configHeader.data.put(level);
        configHeader.data.put((byte) 0x03);
        configHeader.data.rewind();
        frames.add(configHeader);

        if (spsHeader.data == null) {
            spsHeader.data = ByteBuffer.allocate(3);
            spsHeader.length = 3;
        }
        spsHeader.data.rewind();
        spsHeader.data.put((byte) 0x01);
        spsHeader.data.putShort((short) sps.array().length);
        spsHeader.data.rewind();
        frames.add(spsHeader);

        spsBody.length = sps.array().length;
        spsBody.data = sps.duplicate();
        frames.add(spsBody);

        if (ppsHeader.data == null) {
            ppsHeader.data = ByteBuffer.allocate(3);
            ppsHeader.length = 3;
        }
        ppsHeader.data.rewind();
        ppsHeader.data.put((byte) 0x01);
        ppsHeader.data.putShort((short) pps.array().length);
        ppsHeader.data.rewind();
        frames.add(ppsHeader);

        ppsBody.length = pps.array().length;
        ppsBody.data = pps.duplicate();
        frames.add(ppsBody);
    }

    /**
     * A video tag body from the muxer's video pool: frame type and codec id, AVC packet type, the
     * three-byte composition time (pts - dts), then the frames' bytes in order.
     */
    public ByteSink buildVideoTag(ArrayList<FrameBuffer> frames, int frameType, int avcPacketType, int dts, int pts) {
        int size = 5;
        for (FrameBuffer frame : frames) {
            size += frame.length;
        }
        ByteSink tag = muxer.videoPool.acquire(size);

        tag.put((byte) ((frameType << 4) | CODEC_AVC));
        tag.put((byte) avcPacketType);
        int cts = pts - dts;
        tag.put((byte) (cts >> 16));
        tag.put((byte) (cts >> 8));
        tag.put((byte) cts);

        for (FrameBuffer frame : frames) {
            frame.data.get(tag.getData(), tag.getPosition(), frame.length);
            tag.advance(frame.length);
        }
        return tag;
    }
}
