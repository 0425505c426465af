package com.talrario.screen.recorder.main.videos.adapter;

/**
 * Receives the new name as a plain string, with no extension.
 */
public interface OnRenameListener {
    void onRename(String name);
}
