package com.talrario.screen.recorder.main.gallery;

import android.content.Context;
import android.os.Bundle;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.brush.BrushSettings;
import com.talrario.screen.recorder.main.gif.GifRecorderManager;
import com.talrario.screen.recorder.main.gif.GifSettings;
import com.talrario.screen.recorder.main.live.common.overlay.LiveFloatWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager2;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.FloatingWindowSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ScreenshotFloatingController;

/**
 * Shows, hides and releases the floating windows selected by a set of bit flags <p/>
 *
 * 2: recorder floating window, 4: brush, 8: gif, 16: live window, 32: screenshot window <p/>
 *          show {@link #start(int, Bundle)} <p/>
 *          hide {@link #stop(int)} <p/>
 *          release {@link #pause(int)} <p/>
 */
@SuppressWarnings("WeakerAccess")
public class FlagDispatcher {
    /**
     * show the windows selected by the flags
     *
     * @param recordFlags combination of the window flags
     * @param extras arguments passed to the floating window and the brush
     */
    public static void start(int recordFlags, Bundle extras) {
        // This guard covers every flag, so nothing is shown while recording. stop and pause have
        // no such guard.
        if (RecorderApplication.isRecording()) {
            // is already recording,
            // don't try to start again
            return;
        }
        Context context = RecorderApplication.getAppContext();
        // Each flag is tested on its own, so recordFlags 6 (2 | 4) starts both the recorder window
        // and the brush, each behind its own gate.
        if (hasFlag(recordFlags, 2) && canStartRecorder(context)) {
            // 1. recorder floating window
            FloatingWindowManager2.getInstance(context).applyBundle(extras);

        }

        if (hasFlag( recordFlags, 4) && canStartBrush()) {
            // 2. brush start
            BrushManager.init(context, extras);
        }

        if (hasFlag(recordFlags, 8) && canStartCapture()) {
            // 3. gif start
            GifRecorderManager.startRecording(context);
        }

        if (hasFlag(recordFlags, 16) && canStartLive(context)) {
            // 4. live window start

            LiveFloatWindowManager.getInstance(context).show();
        }

        if (hasFlag(recordFlags, 32) && canStartFloating(context)) {
            // 5. screenshot window start
            ScreenshotFloatingController.showWindow(context);
        }

    }

    /**
     * hide the windows selected by the flags
     *
     * @param recordFlags combination of the window flags
     */
    public static void stop(int recordFlags) {
        Context c = RecorderApplication.getAppContext();
        if (hasFlag(recordFlags, 2)) {
            // 1. recorder floating window
            FloatingWindowManager2.getInstance(c).hideFloatingWindow();
        }

        // The recorder and live windows are hidden unconditionally. The brush, gif and screenshot
        // steps run only while their setting is enabled.
        if (hasFlag(recordFlags, 4) && BrushSettings.isEnabled()) {
            // 2. brush
            BrushManager.pauseAll(c);

        }

        if (hasFlag(recordFlags, 8) && GifSettings.isEnabled()) {
            // 3. gif
            GifRecorderManager.suspendRecording(c);
        }

        if (hasFlag(recordFlags, 16)) {
            // 4. live window
            LiveFloatWindowManager.getInstance(c).suspend();
        }

        if (hasFlag(recordFlags, 32) && FloatingWindowSettings.isEnabled()) {
            // 5. screenshot window
            ScreenshotFloatingController.hideWindow(c);
        }

    }

    /**
     * stop all really, then release resource
     */
    public static void pause(int recordFlags) {
        Context context = RecorderApplication.getAppContext();
        // Release ignores every setting and state flag; each selected component is torn down.
        if (hasFlag(recordFlags, 2)) {
            // 1. recorder floating window
            FloatingWindowManager2.getInstance(context).destroy();

        }

        if (hasFlag(recordFlags, 4)) {
            // 2. brush
            BrushManager.destroy(context);
        }

        if (hasFlag(recordFlags, 8)) {
            // 3. gif
            GifRecorderManager.stopRecording(context);
        }

        if (hasFlag(recordFlags, 16)) {
            // 4. live window
            LiveFloatWindowManager.getInstance(context).destroy();
        }

        if (hasFlag(recordFlags, 32)) {
            // 5. screenshot window
            ScreenshotFloatingController.release(context);
        }

    }

    /**
     * @param flags    given flags, a combination of the window flags
     * @param checker  the target flag to verify
     * @return true if the flags included the checker
     */
    private static boolean hasFlag(int flags, int checker) {
        // Returns true only when every bit of checker is set. For flags 6: checker 4 gives 6 & 4 =
        // 4, which is true; checker 8 gives 0, which is false.
        return (flags & checker) == checker;
    }

    /**
     * @return whether the recorder floating window may be shown
     */
    private static boolean canStartRecorder(Context context) {
        // The recorder window is blocked while living. The hideLiveWindow flag blocks it only when
        // AppSettings does not allow the float window.
        boolean canStart = !RecordingState.liveActive &&
                !RecordingState.fullscreen &&
                !RecordingState.hideFloatAndBrush &&
                !(RecordingState.hideLiveWindow && !AppSettings.isFloatWindowAllowed()) &&
                !RecordingState.hideFloatWindow;

        return canStart;
    }

    /**
     * @return whether the brush may be shown
     */
    private static boolean canStartBrush() {
        // The brush obeys both hide flags and must also be enabled in BrushSettings.
        boolean canStart = !RecordingState.fullscreen &&

                !RecordingState.hideFloatAndBrush && BrushSettings.isEnabled
                ();


        return canStart;
    }

    /**
     * @return whether the gif capture may be started
     */
    private static boolean canStartCapture() {

        // The gif capture obeys fullscreen but not hideFloatAndBrush.
        boolean canStart = !RecordingState.fullscreen && GifSettings.isEnabled();

        return canStart;
    }

    /**
     * @return whether the live window may be shown
     */
    private static boolean canStartLive(Context context) {

        // The live window works the other way round: it needs liveActive, and fullscreen does
        // not affect it.
        boolean hideLiveWindow = RecordingState.hideLiveWindow;
        // can start?
        boolean canStart = !hideLiveWindow && RecordingState.liveActive;

        return canStart;
    }

    /**
     * The screenshot window shows only when tool windows are not hidden and FloatingWindowSettings
     * is enabled.
     */
    private static boolean canStartFloating(Context context) {

        boolean canStart = !RecordingState.fullscreen && FloatingWindowSettings.isEnabled();

        return canStart;
    }

}
