/*
 * Holds a video frame rate both as an int and as a CDN parameter string, in public mutable fields.
 */
package com.talrario.screen.recorder.main.live.common.publish;

public final class FrameRate {
    /**
     * 视频帧率
     */
    public int frameRate;

    /**
     * 视频帧率， cdn参数
     */
    public String cdnFrameRate;

    public FrameRate(String cdnFrameRate, int frameRate) {
        this.frameRate = frameRate;
        this.cdnFrameRate = cdnFrameRate;
    }

    @Override
    public String toString() {
        return "FrameRate{" +
                "frameRat=" + frameRate +
                ", cdnFrameFrate='" + cdnFrameRate + '\'' +
                '}';
    }
}
