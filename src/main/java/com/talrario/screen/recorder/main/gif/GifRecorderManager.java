/*
 * Keeps the GIF feature's single floating window and its helpers in static fields and drives their
 * life cycle. enable and disable persist the setting, show or tear down the window, and broadcast
 * "action_gif_enable_change" with the new value through LocalBroadcastManager. startRecording
 * lazily builds the window, restores its position and, on a fresh start, sets up the close button,
 * the guidance overlay and a screenshot listener. suspendRecording hides the window so the next
 * startRecording reshows it without repeating that setup, while stopRecording discards the window
 * and the listener. ShowGuidanceRunnable reads floatManager directly.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.GuidanceOverlay;
import com.talrario.screen.recorder.main.recorder.floatingwindow.close.CloseWindow;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ActionCallback;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ScreenshotManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GifRecorderManager {
     
    static GifFloatWindow floatManager;
     
    static GifRecorder2 recorder;
     
    static CloseWindow floatingButton;
     
    private static ScreenshotManager screenshotManager;
     
    /**
     * 浮窗所处的位置
     */
    private static Point lastPosition;

    /**
     * Set by suspendRecording and cleared by the next startRecording or by stopRecording; while
     * set, startRecording skips the close button, guidance and listener setup.
     */
    private static boolean suspended = false;

    /**
     * The same instance is added in startRecording and removed in stopRecording, so removal
     * matches the registration.
     */
    private static ActionCallback settingsListener = new FloatingWindowCallbackImpl();

    public static void enable(Context context)
    {
        GifSettings.setEnabled(true);
        startRecording(context);

        Intent intent = new Intent("action_gif_enable_change");
        intent.putExtra("extra_gif_enable", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void disable(Context context)
    {
        GifSettings.setEnabled(false);
        // Storing -1,-1 marks the saved position as unset, so the next startRecording falls back
        // to lastPosition when one is set.
        savePosition(-1,-1);
        stopRecording(context);
        Intent intent = new Intent("action_gif_enable_change");
        intent.putExtra("extra_gif_enable", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
     
    public static boolean isEnabled()
    {
        return GifSettings.isEnabled();
    }
     
    public static void startRecording(Context context)
    {
         
        Context app = context.getApplicationContext();
         
        if (floatManager == null)
        {
            // A saved position is used only when both coordinates are 0 or more; otherwise the
            // in-memory lastPosition, if any, is applied and persisted. For example, after disable
            // saved (-1,-1) and setPosition(100, 200) was called, the window opens at 100,200 and
            // that pair is saved.
            Pair<Integer, Integer> position = readSavedPosition();
             
            floatManager = new GifFloatWindow(app);
             
            if (position.first >= 0 && position.second >= 0)
            {
                floatManager.setPosition(position.first, position.second);
            }
            else if (lastPosition != null)
            {
                floatManager.setPosition(lastPosition.x, lastPosition.y);
                savePosition(lastPosition.x, lastPosition.y);
            }
             
        }
         
        // When isSaved is true nothing is shown and no setup runs.
        if (!floatManager.isSaved())
        {
            // 显示浮窗
            floatManager.show();
             
            // A window that is still recording gets the half view; otherwise it gets the draggable
            // view.
            if(floatManager.isRecording())
            {
                floatManager.showHalfView();
            }
            else
            {
                floatManager.showDragView();
            }
             
            if (suspended)
            {
                suspended = false;
            }
            else
            {

                floatingButton = CloseWindow.getInstance(app);
                 
                floatingButton.hideAndReset();

                floatingButton.addTag("gif");

                if(AppSettings.shouldShowGuidance())
                {
                    showGuidance(app,200);
                }

                // Only the listener registered here is removed again in stopRecording; the manager
                // instance itself is shared.
                screenshotManager = ScreenshotManager.getInstance(app);
                screenshotManager.addListener(settingsListener);
            }
        }
    }

    public static void suspendRecording(Context context) {
        if (floatManager != null) {
            floatManager.hide();
            suspended = true;
        }
    }

    public static void stopRecording(Context context) {

        suspended = false;

        if (floatManager != null) {
            // Dropping the reference makes a later startRecording build a new window and read the
            // saved position again.
            floatManager.hide();
            floatManager = null;
        }

        if (screenshotManager != null) {
            screenshotManager.removeListener(settingsListener);
            screenshotManager = null;
        }

    }
     
    /**
     * Only updates memory; nothing is persisted until startRecording uses it as a fallback.
     */
    public static void setPosition(int x, int y)
    {
        if (lastPosition == null)
        {
            lastPosition = new Point();
        }
        lastPosition.set(x, y);
    }
     
 
    static void savePosition(int x,int y)
    {
        GifSettings.setPositionX(x);
        GifSettings.setPositionY(y);
    }
     
 
    private static Pair<Integer, Integer> readSavedPosition()
    {
        return new Pair<>(GifSettings.getPositionX(),GifSettings.getPositionY());
    }
     
    private static void showGuidance(Context context,int duration)
    {
        final GuidanceOverlay guidanceWindow = new GuidanceOverlay(context);
         
        // Posted on the window's content view so the anchor is measured after the delay, 200 ms
        // when called from startRecording; floatManager is non-null at this point.
        floatManager.contentView.postDelayed(new ShowGuidanceRunnable(guidanceWindow), duration);
    }
     
     
    public static boolean isFloatShowing()
    {
        // True only while a window exists and reports recording, not merely while it is visible.
        return floatManager != null && floatManager.isRecording();
    }

     
    static String createFileName()
    {
        // A new formatter on each call shares no SimpleDateFormat state across threads; two calls
        // in the same second return the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Calendar calendar = Calendar.getInstance();
        return  format.format(calendar.getTime());
    }

     
    public static void onConfigurationChanged(Configuration newConfig)
    {
        if (floatManager != null)
        {
            floatManager.handleConfigChange(newConfig);
        }
    }
}
