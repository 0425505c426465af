/*
 * Callback receiving the current list of ExoPlayer text cues.
 */
package com.talrario.screen.recorder.main.player.exo;

import com.google.android.exoplayer.text.Cue;

import java.util.List;

public interface CuesListener {
    void onCues(List<Cue> cues);
}
