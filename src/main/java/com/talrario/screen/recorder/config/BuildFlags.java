package com.talrario.screen.recorder.config;

/**
 * Build switches, all off in the app as shipped.
 */
public final class BuildFlags {
    public static final boolean debug = false;
    public static final boolean DEBUG = debug;
    public static final boolean debugEnabled = debug;
    public static final boolean logEnabled = debug;
    /**
     * Selects the test analytics key instead of the production one.
     */
    public static final boolean test = false;

    private BuildFlags() {
    }
}
