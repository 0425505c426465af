/*
 * This callback type is handed to the list header holder and reports a single position.
 */
package com.talrario.screen.recorder.main.videos.adapter;

public interface PanelListener {
    void onPosition(int position);
}
