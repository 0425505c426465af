/*
 * Runs one screen-recording session as a lazily created singleton around ScreenRecorder2, whose
 * record and progress callbacks it receives. Each callback maps to a numeric state (1 idle, 2 set
 * while permissions are requested, 3 countdown, 4 recording, 5 finished) and is passed on to the
 * RecorderEvents listeners. Record time reaches ProgressListeners at most once per whole second
 * through TaskRunner. The start path is startRecord, then the storage and battery checks, then
 * recorder configuration and watermark decorations, then the output path, then permission
 * requests; onProgressPercent(0) finally starts either a countdown or the record thread. release
 * tears everything down and clears the singleton, and it also runs when the last listener is
 * removed.
 */
package com.talrario.screen.recorder.main.recorder;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.DeviceSpaceUtils;
import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.recorder.watermark.WatermarkImageItem;
import com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.prompt.CountdownView;
import com.talrario.screen.recorder.main.recorder.floatingwindow.prompt.LowBatteryDialog;
import com.talrario.screen.recorder.main.recorder.floatingwindow.prompt.NoSpaceDialog;
import com.talrario.screen.recorder.main.recorder.permission.PermissionDialogs;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.main.recorder.permission.RecordAudioPermission;
import com.talrario.screen.recorder.main.recorder.permission.RecordPermissionManager;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.media.CutCallback;
import com.talrario.screen.recorder.media.CutMarker;
import com.talrario.screen.recorder.media.ScreenRecorder2;
import com.talrario.screen.recorder.media.TimeListener;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.info.FileInfo;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.SettingsUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecordService implements CutCallback, TimeListener {

    private static final String TAG = "DuRecordService";

    final Context context;
    /**
     * Starts at 1, the same value every end-of-recording callback restores.
     */
    private int state = 1;
    /**
     * A HashSet, so listeners are notified in no fixed order; every access is synchronized on the
     * set itself.
     */
    private final Set<RecorderEvents> listeners = new HashSet<>();
    ScreenRecorder2 mediaRecorder;
    private CountdownView floatingWindow;
    /**
     * Guarded by its own monitor, which RecordTimeNotifier also holds while iterating.
     */
    final List<ProgressListener> timeListeners = new ArrayList<>();
    /**
     * Last notified record time in milliseconds; reset to 0 whenever a recording ends or fails.
     */
    private long recordTime = 0;
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * True only between startCountdown and notifyRecordReady.
     */
    private boolean paused;
    private CutMarker recordCallback = new StateSnapshot(this);
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    /**
     * -1 means no battery broadcast has been handled yet, and hasEnoughBattery treats that as
     * enough.
     */
    private int batteryLevel = -1;
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    boolean initialized = false;
    /**
     * Set when a ringing call paused the recording, so that only the following idle state reopens
     * the menu.
     */
    private boolean callRinging = false;
    private FpsFloatWindow overlayController;
    /**
     * Last rotation seen by onRotationChanged; starts at 0, so the first real change is one away
     * from 0.
     */
    private int rotation;
    private Display display;
    /**
     * Holds the path of the current recording; stopRecord and cancelRecord set it back to null.
     */
    private String outputPath;
    int recordMode;
    boolean audioEnabled;
    /**
     * value written back to the "show_touches" setting when recording ends
     */
    boolean showTouches;
    /**
     * set when the watermark is added to the current recording
     */
    private boolean cameraEnabled;

    /**
     * Cleared by release, so the next getInstance builds a new service with a new recorder.
     */
    private static RecordService instance = null;

    private RecordService(final Context context) {
        this.context = context;
        initRecorder();
    }

    /**
     * Duplicate registrations collapse because the container is a set.
     */
    public void addListener(RecorderEvents listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(RecorderEvents listener) {
        synchronized (listeners) {
            listeners.remove(listener);

            // Removing the last listener releases the whole service, including stopping any
            // recording in progress. release locks the same set again, which Java allows on the
            // same thread.
            if (listeners.size() <= 0) {
                release();
            }
        }
    }


    /**
     * Stores the record mode and the file's modification time next to the recording.
     * File.lastModified gives 0 for a missing file, and any save error is printed and swallowed so
     * the end-of-recording steps before it still stand.
     */
    private void saveFileInfo(String file) {
        File recordFile = new File(file);
        FileInfo info = new FileInfo();
        info.setRecordMode(recordMode);
        info.setLastModified(recordFile.lastModified());
        try {
            FileInfo.save(recordFile, info, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the global RecordingState.active flag in step with the state, so countdown (3),
     * recording (4) and finished (5) count as active while 1 and 2 do not.
     */
    private void setState(int state) {
        this.state = state;
        // states 3, 4 and 5 mark a recording in progress
        if (state == 3 || state == 4
                || state == 5) {
            RecordingState.active = true;
        } else {
            RecordingState.active = false;
        }
    }

    public int getState() {
        return state;
    }

    @Override
    public void onStarted() {
        setState(4);
        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onStarted();
            }
        }

        // The FPS display is turned on only when the setting allows it, but the end paths turn it
        // off regardless.
        if (overlayController != null && AppSettings.isFpsEnabled()) {
            overlayController.setFpsShown(true);
        }


        AppSettings.setRecordingActive(true);
    }


    @Override
    public void onWarning(int code, String info, long recordTime) {
        // Runs the full end-of-recording sequence: reset time, scan the file at info, drop the
        // screen receiver, return to state 1, notify, hide FPS, clear the active flag and restore
        // show_touches.
        this.recordTime = 0;

        // The watermark flag from prepareMediaSources is passed along with the file path.
        RecordingFileManager.scheduleScan(context, info, cameraEnabled, false);
        unregisterScreenReceiver();

        setState(1);

        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onWarning(code, info, recordTime);
            }
        }

        if (overlayController != null) {
            overlayController.setFpsShown(false);
        }


        AppSettings.setRecordingActive(false);

        SettingsUtils.putInt(context, "show_touches", showTouches ? 1 : 0);

        // Runs last, after the show_touches setting is restored, so a failure while saving cannot
        // skip the earlier steps.
        saveFileInfo(info);
    }

    @Override
    public void onFinished() {
        setState(5);
        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onFinished();
            }
        }

    }

    @Override
    public void onStopped() {
        setState(4);
        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onStopped();
            }
        }

    }

    @Override
    public void onResumed() {
        // Same teardown as onWarning except that no file is scanned or saved.
        recordTime = 0;
        unregisterScreenReceiver();

        setState(1);
        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onResumed();
            }
        }

        if (overlayController != null) {
            overlayController.setFpsShown(false);
        }


        AppSettings.setRecordingActive(false);

        SettingsUtils.putInt(context, "show_touches", showTouches ? 1 : 0);
    }

    @Override
    public void onFailure(Exception exception) {
        recordTime = 0;
        unregisterScreenReceiver();

        setState(1);
        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onFailure(exception);
            }
        }

        // The getInstance call is made before the static report call.
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportError("onRecordError", exception);

        if (overlayController != null) {
            overlayController.setFpsShown(false);
        }


        AppSettings.setRecordingActive(false);

        SettingsUtils.putInt(context, "show_touches", showTouches ? 1 : 0);
    }

    @Override
    public void onPaused() {
        // Reached both from the recorder and directly from checkPermissionAndRecord, which moves
        // to state 2 before any permission prompt appears.
        setState(2);
        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onPaused();
            }
        }

    }

    @Override
    public void onProgressPercent(int percent) {
        // Any non-zero percent drops back to idle. Zero is the signal that starts the countdown or
        // the record thread after listeners are told.
        if (percent != 0) {
            setState(1);
        }

        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onProgressPercent(percent);
            }
        }


        if (percent == 0) {
            startDelayedRecord();
        }
    }

    /**
     * Removing before adding keeps each listener once and moves a re-added one to the end of the
     * list.
     */
    public void addTimeListener(ProgressListener listener) {
        synchronized (timeListeners) {
            if (timeListeners.contains(listener)) {
                timeListeners.remove(listener);
            }
            timeListeners.add(listener);
        }
    }

    public void removeTimeListener(ProgressListener listener) {
        synchronized (timeListeners) {
            if (timeListeners.contains(listener)) {
                timeListeners.remove(listener);
            }
        }
    }

    public long getRecordTime() {
        return recordTime;
    }

    @Override
    public void onTimeChanged(long recordTime) {
        // Time updates count only while recording (state 4). Comparing whole seconds limits
        // notifications to one per second: stored 1999 and incoming 2001 give 1 and 2, so it
        // notifies and stores 2001; then 2500 gives 2 and 2, so nothing happens.
        if (state == 4) {
            if (this.recordTime / 1000 != recordTime / 1000) {
                // Listeners are called on TaskRunner rather than on the recorder's callback
                // thread; recordTime is updated only when a notification is sent.
                TaskRunner.execute(new RecordTimeNotifier(this, recordTime));
                this.recordTime = recordTime;
            }
        }
    }


    /**
     * Double-checked creation; the Context given on the first call is the one kept for the life of
     * the instance.
     */
    public static RecordService getInstance(final Context context) {
        if (instance == null) {
            synchronized (RecordService.class) {
                if (instance == null) {
                    instance = new RecordService(context);
                }
            }
        }
        return instance;
    }

    /**
     * Check record environment and prompt dialogue.
     *
     * @return Whether to support recording.
     */
    private boolean canStartRecord() {
        // Only SUPPORT returns true; every other status shows a prompt and falls through to false.
        StorageStatus storageStatus = checkRecordEnvironment();
        if (storageStatus == StorageStatus.SUPPORT) {
            return true;

        } else if (storageStatus == StorageStatus.LOW_ELECTRICITY) {
            showLowPowerDialog(R.string.durec_low_power_record_prompt);

        } else if (storageStatus == StorageStatus.NO_SPACE) {
            showNoSpaceDialog();

        } else if (storageStatus == StorageStatus.NO_SDCARD) {
            showErrorToast(R.string.durec_floatbutton_record_file_null);

        } else if (storageStatus == StorageStatus.STORAGE_ERROR) {
            showErrorToast(R.string.durec_floatbutton_record_file_null);
        }
        return false;
    }


    /**
     * Space is checked before battery, so a full disk is reported even when the battery is also
     * low. The minimum is 100 MiB (104,857,600 bytes), and a StorageException becomes
     * STORAGE_ERROR.
     */
    private StorageStatus checkRecordEnvironment() {
        try {
            if (!DeviceSpaceUtils.hasEnoughDefaultSpace(100 * 1024 * 1024)) {
                return StorageStatus.NO_SPACE;
            }
        } catch (StorageException e) {
            return StorageStatus.STORAGE_ERROR;
        }

        if (!hasEnoughBattery()) {
            return StorageStatus.LOW_ELECTRICITY;
        }

        return StorageStatus.SUPPORT;
    }

    private void showErrorToast(int resId) {
        ToastUtils.showShort(context, resId);
    }


    private void showNoSpaceDialog() {
        NoSpaceDialog noSpaceDialog = new NoSpaceDialog(context);
        noSpaceDialog.showNoSpaceDialog();
    }


    private void showLowPowerDialog(int resId) {
        LowBatteryDialog lowBatteryDialog = new LowBatteryDialog(context, resId);
        lowBatteryDialog.showLowBatteryDialog();
    }


    private void startCountdown(int countdown) {
        // Marks the countdown period until notifyRecordReady clears it.
        paused = true;
        floatingWindow.start(countdown);
        setState(3);
        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onStart();
            }
        }

    }

    /**
     * Starts the record thread with a 100 ms delay, while the no-countdown path in
     * startDelayedRecord uses 350 ms.
     */
    final void notifyRecordReady() {
        paused = false;
        synchronized (listeners) {
            for (RecorderEvents l : listeners) {
                l.onStop();
            }
        }

        startRecordThread(100);
    }

    private void startRecordThread(int delay) {
        // The screen and phone receiver is registered before the thread starts, so events during
        // the recording arrive; the end callbacks and release unregister it.
        registerScreenReceiver();
        new ShowTouchesThread(this, "Record Service", delay).start();
    }


    public void addMediaSource(Decoration source) {
        mediaRecorder.addListener(source);
    }


    public void stopEncoding() {
        mediaRecorder.clearListeners();
    }


    private void prepareMediaSources() {
        // Clears earlier decorations first, so repeated starts do not stack watermarks.
        stopEncoding();

        List<WatermarkItem> rightItems = WatermarkSettings.getRightItems();
        if (rightItems.size() > 0) {
            for (WatermarkItem item : rightItems) {
                Decoration source;
                // Image items pass their file path; every other item is cast to a text item and
                // drawn by a WatermarkRenderer.
                if (item instanceof ImageWatermarkItem) {
                    source = new Decoration<>();
                    source.src = ((ImageWatermarkItem) item).path;
                } else {
                    source = new Decoration<>();
                    TextWatermarkItem textItem = (TextWatermarkItem) item;
                    source.src = new WatermarkRenderer(this, textItem);
                }

                source.enabled = true;
                // Portrait uses the h-prefixed centre and the stored size as they are. Landscape
                // uses the v-prefixed centre and rescales the size by the screen's short and long
                // sides.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    source.centerX = item.hCenterX;
                    source.centerY = item.hCenterY;
                    source.width = item.width;
                    source.height = item.height;
                } else {
                    source.centerX = item.vCenterX;
                    source.centerY = item.vCenterY;

                    int screenWidth = ScreenUtils.getScreenWidth(context);
                    int screenHeight = ScreenUtils.getScreenHeight(context);

                    int landscape = Math.min(screenWidth, screenHeight);
                    int portrait = Math.max(screenWidth, screenHeight);

                    // Multiplication comes before integer division. On a 1080x1920 screen a
                    // 200x100 item becomes width 200*1080/1920 = 112 and height 100*1920/1080 =
                    // 177.
                    source.width = item.width * landscape / portrait;
                    source.height = item.height * portrait / landscape;
                }

                addMediaSource(source);
            }
        }


        // The image watermark gets the video's width-to-height ratio as a float; for example
        // 1280x720 gives about 1.78. It depends on the video size set in configMediaRecorder.
        if (AppSettings.isWatermarkEnabled()) {
            final Size videoSize = mediaRecorder.getVideoSize();
            final int h = videoSize.getHeight();
            addMediaSource(new WatermarkImageItem(videoSize.getWidth() * 1.0f / h));
            cameraEnabled = true;
        } else {
            cameraEnabled = false;
        }
    }

    /**
     * True for record mode 0 on any API level, and for every mode from Android N (API 24) on.
     */
    public boolean isSupportedOnDevice() {
        return recordMode == 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Returns 3 when the environment check fails, 5 when no output path can be created, and 0
     * otherwise, including when a recording is already running and nothing is done.
     */
    public synchronized int startRecord() {
        com.talrario.screen.recorder.utils.Logger.info(TAG, "startRecord");

        ScreenRecorder2 mediaRecorder = this.mediaRecorder;
        if (!mediaRecorder.isRecording()) {
            if (!canStartRecord()) {
                return 3;
            }

            // Configuration must come first because prepareMediaSources reads the orientation and
            // the video size it sets.
            configMediaRecorder();
            prepareMediaSources();

            try {
                this.outputPath = RecordingFileManager.createVideoPath();
            } catch (StorageException e) {
                return 5;
            }

            mediaRecorder.setOutputPath(this.outputPath);
            // The output path is set before the permission flow, so getOutputPath already returns
            // it while permissions are pending.
            checkPermissionAndRecord();

        }
        return 0;
    }


    /**
     * Always returns true. The output path is cleared even when nothing was recording, and mode is
     * passed to the recorder as the stop reason.
     */
    public synchronized boolean stopRecord(int mode) {
        com.talrario.screen.recorder.utils.Logger.info(TAG, "stopRecord");
        if (mediaRecorder.isRecording()) {
            com.talrario.screen.recorder.utils.Logger.info(TAG, "stopRecord in");
            mediaRecorder.stopWithReason(mode);
            com.talrario.screen.recorder.utils.Logger.info(TAG, "stopRecord out");
        }
        outputPath = null;
        return true;
    }


    public synchronized void pauseRecording() {
        ScreenRecorder2 mediaRecorder = this.mediaRecorder;
        if (mediaRecorder != null && !mediaRecorder.isPaused()) {
            mediaRecorder.pauseRecording();
        }
    }

    public synchronized void resumeRecording() {
        ScreenRecorder2 mediaRecorder = this.mediaRecorder;
        if (mediaRecorder != null && mediaRecorder.isPaused()) {
            mediaRecorder.resumeRecording();
        }
    }


    /**
     * Restores show_touches before stopping and uses the recorder's plain stop rather than
     * stopWithReason.
     */
    public synchronized boolean cancelRecord() {
        SettingsUtils.putInt(context, "show_touches", showTouches ? 1 : 0);
        if (mediaRecorder != null && mediaRecorder.isRecording()) {
            mediaRecorder.stopRecording();
        }
        outputPath = null;
        return true;
    }

    public synchronized boolean isRecording() {
        return mediaRecorder != null && mediaRecorder.isRecording();
    }

    public synchronized void setAudioMuted(final boolean muted) {
        final ScreenRecorder2 mediaRecorder = this.mediaRecorder;
        if (mediaRecorder != null) {
            // The flag is passed on unchanged to setMicrophoneEnabled.
            mediaRecorder.setMicrophoneEnabled(muted);
        }
    }


    public synchronized String getOutputPath() {
        return outputPath;
    }


    private void initRecorder() {
        // Orientation is captured here and refreshed at every start by configMediaRecorder.
        orientation = context.getResources().getConfiguration().orientation;
        mediaRecorder = ScreenRecorder2.getInstance(context);
        // The service registers as both record and progress listener, so every recorder callback
        // in this class comes from this one recorder.
        mediaRecorder.setRecordListener(this);
        mediaRecorder.setProgressListener(this);
        floatingWindow = new CountdownView(context);
        // Countdown view events go through a FloatWindowListener bound to this service.
        floatingWindow.setListener(new FloatWindowListener(this));
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Kept for the rotation queries made by onConfigurationChanged.
        display = manager.getDefaultDisplay();

        // The battery receiver stays registered from construction until release, unlike the screen
        // receiver, which lives only for one recording.
        registerBatteryReceiver();

    }


    /**
     * Re-reads every parameter from MediaRecordParams on each start, so settings changes apply to
     * the next recording. The local orientation variable shadows the field, which the first line
     * refreshes and the last line reads.
     */
    private void configMediaRecorder() {
        orientation = context.getResources().getConfiguration().orientation;
        int level = MediaRecordParams.getOrientationMode();
        Pair<Integer, Integer> videoSize = (Pair<Integer, Integer>) MediaRecordParams.getVideoResolution();
        boolean audioEnabled = MediaRecordParams.isAudioRecordEnabled();
        int freq = MediaRecordParams.getVideoBitrate();
        int orientation = MediaRecordParams.getVideoFrameRate();
        com.talrario.screen.recorder.utils.Logger.info(TAG, "configMediaRecorder w:" + videoSize.first
                + " h:" + videoSize.second + " br:" + freq
                + " vo:" + level + " fr:" + orientation
                + " audioON:" + audioEnabled);

        mediaRecorder.setFrameRate(freq);
        mediaRecorder.setVideoSize(videoSize.first, videoSize.second);
        mediaRecorder.setKeyFrameInterval(orientation);
        mediaRecorder.setBitRate(MediaRecordParams.getAudioSampleRate());

        mediaRecorder.setSystemAudioEnabled(MediaRecordParams.isVideoSrbEnabled());

        this.audioEnabled = MediaRecordParams.isShowTouches();

        // The encode level is kept as recordMode, which isSupportedOnDevice reads and saveFileInfo
        // stores.
        recordMode = MediaRecordParams.getEncodeLevel();
        mediaRecorder.setEncoderLevel(recordMode);

        mediaRecorder.setFrameListener(null);


        mediaRecorder.setVolumeLevel(level);
        mediaRecorder.setAudioGain(this.orientation);
    }


    /**
     * Moves to state 2 first, then requests microphone permission only when the microphone is
     * enabled; without it the flow goes straight to the record permission.
     */
    private void checkPermissionAndRecord() {
        onPaused();

        if (mediaRecorder.isMicrophoneEnabled()) {
            RecordAudioPermission.requestAudioPermission(context, new PermissionCallback(this));
        } else {
            requestRecordPermission();
        }
    }


    /**
     * The positive button runs listener and dismisses, the negative button cancels, and
     * CancelDialogListener handles cancellation.
     */
    void showAudioPermissionDialog(final Context context, View.OnClickListener listener) {
        DialogInterface.OnClickListener ok = new PermissionDialogClickListener(this, listener);
        DialogBuilder dialog = PermissionDialogs.createAudioUnavailableDialog(context, ok,
                new CancelDialogListener(this));

        PermissionHelper.showDialog(context, dialog, true, true, null, "无法录音提示弹窗");
    }


    final void requestRecordPermission() {
        PermissionResultHandler callback = new PermissionResultHandler(this);
        RecordPermissionManager.requestPermission(context, callback);
    }


    public boolean isPaused() {
        return paused;
    }

    /**
     * A positive countdown goes through the countdown view in state 3; zero or less starts the
     * record thread after 350 ms.
     */
    private void startDelayedRecord() {
        int countdown = MediaRecordParams.getRecordCountdown();
        if (countdown > 0) {
            startCountdown(countdown);
        } else {
            startRecordThread(350);
        }
    }

    /**
     * Releases the recorder and unregisters the receivers.
     */
    public void release() {
        com.talrario.screen.recorder.utils.Logger.info(TAG, "release ...");
        final ScreenRecorder2 mediaRecorder = this.mediaRecorder;

        if (mediaRecorder != null) {
            // The record listener is detached first, so the stop below sends no callbacks into the
            // service being torn down.
            mediaRecorder.setRecordListener(null);

            synchronized (listeners) {
                if (listeners.size() > 0) {
                    listeners.clear();
                }
            }


            // A running recording is stopped with reason 0 before the recorder is released.
            if (mediaRecorder.isRecording()) {
                mediaRecorder.stopWithReason(0);
            }

            mediaRecorder.release();

            // Clearing the field makes the null checks in pauseRecording, resumeRecording,
            // cancelRecord and isRecording skip the recorder.
            this.mediaRecorder = null;
        }

        // Both unregister helpers ignore IllegalArgumentException, so release also works when a
        // receiver was never registered.
        unregisterBatteryReceiver();
        unregisterScreenReceiver();
        RecordPermissionManager.release();
        BaseReceiverActivity.sendQuitBroadcast("dialog_act");

        instance = null;
        AppSettings.setRecordingActive(false);
    }

    /**
     * Rotation comes from the Display captured in initRecorder, and orientation comes from the new
     * configuration.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        onRotationChanged(display.getRotation(), newConfig.orientation);
    }

    private void onRotationChanged(final int rotation, final int orientation) {
        // Nothing happens when the rotation is unchanged or is -1. For example, going from 0 to 1
        // notifies listeners once, and a second 1 is ignored.
        if (rotation != this.rotation) {
            if (rotation != -1) {
                synchronized (listeners) {
                    for (final RecorderEvents l : listeners) {
                        l.onError(rotation);
                    }
                }
                this.orientation = orientation;
                this.rotation = rotation;
                // The new orientation goes to the recorder's setAudioGain, the same call
                // configMediaRecorder makes at start.
                mediaRecorder.setAudioGain(orientation);
            }
        }
    }

    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registered on the application context so it does not depend on any activity's lifetime.
        context.getApplicationContext().registerReceiver(batteryReceiver, filter);
    }


    private boolean hasEnoughBattery() {
        return batteryLevel == -1 || batteryLevel > 1;
    }

    final void onBatteryChanged(int scale, int level) {
        // The level is only recomputed when the divisor is positive and the other value is not
        // negative. (15, 100) gives 15*100/100 = 15. Otherwise the last value is kept.
        if (scale >= 0 && level > 0) {
            batteryLevel = scale * 100 / level;
        }

        // At a computed level of 1 or below, an ExpiryRunnable is posted on every battery update
        // that stays that low.
        if (!hasEnoughBattery()) {
            TaskRunner.post(new ExpiryRunnable(this));
        }
    }

    private void unregisterBatteryReceiver() {
        try {
            context.getApplicationContext().unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }


    /**
     * Screen on/off and phone-state changes share one receiver, which is active only for the
     * current recording.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        //设置优先级
        filter.setPriority(1000);
        context.getApplicationContext().registerReceiver(screenReceiver, filter);
    }


    /**
     * Only posts a StatusCheckRunnable to TaskRunner and does no work on the calling thread.
     */
    final void notifyRecordStopped() {
        TaskRunner.post(new StatusCheckRunnable(this));
    }

    final void notifyRecordPaused() {
        TaskRunner.post(new CheckStoppedRunnable(this));
    }

    void onPhoneStateChanged(final String state) {
        // Call handling needs both the setting and isSupportedOnDevice; otherwise every phone
        // state is ignored.
        if (MediaRecordParams.isCprgEnabled() && isSupportedOnDevice()) {
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                callRinging = true;
                // Pausing is posted to TaskRunner rather than run on the receiver's thread.
                TaskRunner.post(this::pauseRecording);
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && callRinging) {
                // Only an idle state after a ringing state reopens the menu, through flag 2 with
                // open_menu set; idle without an earlier ring is ignored.
                callRinging = false;

                Bundle bundle = new Bundle();
                bundle.putBoolean("open_menu", true);

                FlagDispatcher.start(2, bundle);
            }
        }
    }

    private void unregisterScreenReceiver() {
        try {
            context.getApplicationContext().unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
