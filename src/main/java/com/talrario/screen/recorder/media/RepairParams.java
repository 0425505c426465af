/*
 * Mutable holder for video width, height and frame rate plus audio sample rate and channel count,
 * filled by set or copied whole by copyFrom.
 */
package com.talrario.screen.recorder.media;

public class RepairParams {

    public int width;
    public int height;
    public int frameRate;

    public int sampleRate;
    public int channelCount;

    public void copyFrom(RepairParams params){
        // A null source leaves every field unchanged.
        if(params != null){
            set(params.width, params.height, params.frameRate, params.sampleRate, params.channelCount);
        }
    }

    /**
     * Values are stored without any range checks.
     */
    public void set(int width, int height, int frameRate, int sampleRate, int channelCount){
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;

        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    @Override
    public String toString() {
        // Example output: >>RepairParams[width:1280 height:720 frameRate:30 sampleRate:44100
        // channelCount:2].
        return ">>RepairParams[" +
                "width:" + width +
                " height:" + height +
                " frameRate:" + frameRate +
                " sampleRate:" + sampleRate +
                " channelCount:" + channelCount +
                ']';
    }
}
