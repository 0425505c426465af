/*
 * Callback for a tapped tool, giving its id, adapter position and row view.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

public interface ToolClickListener {
    void onToolClick(int itemId, int position, View clickItem);
}
