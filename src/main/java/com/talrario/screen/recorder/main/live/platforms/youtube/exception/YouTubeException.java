/*
 * Checked exception, kept by @Keep through shrinking, built empty or from a message and cause.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.exception;

import android.support.annotation.Keep;

@Keep
public class YouTubeException extends Exception {
	public YouTubeException() {
	}

	public YouTubeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
