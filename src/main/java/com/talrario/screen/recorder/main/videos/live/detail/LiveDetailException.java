/*
 * Checked exception for the live detail package that carries only a message.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

class LiveDetailException extends Exception {
    LiveDetailException(String message) {
        super(message);
    }
}
