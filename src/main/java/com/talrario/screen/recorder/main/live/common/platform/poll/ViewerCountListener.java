/*
 * Callback that receives an updated viewer count.
 */
package com.talrario.screen.recorder.main.live.common.platform.poll;

public interface ViewerCountListener {
    void onViewerCountChanged(int count);
}
