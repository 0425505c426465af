/*
 * Stores each size reported by the video view into the subtitle renderer's videoSize array, width
 * at index 0 and height at index 1.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.player.exo.VideoViewSizeListener;

class VideoSizeHandler implements VideoViewSizeListener {
    final SubtitleRenderer owner;

    VideoSizeHandler(SubtitleRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        this.owner.videoSize[0] = w;
        this.owner.videoSize[1] = h;
    }
}
