/*
 * Runs the welcome sequence as a list of five Runnable steps, each of which calls back into one
 * method of this flow. start() does the update check itself and then calls nextStep(), which moves
 * stepIndex forward and runs the step there, so the entry at index 0 is never run through
 * nextStep. Each step method either advances with nextStep(), ends the flow with host.finish(), or
 * opens another screen and stops without advancing. The overlay and projection checks write
 * launchedSettings, and finishFlow reads it to choose between opening the local videos tab and
 * showing the floating window.
 */
package com.talrario.screen.recorder;

import android.content.Context;
import android.os.Build;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager2;
import com.talrario.screen.recorder.main.recorder.headsup.RecordNotification;
import com.talrario.screen.recorder.main.recorder.permission.AudioPermissionPage;
import com.talrario.screen.recorder.main.recorder.permission.DeviceBlacklist;
import com.talrario.screen.recorder.main.recorder.permission.DrawOverlayPermissionActivity;
import com.talrario.screen.recorder.main.recorder.permission.FloatWindowGuideActivity;
import com.talrario.screen.recorder.main.recorder.permission.NotificationAccessActivity;
import com.talrario.screen.recorder.main.recorder.permission.NotificationPermissionChecker;
import com.talrario.screen.recorder.main.update.AppUpdateManager;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFlow
{
    /**
     * Supplies the context and strings, and the flow ends by calling host.finish().
     */
    ContextHost host;
    // Steps run in order; each one moves on by calling nextStep()
    private List<Runnable> steps = new ArrayList<>();
    /**
     * Index of the current step; start() counts as index 0, so its first nextStep() runs index 1.
     */
    private int stepIndex = 0;
    /**
     * When true, finishFlow opens the local videos tab and does not show the floating window.
     */
    private boolean launchedSettings;

    /**
     * The order of these adds is the order nextStep() runs them, and each runnable calls exactly
     * one method of this flow.
     */
    WelcomeFlow(ContextHost host) {
        this.host = host;

        this.steps.add(new UpdateCheckStepRunnable(this));
        this.steps.add(new DelayedGuideTask(this));
        this.steps.add(new CheckFinishStepRunnable(this));
        this.steps.add(new PermissionStepRunnable(this));
        this.steps.add(new FinishStepRunnable(this));
    }

    /**
     * Increments before checking the range, so a call made from the last step (index 4) moves to
     * 5, fails 5 < 5 and does nothing.
     */
    final void nextStep()
    {
        this.stepIndex += 1;
        if (this.stepIndex < this.steps.size()) {
            this.steps.get(this.stepIndex).run();
        }
    }

    /**
     * If an update dialog is shown, the flow stops here, and the registered ActivityFinishCallback
     * is left to continue it; otherwise it advances straight to index 1.
     */
    public void start()
    {
        AppUpdateManager manager = AppUpdateManager.getInstance();
        manager.checkUpdate();

        boolean showed = manager.tryShowUpdate(this.host.getContext(), 0, true);
        if (showed) {
            manager.setListener(new ActivityFinishCallback(this));
        } else
            nextStep();
    }

    /**
     * Chooses one of three outcomes: projection set up advances with the flag set; the what's-new
     * screen opens without advancing; otherwise a quit broadcast is sent and the flow advances
     * with the flag cleared.
     */
    final void checkProjection()
    {
        if ((AppSettings.hasProjectionCode()) && (AppSettings.isProjectionEnabled())) {
            AppSettings.setLauncherPackage(PackageUtils.getLauncherPackage(this.host.getContext()));
            this.launchedSettings = true;
            nextStep();
        } else if (WhatIsNewActivity.shouldShowWhatIsNew(this.host.getContext())) {
            WhatIsNewActivity.start(this.host.getContext(), 2346);
        }
        else {
            BaseReceiverActivity.sendQuitBroadcast("welcome");
            this.launchedSettings = false;
            nextStep();
        }
    }

    /**
     * Lets outside code advance the flow with launchedSettings cleared, so finishFlow shows the
     * floating window.
     */
    public void skipStep()
    {
        this.launchedSettings = false;
        nextStep();
    }

    /**
     * When a permission page is launched, the host finishes and the remaining steps never run.
     */
    final void finishIfReady()
    {
        if (launchPendingPermission(this.host.getContext())) {
            this.host.finish();
        } else
            nextStep();
    }

    /**
     * Returns NotificationPermissionChecker's result, which checkOverlayStep uses to decide
     * whether to show the floating window directly.
     */
    private static boolean hasFloatingPermission(Context context) {
        return NotificationPermissionChecker.checkNotificationPermission(context);
    }

    /**
     * The branches are tried in order and the first match wins; only the floating-window branch
     * finishes the host without running the later steps.
     */
    final void checkOverlayStep()
    {
        boolean isStateful;
        // The result equals !RecordingState.active, so an active recording skips every check
        // below.
        if ((!RecordingState.active) && (!RecordingState.active)) {
            isStateful = !RecordingState.active;
        }
        else isStateful = false;
        if (!isStateful) {
            nextStep();
        } else if (AppSettings.isProjectionEnabled()) {
            nextStep();
        } else if (hasFloatingPermission(this.host.getContext())) {
            ((RecorderApplication)RecorderApplication.getAppContext()).showFloatWindow(true, "launcher");
            this.host.finish();
        } else if (isBlockedDevice()) {
            this.launchedSettings = false;
            nextStep();
        } else if (ScreenUtils.isRestrictedOverlayDevice())
        {
            this.launchedSettings = false;
            nextStep();
        }
        else if (ScreenUtils.isOpsOverlayDevice()) {
            boolean ret = false;
            try {
                // A reflection failure leaves ret false, so the overlay is treated as not allowed.
                ret = ScreenUtils.isOpsOverlayAllowed(this.host.getContext());
            } catch (ReflectiveOperationException ignored) {
            }
            if (ret) {
                nextStep();
            } else {
                this.launchedSettings = true;
                // When this runs as step 3, nextStep() runs finishFlow synchronously, so the
                // notification is shown after the host has already been finished.
                nextStep();
                RecordNotification.getInstance(RecorderApplication.getAppContext()).show();
            }
        } else if (FloatingWindow.needsOverlayPermission(this.host.getContext())) {
            this.launchedSettings = true;
            nextStep();
            RecordNotification.getInstance(RecorderApplication.getAppContext()).show();
        } else {
            nextStep();
        }
    }

    /**
     * Checks Build.MODEL against a newly created DeviceBlacklist on every call.
     */
    private boolean isBlockedDevice() {
        DeviceBlacklist blacklist = new DeviceBlacklist();
        return blacklist.isBlacklisted(Build.MODEL);
    }

    /**
     * Example: launchedSettings true with no window open opens the videos tab and skips the
     * floating window; false with no window open shows the floating window and opens no tab.
     */
    final void finishFlow()
    {
        if ((hasFloatingWindowOpen()) || (this.launchedSettings)) {
            HomeActivity.openTab(this.host.getContext(), "localVideos");
        }
        if (!this.launchedSettings) {
            RecorderApplication app = (RecorderApplication)RecorderApplication.getAppContext();
            app.showFloatWindow(true, "launcher");
        }
        // The report task is started only while AppSettings says the storage report has not been
        // sent.
        if (!AppSettings.isStorageReportSent()) {
            TaskRunner.execute(new StorageReportTask(this));
        }

        // The boolean result is ignored, so the host finishes whether or not a prompt was opened.
        promptForPermissions(this.host.getContext());
        this.host.finish();
    }

    /**
     * Returns true only when a page was opened; with auto guide off or the overlay allowed it
     * returns false, and a failed reflective check counts as not allowed.
     */
    private boolean launchPendingPermission(Context context) {
        boolean launched = false;
        if (AppSettings.isAutoGuideEnabled()) {
            boolean hasPermission = false;
            try {
                hasPermission = ScreenUtils.isOpsOverlayAllowed(context);
            }
            catch (ReflectiveOperationException ignored) {
            }
            if (!hasPermission) {
                if (isBlockedDevice()) {
                    openOverlayPage();
                    launched = true;
                } else if (ScreenUtils.isRestrictedOverlayDevice()) {
                    openOverlayPage();
                    launched = true;
                } else if (ScreenUtils.isOpsOverlayDevice())
                {
                    // On this device type, when the audio page is not needed, nothing opens and
                    // the method returns false.
                    if (AppSettings.isAudioPageNeeded()) {
                        openAudioPage();
                        launched = true;
                    }
                } else if (FloatingWindow.needsOverlayPermission(context)) {
                    // The floating window track starts on this path even when the camera page is not
                    // opened.
                    FloatingWindowManager.startTracking();

                    if (AppSettings.isCameraPageNeeded()) {
                        openCameraPage();
                        launched = true;
                    }
                }
            }
        }
        return launched;
    }

    /**
     * Returns true when a notification-access prompt was opened; this requires no active
     * recording, the welcome guide enabled, the permission checked, and the listener not yet
     * enabled.
     */
    private boolean promptForPermissions(Context context) {
        boolean prompted = false;
        if ((!RecordingState.active) && (!RecordingState.active) && (!RecordingState.active) && (AppSettings.isWelcomeGuideEnabled()) && (NotificationPermissionChecker.isChecked()) && (!NotificationListenerUtils.isListenerEnabled(context)))
        {
            if ((ScreenUtils.isOpsOverlayDevice())
                    || (ScreenUtils.isCustomRomDevice())
                    || (ScreenUtils.isVendorRomDevice()))
            {
                showNotificationPrompt(false);
                prompted = true;
            }
            else if (ScreenUtils.isRestrictedOverlayDevice()) {
                showNotificationPrompt(false);
                prompted = true;
            }
            else if (AppSettings.shouldShowNotificationGuide()) {
                showNotificationPrompt(false);
                prompted = true;
            }
            else {
                // Only this branch passes true and so uses the guide message; it applies when
                // available memory is below 2^30.
                if (ScreenUtils.getAvailableMemory() < 1073741824L) {
                    showNotificationPrompt(true);
                    prompted = true;
                }
            }

        }

        return prompted;
    }

    /**
     * Returns true if the floating menu is open or a recording is active, by ORing 0/1 values.
     */
    private boolean hasFloatingWindowOpen()
    {
        int res = FloatingWindowManager2.getInstance(this.host.getContext()).isMenuOpen() ? 1 : 0;
        res |= (RecordingState.active ? 1 : 0);
        res |= (RecordingState.active ? 1 : 0);
        res |= (RecordingState.active ? 1 : 0);
        return res > 0;
    }

    private void openOverlayPage() {
        DrawOverlayPermissionActivity.start(this.host.getContext(), null);
    }

    private void openAudioPage() {
        AudioPermissionPage.start(this.host.getContext());
    }

    private void openCameraPage() {
        FloatWindowGuideActivity.start(this.host.getContext());
    }

    /**
     * The flag chooses the message: true uses the guide text and false the prompt text, and it is
     * also passed to the activity.
     */
    private void showNotificationPrompt(boolean fromMemoryIssue) {
        String message = fromMemoryIssue ? this.host.getString(R.string.durec_guide_open_notification_access)
                : this.host.getString(R.string.durec_open_notification_access_prompt);
        NotificationAccessActivity.start(this.host.getContext(), message, fromMemoryIssue);
        AppSettings.setNotificationPromptShown(false);
    }
}
