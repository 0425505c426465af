package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.utils.Logger;

/**
 * End-of-stream work for the live tools of one YouTube video.
 */
public class LiveToolsUtils {
    /**
     * Reports the viewer tallies gathered while the video was live, which also resets them for
     * the next stream.
     */
    public static void release(String videoId) {
        Logger.info("ytlvc", "release live tools of video:" + videoId);
        ViewerCountStats.report("YouTube");
    }
}
