package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

/**
 * Receives template clicks plus start and finish events keyed by element order.
 */
public interface TemplateProgressListener {
    void onTemplateClicked(IntroOutroPanel view);
    void onSeekStarted(int position);
    void onSeekFinished(int position);
}
