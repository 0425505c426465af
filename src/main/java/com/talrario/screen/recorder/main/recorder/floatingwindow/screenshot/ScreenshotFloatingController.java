/*
 * Static controller for the floating screenshot button, shared across the app. enable and disable
 * persist the setting and broadcast the change locally. showWindow creates the window once and
 * registers the close-target tag and the ScreenshotManager listener. hideWindow only dismisses the
 * window, while release also drops the window and unregisters the listener. The button position is
 * stored through FloatingWindowSettings, where -1 means there is no saved position.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;

import com.talrario.screen.recorder.main.recorder.floatingwindow.close.CloseWindow;

public class ScreenshotFloatingController {
    /**
     * Null until the first showWindow and again after release; the other classes check it before
     * use.
     */
    static ScreenshotWindow floatingWindow;
    /**
     * Set by hideWindow to record that the listeners are still registered, so the next showWindow
     * skips registering them again.
     */
    private static boolean enabled = false;
    static ScreenshotManager screenshotManager;
    static CloseWindow screenshotTrigger;

    /**
     * Fallback position from setCenter, used only when no position has been stored.
     */
    private static Point center;
    private static ActionCallback listener = new FlagActionCallback();

    public static void enable(Context ctx) {
        FloatingWindowSettings.setEnabled(true);
        showWindow(ctx);
        Intent intent = new Intent("action_screenshot_enable_change");
        intent.putExtra("extra_screenshot_enable", true);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    /**
     * Stores -1, -1 before releasing, so that a later enable places the button from center or at
     * the window's default position.
     */
    public static void disable(Context ctx) {
        FloatingWindowSettings.setEnabled(false);
        storeCenter(-1, -1);
        release(ctx);

        Intent intent = new Intent("action_screenshot_enable_change");
        intent.putExtra("extra_screenshot_enable", false);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    public static void showWindow(Context ctx){
        Context appCtx = ctx.getApplicationContext();
        // The window is reused as long as it exists; a saved position is applied only when the
        // window is first created.
        if (floatingWindow == null) {
            Pair<Integer,Integer> pos = loadCenter();
            floatingWindow = new ScreenshotWindow(appCtx);
            // Either coordinate below zero means no saved position; disable stores -1, -1 for this
            // purpose.
            if (pos.first >= 0 && pos.second >= 0) {
                floatingWindow.setPosition(pos.first, pos.second);
            } else if (center != null) {
                floatingWindow.setPosition(center.x, center.y);
                // Stores the fallback position so that later creations take the first branch.
                storeCenter(center.x, center.y);
            }
        }
        floatingWindow.show();

        // Set by hideWindow: the window was only hidden, so the listeners are still registered.
        if (enabled) {
            enabled = false;
        } else {
            // Calling showWindow twice without a hideWindow in between adds the same listener
            // again; the HashSet in ScreenshotManager keeps a single entry for it.
            screenshotTrigger = CloseWindow.getInstance(appCtx);
            screenshotTrigger.hideAndReset();
            screenshotTrigger.addTag("screenshot");
            screenshotManager = ScreenshotManager.getInstance(appCtx);
            screenshotManager.addListener(listener);
        }
    }

    /**
     * Keeps floatingWindow and the manager listener, so the next showWindow shows the same window
     * without registering again.
     */
    public static void hideWindow(Context ctx){
        if (floatingWindow != null) {
            floatingWindow.dismiss(false);
            enabled = true;
        }
    }

    /**
     * Clears enabled so the next showWindow registers the listeners from scratch.
     */
    public static void release(Context ctx) {
        enabled = false;
        if (floatingWindow != null) {
            floatingWindow.dismiss(false);
            floatingWindow = null;
        }
        if (screenshotManager != null) {
            screenshotManager.removeListener(listener);
            screenshotManager = null;
        }
    }

    /**
     * Only changes the in-memory fallback; it takes effect on the next window creation when no
     * stored position exists.
     */
    public static void setCenter(int x, int y) {
        if (center == null)
            center = new Point();
        center.set(x, y);
    }

    /**
     * Package-visible so that ScreenCaptureListener can save the position after a snap.
     */
    static void storeCenter(int x, int y) {
        FloatingWindowSettings.setPositionX(x);
        FloatingWindowSettings.setPositionY(y);
    }

    private static Pair<Integer, Integer> loadCenter() {
        return new Pair<>(FloatingWindowSettings.getPositionX(),
                FloatingWindowSettings.getPositionY());
    }

    public static void onConfigurationChanged(Configuration configuration) {
        if (floatingWindow != null) {
            floatingWindow.onConfigurationChanged(configuration);
        }
    }
}
