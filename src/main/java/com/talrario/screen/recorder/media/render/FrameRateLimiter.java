/*
 * Drops frames whose arrival would push the average rate since the first recorded frame above fps.
 * shouldDrop counts the candidate as frame frameCount+1, only recordFrame advances the count, and
 * nothing is dropped before a first frame is recorded.
 */
package com.talrario.screen.recorder.media.render;

public class FrameRateLimiter {

    private int fps;
    private long frameCount = 0;
    private long firstTimeUs = -1;

    public FrameRateLimiter(int frameRate) {
        fps = frameRate;
    }

    public boolean shouldDrop(long timeUs) {
        return computeFps(frameCount + 1, timeUs) > fps;
    }

    public void recordFrame(long timeUs) {
        if (firstTimeUs == -1) {
            firstTimeUs = timeUs;
        }
        ++frameCount;
    }

    private int computeFps(long frameCount, long timeUs) {

        return firstTimeUs != -1 && timeUs > firstTimeUs ? (int) (frameCount * 1000000L / (timeUs - firstTimeUs)) : 0;
    }
}
