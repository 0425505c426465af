/*
 * Task whose result is YouTubeApi2.isAvailable(), which YoutubeLiveManager reads as whether the
 * user is authorized before it creates a broadcast.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;

public class AuthCheckTask extends ApiTask {
    @Override
    public Object execute() {
        return isAuthorized();
    }

    public Boolean isAuthorized() {
        return YouTubeApi2.isAvailable();
    }
}
