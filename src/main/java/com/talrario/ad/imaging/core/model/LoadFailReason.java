package com.talrario.ad.imaging.core.model;

/**
 * Why an image did not load: the error the loader met, if any.
 */
public class LoadFailReason {
    private final Throwable cause;

    public LoadFailReason(Throwable cause) {
        this.cause = cause;
    }
}
