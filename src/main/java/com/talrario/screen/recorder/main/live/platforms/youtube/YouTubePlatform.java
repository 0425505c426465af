/*
 * Adapts the common live-platform interface to YouTube by forwarding each callback to a YouTube
 * screen, dialog or broadcast. Setup opens the login screen, and starting a stream opens the
 * result screen with the server url, stream key and frame size. The live tools dialog is shown on
 * release and dismissed on stop.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube;

import android.content.Context;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LivePlatform;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.LoginActivity;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.YoutubeLiveResultActivity;
import com.talrario.screen.recorder.main.live.platforms.youtube.livetools.LiveToolsDialog;

public class YouTubePlatform implements LivePlatform {

    @Override
    public void init(Context context) {
        LoginActivity.launch(context,false);
    }

    @Override
    public void release(Context context) {
        LiveToolsDialog.show(context);
    }

    @Override
    public void startStream(Context context, String serverUrl, String streamKey, int width, int height) {
        YoutubeLiveResultActivity.start(context, serverUrl, streamKey, width, height);
    }

    @Override
    public void stop() {
        LiveToolsDialog.dismiss();
    }

    @Override
    public void connect() {
        // Instead of opening a connection, this sends the shared quit broadcast tagged "youtube".
        BaseReceiverActivity.sendQuitBroadcast("youtube");
    }
}
