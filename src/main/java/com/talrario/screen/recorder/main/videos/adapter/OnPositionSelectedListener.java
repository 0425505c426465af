/*
 * Callback that receives a single int position; RenameCallback passes one to VideoRenameHelper.
 */
package com.talrario.screen.recorder.main.videos.adapter;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
