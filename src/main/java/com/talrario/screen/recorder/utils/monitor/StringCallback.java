package com.talrario.screen.recorder.utils.monitor;

/**
 * Told by ForegroundMonitor, on the main thread, which app came to the foreground: its package
 * name, or at check level 2 its activity's class name.
 */
public interface StringCallback {
    void onAppStarted(String pkgName);
}
