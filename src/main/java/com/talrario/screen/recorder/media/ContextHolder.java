/*
 * Keeps one static Context for the whole process, set by initialize, which also switches logging
 * and sets up error reporting with the given callbacks; getContext returns null until then.
 */
package com.talrario.screen.recorder.media;

import android.content.Context;

import com.talrario.screen.recorder.media.report.ErrorReporter;
import com.talrario.screen.recorder.media.report.MediaErrorCallback;
import com.talrario.screen.recorder.utils.Logger;

/**
 * 系统的环境抽象。
 */
public class ContextHolder {

    private static Context context;

    public static void initialize(RecordEnvironment env, MediaErrorCallback... errorCallbacks) {
        context = env.context;
        Logger.setEnabled(env.enabled);
        ErrorReporter.init(context, errorCallbacks);
    }

    public static Context getContext() {
        return context;
    }
}
