package com.talrario.ad.video.cache2;

/**
 * Pairs a transformer with the thread it runs on; see TaskPipeline.runFrom.
 */
class TransformEntry<T> {
    /**
     * 0 runs on the main thread, 1 on the worker executor.
     */
    int mode;
    Transformer transformer;

    public TransformEntry(int mode, Transformer transformer) {
        this.mode = mode;
        this.transformer = transformer;
    }
}
