package com.talrario.screen.recorder.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Run when an activity is destroyed: the input method manager still holds the activity's window
 * and focused view, which keeps the closed activity in memory; this lets go of them.
 */
public class ActivityCleaner {

    public static void cleanUp(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || activity.getWindow() == null) {
            return;
        }
        IBinder token = activity.getWindow().getDecorView().getWindowToken();
        ReflectionUtils.invokeMethod(imm, "windowDismissed", new MethodArgument(token, IBinder.class));
        ReflectionUtils.invokeMethod(imm, "startGettingWindowFocus", new MethodArgument(null, View.class));
    }
}
