package com.talrario.screen.recorder.main.picture.merge;

import android.graphics.Bitmap;

/**
 * Settings of the overlap search between two stitched pictures.
 */
public class MergeConfig {
    /**
     * Rows of the second picture that must match the first picture at one place.
     */
    int probeRows = 40;

    /**
     * The returned task runs the search on the thread that runs it and reports to listener on the
     * main thread.
     */
    public Runnable createMatchTask(Bitmap first, Bitmap second, MergeListener listener) {
        return new MergeTask(this, first, second, listener);
    }
}
