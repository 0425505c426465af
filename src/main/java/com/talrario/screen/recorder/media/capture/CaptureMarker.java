/*
 * Declares no members, so implementing it adds no behavior.
 */
package com.talrario.screen.recorder.media.capture;

public interface CaptureMarker {}
