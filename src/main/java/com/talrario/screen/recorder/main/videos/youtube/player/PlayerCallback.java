/*
 * Declares a single callback method, invoke, which takes no arguments and returns nothing.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

public interface PlayerCallback {
	void invoke();
}
