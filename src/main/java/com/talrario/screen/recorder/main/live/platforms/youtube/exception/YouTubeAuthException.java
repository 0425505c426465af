/*
 * Checked exception taking either nothing or a message and cause; @Keep shields it from code
 * shrinking.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.exception;

import android.support.annotation.Keep;

@Keep
public class YouTubeAuthException extends Exception {
	public YouTubeAuthException() {
	}

	public YouTubeAuthException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
