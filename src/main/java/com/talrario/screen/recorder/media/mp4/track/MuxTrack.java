package com.talrario.screen.recorder.media.mp4.track;

// Shell only: package and kind chosen (issue 7); its members are still to be written from its callers.
public class MuxTrack {
}
