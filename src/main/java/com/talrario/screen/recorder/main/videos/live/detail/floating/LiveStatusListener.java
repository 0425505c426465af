/*
 * Receives the concurrent-viewer count when live, otherwise the view count, as text.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

public interface LiveStatusListener {

    void onStatusChanged(String count, boolean live);
}
