/*
 * The states the local video list can show while it loads or has content.
 */
package com.talrario.screen.recorder.main.videos.adapter;

enum LoadState {
    LOADING,
    NORMAL,
    HALF_EMPTY,
    EMPTY
}
