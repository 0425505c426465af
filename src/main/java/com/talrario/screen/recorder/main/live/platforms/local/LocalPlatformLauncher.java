/*
 * A LivePlatform whose init, startStream, connect, release and stop all do nothing, so starting a
 * stream on the local platform sends nothing.
 */
package com.talrario.screen.recorder.main.live.platforms.local;

import android.content.Context;

import com.talrario.screen.recorder.main.live.common.analytics.LivePlatform;

public class LocalPlatformLauncher implements LivePlatform {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startStream(Context context, String rtmp, String path, int bitrate, int width) {

    }

    @Override
    public void connect() {

    }

    @Override
    public void release(Context context) {

    }


    @Override
    public void stop() {

    }
}
