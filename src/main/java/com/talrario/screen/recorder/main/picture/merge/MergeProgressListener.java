package com.talrario.screen.recorder.main.picture.merge;

/**
 * Told the percent of rows written while ImageMerger saves; called only when the percent changes.
 */
public interface MergeProgressListener {
    void onProgress(int percent);
}
