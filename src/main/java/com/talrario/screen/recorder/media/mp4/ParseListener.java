/*
 * Callbacks for one parse: progress percentages, then a final result carrying tracks or an error.
 */
package com.talrario.screen.recorder.media.mp4;

import com.talrario.screen.recorder.media.mp4.track.MuxTrack;

import java.util.List;

public interface ParseListener {
    void onProgress(ParseLauncher launcher, int progress);
    void onFinished(ParseLauncher launcher, Exception error, List<MuxTrack> tracks, long totalDuration);
}
