package com.talrario.screen.recorder.main.gallery;

/**
 * Process-wide flags of the recorder, the live stream and the windows shown over the screen.
 * Each flag is set by the component that owns the state and read by the others.
 */
public class RecordingState {

    /** A recording (screen or GIF) is running. */
    public static boolean active;

    /** A record request is being handled: a second one is ignored. */
    public static boolean recording;

    /** The live publisher is prepared or started (set by LiveStreamManager). */
    public static boolean liveActive;

    /** The floating window is busy (recording or processing): it ignores flings and dock moves. */
    public static boolean busy;

    /** The record helper bubble is not shown with the floating window. */
    public static boolean suppressed;

    /** A full-screen page is shown: the floating windows keep hidden. */
    public static boolean fullscreen;

    /** The floating window and the brush are hidden. */
    public static boolean hideFloatAndBrush;

    /** The live window is hidden. */
    public static boolean hideLiveWindow;

    /** The floating window is hidden. */
    public static boolean hideFloatWindow;
}
