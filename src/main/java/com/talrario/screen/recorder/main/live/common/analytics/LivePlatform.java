/*
 * Contract for a streaming backend: initialise, start sending to a URL and key at a frame size,
 * connect, stop and release.
 */
package com.talrario.screen.recorder.main.live.common.analytics;

import android.content.Context;

public interface LivePlatform {

    void init(Context context);

    void startStream(Context context, String streamUrl, String streamKey, int width, int height);

    void connect();

    void stop();

    void release(Context context);
}
