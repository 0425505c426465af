/*
 * Checked exception for YouTube task failures. Building one with a message also reports that
 * message through LiveEventReporter, while the no-argument form reports nothing.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

public class YoutubeException extends Exception {
    public YoutubeException() {
    }

    public YoutubeException(String message) {
        super(message);
        LiveEventReporter.reportYoutubeCreateNull(message);
    }
}
