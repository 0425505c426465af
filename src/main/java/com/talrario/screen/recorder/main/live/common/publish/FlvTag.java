/*
 * Holds one FLV tag that waits in the send queue: its tag type, frame type, payload, length and
 * timestamp. It also offers the checks the send loop uses to route the tag.
 */
package com.talrario.screen.recorder.main.live.common.publish;

class FlvTag
{
    final FlvMuxer sender;
    public int frameType;
    public int tagType;
    public ByteSink data;
    public int length;
    public int timestamp;

    FlvTag(FlvMuxer sender)
    {
        this.sender = sender;
    }

    public boolean isKeyFrame()
    {
        // Frame type 1 counts only on video tags, so an audio tag with frameType 1 is not reported
        // as a key frame.
        return isVideo() && frameType == 1;
    }

    public boolean isZeroTimestamp()
    {
        return this.timestamp == 0;
    }

    // FLV tag type 9 is video, 8 is audio
    public boolean isVideo()
    {
        return this.tagType == 9;
    }

    public boolean isAudio()
    {
        return this.tagType == 8;
    }
}
