package com.talrario.screen.recorder.media;

/**
 * Marks the frame listener a recording is handed; it has no members.
 */
public interface CutMarker {
}
