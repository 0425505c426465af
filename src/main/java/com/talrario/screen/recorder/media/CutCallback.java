package com.talrario.screen.recorder.media;

/**
 * Callbacks for a cut job's lifecycle: start, progress, pause, resume, stop, finish, warnings and
 * failure.
 */
public interface CutCallback {
    /**
     * Start cut
     */
    void onStarted();
    /**
     * Update clip progress change
     *
     * @param percent the progress of percent
     */
    void onProgressPercent(int percent);
    /**
     * Notify a warning
     *
     * @param errorStatus error status
     * @param warnings error reason or other
     */
    void onWarning(int errorStatus, String warnings, long file);
    /**
     * Notify finish state
     */
    void onFinished();
    /**
     * Notify stop state
     */
    void onStopped();
    /**
     * Notify resume record state
     */
    void onResumed();
    /**
     * Notify pause record state
     */
    void onPaused();
    /**
     * Notify error state
     *
     * @param e current exception
     */
    void onFailure(Exception e);
}
