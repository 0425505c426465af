package com.talrario.screen.recorder.main.videos.repair;

/**
 * onStarted and the first onProgress(0) come on the thread calling start; other callbacks can come
 * from the worker thread it starts.
 */
public interface RepairListener {
    /**
     * Callback function called during {@link BrokenVideoRepairer#start} 
     */
    void onStarted(BrokenVideoRepairer repairer);

    /**
     * Repair progress
     *
     * @param progress: Progress (0, 100)
     */
    void onProgress(BrokenVideoRepairer repairer, int progress);

    /**
     * Abnormal termination, during the repair process
     *
     * @param e: abnormal
     */
    void onError(BrokenVideoRepairer repairer, Exception e);

    /**
     * Completed video repair, the repaired file is saved at outputPath.
     */
    void onFileSaved(BrokenVideoRepairer repairer, String outputPath);

    /**
     * Called when the repair is cancelled.
     */
    void onDone(BrokenVideoRepairer repairer);

}
