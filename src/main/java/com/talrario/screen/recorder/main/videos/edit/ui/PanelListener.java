/*
 * Callback interface with one no-argument method, onUpdated.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

public interface PanelListener {
    void onUpdated();
}
