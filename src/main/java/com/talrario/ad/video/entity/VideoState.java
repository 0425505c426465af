/*
 * Stages of a video ad. VideoInfo parcels the ordinal, so the order of the constants matters.
 */
package com.talrario.ad.video.entity;

public enum VideoState {
    NOT_DOWNLOAD,
    DOWNLOADING,
    READY,
    PLAYED,
    SHOWN,
    ERROR;
}
