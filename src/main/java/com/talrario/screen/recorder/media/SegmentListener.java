package com.talrario.screen.recorder.media;

/**
 * Callbacks for one recorded segment. Each passes the ScreenRecorder concerned, except onProgress,
 * which receives a start-time value.
 */
public interface SegmentListener {
    /**
     * Notify progress of current segment
     *
     * @param startTime the start time line
     */
    public void onProgress(long startTime);
    /**
     * Notify when current segment fails
     *
     * @param record current segment record
     */
    public void onSegmentError(ScreenRecorder record, Exception cause);
    /**
     * Notify when current segment is cancelled
     *
     * @param record current segment record
     */
    public void onSegmentCancel(ScreenRecorder record);
    /**
     * Notify when current segment has started success
     *
     * @param record current segment record
     */
    public void onSegmentStart(ScreenRecorder record);
    /**
     * Notify when current segment has ended
     *
     * @param record current segment record
     */
    public void onSegmentDone(ScreenRecorder record);
    /**
     * Notify when current segment is removed
     *
     * @param record current segment record
     */
    public void onSegmentRemoved(ScreenRecorder record);
}
