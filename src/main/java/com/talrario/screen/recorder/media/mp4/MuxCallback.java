package com.talrario.screen.recorder.media.mp4;

/**
 * Receives Mp4Muxer progress percentages and a final onFinish carrying any error.
 */
public interface MuxCallback {
    void onProgress(Mp4Muxer muxer, int progress);

    void onFinish(Mp4Muxer muxer, Exception error);
}
