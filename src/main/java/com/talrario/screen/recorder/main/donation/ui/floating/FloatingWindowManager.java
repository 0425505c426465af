/*
 * Owns the single goal-progress floating window through a lazily created singleton. show creates
 * the window if needed and shows it, and dismiss hides the window and drops it, so the next show
 * builds a fresh one. updateInfo forwards donation goal progress (type 0) or subscription goal
 * progress (type 1) and removes the icon when overlay permission is missing or the matching goal
 * or over-screen setting is off. Orientation is kept in a static field so a window created later
 * is laid out for the current value.
 */
package com.talrario.screen.recorder.main.donation.ui.floating;

import android.content.res.Configuration;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.OverlayPermissionHelper;

public class FloatingWindowManager {
    /**
     * volatile is needed for double-checked locking, so that another thread never sees a partly
     * built instance.
     */
    private static volatile FloatingWindowManager instance;
    private static GoalInfoFloatingWindow goalWindow;
    private static volatile int orientation = Configuration.ORIENTATION_PORTRAIT;

    public static FloatingWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new FloatingWindowManager();
                }
            }
        }
        return instance;
    }

    private FloatingWindowManager() {
    }

    public void updateInfo(int type, String icon, String title, int progress) {
        // A local copy means a concurrent dismiss that sets the field to null cannot cause a null
        // dereference between the check and the call.
        GoalInfoFloatingWindow window = goalWindow;
        if (window == null) {
            return;
        }
        if (!OverlayPermissionHelper.isOverlayPermissionGranted(RecorderApplication.getAppContext())) {
            // Without overlay permission the icon is dropped for any type. With permission, types
            // other than 0 and 1 are ignored.
            window.updateInfo(type, null, title, progress);
        } else {
            if (type == 0) {
                if (!LiveToolSettings.isDonationGoalEnabled() || !LiveToolSettings.isDonationOverScreen()) {
                    icon = null;
                }
                window.updateInfo(type, icon, title, progress);
            } else if (type == 1) {
                if (!LiveToolSettings.isSubGoalEnabled() || !LiveToolSettings.isSubscriptionOverScreen()) {
                    icon = null;
                }
                window.updateInfo(type, icon, title, progress);
            }
        }
    }

    public synchronized void show() {
        createWindow();
        goalWindow.show();
    }

    public synchronized void dismiss() {
        if (goalWindow != null) {
            goalWindow.hide();
            goalWindow = null;
        }
    }

    /**
     * Callers hold the instance lock through show, which keeps two windows from being created at
     * once.
     */
    private void createWindow() {
        if (goalWindow == null) {
            goalWindow = new GoalInfoFloatingWindow(RecorderApplication.getAppContext());
            goalWindow.updateLayout(orientation);
            // A new window blanks each goal type that is disabled in settings, so no stale
            // progress is shown for it.
            if (!LiveToolSettings.isDonationGoalEnabled()) {
                goalWindow.updateInfo(0, null, null, 0);
            }
            if (!LiveToolSettings.isSubGoalEnabled()) {
                goalWindow.updateInfo(1, null, null, 0);
            }
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        GoalInfoFloatingWindow window = goalWindow;
        if (window != null) {
            window.updateLayout(orientation);
        }
    }
}
