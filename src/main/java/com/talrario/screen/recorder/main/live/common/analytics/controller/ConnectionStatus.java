package com.talrario.screen.recorder.main.live.common.analytics.controller;

/**
 * Streaming health reported to listeners; NODATA applies until any data has been seen.
 */
public enum  ConnectionStatus {
    /**
     * Streaming is good.
     */
    GOOD,
    /**
     * Streaming is bad.
     */
    BAD,
    /**
     * No data yet.
     */
    NODATA;
}
