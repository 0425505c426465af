/*
 * Runs an extra VideoDecoder pass over the video on devices whose model passes the check below,
 * and only when the session holds speed changes.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.os.Build;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;
import com.talrario.screen.recorder.media.decoder.video.VideoDecoder;
import com.talrario.screen.recorder.utils.Logger;

public class Mi5SpeedAdapter {
    private VideoDecoder adapter;

    public Mi5SpeedAdapter() {
        // The decoder exists only on matching devices; on all others adaptSpeed and release return
        // without doing anything.
        if (isMi5Device()) {
            adapter = new VideoDecoder();
        }
    }

    public void adaptSpeed(String videoPath, EditSession session, VideoRenderPlayer renderPlayer) {
        if (adapter == null) {
            return;
        }
        // Any earlier decoding run is released before deciding whether to start a new one, even
        // when none is started.
        adapter.release();
        if (session == null || session.speed == null || session.speed.speeds == null || session.speed.speeds.isEmpty()) {
            return;
        }
        if (renderPlayer == null || !renderPlayer.isRenderFlagSet(8)) {
            return;
        }
        Logger.info("mi5a", "start MI5 speed adaption");
        adapter.setDataSource(videoPath);
        adapter.start();
    }

    public void release() {
        if(adapter != null) {
            adapter.release();
        }
    }

    private static boolean isMi5Device() {
        String deviceModel = Build.MODEL.toLowerCase();
        // Lower-cased substring check; for example "redmi note 5" also matches.
        return deviceModel.contains("mi") && deviceModel.contains("5");
    }
}
