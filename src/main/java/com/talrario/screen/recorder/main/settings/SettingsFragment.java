/*
 * Builds and drives the screen recorder's settings page: a vertical RecyclerView whose rows come
 * from SettingsBuilder into the items list and the id-keyed itemMap, and whose clicks and switch
 * changes come back through handleItemClick, applyItemChecked and setItemChecked. Clicks open
 * radio dialogs, activities or other dialogs, and the chosen values reach SettingsBuilder,
 * AppSettings and MediaRecordParams through the listener objects held in fields. Most actions also
 * send an analytics event. Each change to items is paired with an adapter notify call at the same
 * index, and helpers such as toggleItemAfter, setItemSubtitle and refreshItemChecked keep that
 * pairing. onResume re-checks usage access, notification access and YouTube login and inserts or
 * removes rows to match, while onPause undoes the listeners set there; the view is inflated once
 * and reused, with a local broadcast receiver registered in each onCreateView and unregistered in
 * onDestroyView.
 */
package com.talrario.screen.recorder.main.settings;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.NotificationListenerUtils;
import com.talrario.screen.recorder.NotificationMonitorService;
import com.talrario.screen.recorder.PageTimingFragment;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.ServiceCreatedCallback;
import com.talrario.screen.recorder.WhatIsNewActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.gallery.LocaleUtils;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.StoragePaths;
import com.talrario.screen.recorder.main.gallery.DeviceSpaceUtils;
import com.talrario.screen.recorder.main.gif.GifRecorderManager;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatMenuController;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager2;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ScreenshotFloatingController;
import com.talrario.screen.recorder.main.recorder.headsup.RecordNotification;
import com.talrario.screen.recorder.main.recorder.permission.DrawOverlayPermissionActivity;
import com.talrario.screen.recorder.main.recorder.permission.OverlayPermissionChecker;
import com.talrario.screen.recorder.main.recorder.permission.SystemUiCrashChecker;
import com.talrario.screen.recorder.main.scene.guide.SceneGuideMonitor;
import com.talrario.screen.recorder.main.scene.share.ShareDialogActivity;
import com.talrario.screen.recorder.main.settings.feedback.FeedbackDialog;
import com.talrario.screen.recorder.main.settings.gif.GifDialog;
import com.talrario.screen.recorder.main.settings.item.CheckItem;
import com.talrario.screen.recorder.main.settings.item.Item;
import com.talrario.screen.recorder.main.settings.item.SwitchItem;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;
import com.talrario.screen.recorder.main.settings.option.OptionState;
import com.talrario.screen.recorder.main.settings.option.RadioDialog;
import com.talrario.screen.recorder.main.settings.shake.ShakeSensitivityDialog;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettingsActivity;
import com.talrario.screen.recorder.main.shortcut.VideoEditShortcutActivity;
import com.talrario.screen.recorder.main.update.AppUpdateManager;
import com.talrario.screen.recorder.main.videos.feed.VideoFeedActivity;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.media.util.CodecSelector;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;
import android.content.ActivityNotFoundException;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.SettingsUtils;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screen.recorder.utils.UsageAccessUtils;
import com.talrario.screenrecorder.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the ItemActionHandler for its own rows, so row views report clicks and switch changes
 * back here by item id.
 */
public class SettingsFragment extends PageTimingFragment implements ItemActionHandler {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Looks up rows by resource id. It can still hold a row after that row is removed from items,
     * as the permission rows are, so a later refresh reuses the same object.
     */
    private SparseArray<Item> itemMap = new SparseArray<Item>();
    /**
     * Time of the last click accepted by isClickTooFast. The language row (500 ms) and the camera
     * switch (1000 ms) share it, so one accepted click also throttles the other.
     */
    private long lastClickTime = 0;
    /**
     * Rows in display order. Its indexes are the positions passed to the adapter's notify calls,
     * so every insert or remove here is followed by the matching notify call.
     */
    List<Item> items = new ArrayList<Item>();
    /**
     * Filled with the internal storage and SD card names by loadLocationNames, which
     * getLocationName calls each time.
     */
    private String[] locationNames = null;
    /**
     * Static, so one listener object is shared by every instance of this fragment;
     * startWatchingUsageStats registers it and stopWatchingAppOps removes it.
     */
    private static AppOpsManager.OnOpChangedListener opChangedListener = new AppOpsChangeListener();
    private View rootView;
    /**
     * onActivityResult hides and clears floatingGuide; refreshNotiPermission does the same for
     * floatingGuideDialog.
     */
    FloatMenuController floatingGuide;
    FloatMenuController floatingGuideDialog;
    /**
     * Set each time showWatermarkDialog runs, so the watermark listeners and updateWatermarkState
     * reach the views of the latest dialog; watermarkImage stays null until the first dialog is
     * built.
     */
    SwitchButton watermarkSwitch;
    private ImageView watermarkImage;
    /**
     * Dialog listeners built once with this fragment and reused for every dialog of their kind.
     */
    private ItemClickListener resolutionListener = new ResolutionSelectListener(this);
    private ItemClickListener bitrateListener = new BitrateSelectListener(this);
    private ItemClickListener framerateListener = new FrameRateSelectListener(this);
    private ItemClickListener countdownListener = new CountdownListener(this);
    private ItemClickListener locationListener = new SdcardChoiceListener(this);
    private ItemClickListener languageListener = new LanguageSelectListener(this);
    private ItemClickListener encodeLevelListener = new EncodeLevelSelectListener(this);
    /**
     * Set on NotificationMonitorService while notification access is on; onPause clears it again.
     */
    private ServiceCreatedCallback permissionCallback = new LocalVideosCallback(this);
    /**
     * Registered in registerMediaReceiver for nine local broadcast actions and unregistered in
     * onDestroyView.
     */
    private BroadcastReceiver mediaReceiver = new SettingsBroadcastReceiver(this);


    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates the layout and builds the rows only on the first call; later calls reuse rootView
     * together with its list and adapter.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.durec_settings_activity_layout, null);
            SettingsBuilder.populateSettings(getContext(), items, itemMap, this);
            initRecyclerView(rootView);
        }
        // A reused rootView can still be attached to the container of the previous view, so it is
        // detached first, since a view that already has a parent cannot be added to another.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every call, so the location row shows the current record directory and free
        // space each time the view is created.
        refreshVideoLocation();
        registerMediaReceiver();
        return rootView;
    }

    /**
     * Permission rows and the YouTube logout row are rechecked on each resume, since access and
     * login can change while this page is hidden. refreshUsageAccess runs before
     * refreshNotiPermission, and each inserts its row at index 0, so when both rows are missing
     * the notification row ends up above the usage row.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUsageAccess();
        refreshNotiPermission();
        refreshYoutubeItems();
    }

    /**
     * Undoes what onResume set up: the service create callback and the app-ops watch.
     */
    @Override
    public void onPause() {
        super.onPause();
        NotificationMonitorService.setCreateListener(null);
        stopWatchingAppOps();
    }

    /**
     * Dispatches a row click by its id; ids not listed fall to default and are ignored.
     */
    @Override
    public void handleItemClick(int itemId) {
        switch (itemId) {
            case R.id.setting_item_resolution:
                showOptionDialog(SettingsBuilder.getResolutionNames(), R.string.durec_setting_resolution,
                        SettingsBuilder.getDefaultResolution(), null, resolutionListener, null);
                break;
            case R.id.setting_item_bitrate:
                showOptionDialog(SettingsBuilder.getBitrateNames(getContext()), R.string.durec_setting_bitrate,
                        SettingsBuilder.getBitrateLabel(getContext()), null, bitrateListener, null);
                break;
            case R.id.setting_item_framerate:
                showOptionDialog(SettingsBuilder.getFrameRateNames(getContext()), R.string.durec_setting_framerate,
                        SettingsBuilder.getFrameRateLabel(getContext()), null, framerateListener, null);
                break;
            case R.id.setting_item_countdown:
                showOptionDialogFromRes(R.array.durec_countdown, R.string.durec_setting_countdown,
                        SettingsBuilder.getCountdownLabel(getContext()), null, countdownListener, null);
                break;
            case R.id.setting_item_videolocation:
                // update storage item before open location
                updateStorageItem();
                // Titles, subtitle arrays and the selected name all use index 0 for internal
                // storage and 1 for the SD card. getLocationNames supplies the disabled list,
                // which disables the SD card name when no record storage is found.
                showSubtitleOptionDialog(getLocationNamesWithSd(), buildStorageInfoList(), R.string.durec_choose_sdcard_title,
                        getLocationName(AppSettings.getVideoLocation()), getLocationNames(), locationListener, null);
                reportSettingsEvent("video_location", null);
                break;
            case R.id.setting_item_language:
                // Ignored when it comes within 500 ms of the last accepted click. The list is
                // scrolled by three fifths of the screen width: a 1080 px wide screen gives 1080 *
                // 3 / 5 = 648.
                if (!isClickTooFast(500)) {
                    int width = ScreenUtils.getScreenWidth(getContext());
                    showOptionDialogWithOffset(SettingsBuilder.getLanguageNames(), R.string.durec_languages_dialog_title,
                            LocaleUtils.getCurrentLanguageName(), null, languageListener, null, width * 3 / 5);
                }
                break;
            case R.id.setting_item_share:
                Intent intent = new Intent(getContext(), ShareDialogActivity.class);
                intent.putExtra("form", "setting");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                break;
            case R.id.setting_item_rateus:
                reportSettingsEvent("rate", "common");
                // If no app can handle the market URI the call throws ActivityNotFoundException,
                // which becomes a short toast instead of a crash.
                try {
                    PackageUtils.openMarket(getContext(), "market://details?id=" + getContext().getPackageName());
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort(getString(R.string.durec_no_browser_app, "Google Play"));
                }
                break;
            case R.id.setting_item_about:
                openAboutActivity();
                break;
            case R.id.setting_item_update:
                reportSettingsEvent("version", null);
                AppUpdateManager manager = AppUpdateManager.getInstance();
                // checkUpdate runs before tryShowUpdate; when tryShowUpdate returns false, a toast
                // says the app is already the latest version.
                manager.checkUpdate();
                boolean hasUpdate = manager.tryShowUpdate(getContext().getApplicationContext(), 2, false);
                if (!hasUpdate) {
                    ToastUtils.showShort(R.string.durec_update_latest);
                }
                break;
            case R.id.setting_item_watermark:
                showWatermarkDialog();
                reportSettingsEvent("watermark", null);
                break;
            case R.id.setting_item_recordmode:
                showRecordModeDialog();
                break;
            case R.id.setting_item_encodelevel:
                // Lists the record mode names under the resolution title string; the current
                // mode's description is matched by text to mark the selected option.
                showOptionDialog(SettingsBuilder.getRecordModeNames(), R.string.durec_setting_resolution,
                        SettingsBuilder.getCurrentRecordModeDescription(), null, encodeLevelListener, null);
                break;
            case R.id.setting_item_feedshortcut:
                VideoFeedActivity.createShortcut(getContext());
                break;
            case R.id.setting_item_editshortcut:
                VideoEditShortcutActivity.createShortcut(getContext());
                reportSettingsEvent("editshortcut_create", null);
                break;
            case R.id.setting_item_shakestop:
                new ShakeSensitivityDialog().show(this);
                break;
            case R.id.setting_item_youtubetunnel:
                reportSettingsEvent("subscribe_youtube", null);
                PackageUtils.openUrlInPackage(getContext(), "com.google.android.youtube", SettingsBuilder.getYoutubeChannelUrl());
                break;
            case R.id.setting_item_gifconfig:
                new GifDialog().showGifDialog(this);
                break;
            case R.id.setting_item_ytb_login:
                // The callback is attached before login starts, so the login result reaches
                // YoutubeLoginCallback.
                YouTubeAccountManager.getInstance(getContext()).setCallback(
                        new YoutubeLoginCallback(this)).login(getActivity());
                break;
            case R.id.setting_item_ytb_logout:
                showYoutubeLogoutDialog();
                break;
            case R.id.setting_item_faq:
                // CLEAR_TOP clears activities above an existing FaqActivity in its task instead of
                // stacking a second copy; NEW_TASK is set as for the share screen.
                intent = new Intent(getContext(), FaqActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                reportSettingsEvent("FAQ_click", null);
                break;
            case R.id.setting_item_feedback:
                reportSettingsEvent("feedback", null);
                showFeedbackDialog();
                break;
            case R.id.setting_item_praisefacebook:
                reportSettingsEvent("facebook", null);
                // A missing handler for the page is caught the same way as for the market link,
                // with a short toast.
                try {
                    PackageUtils.openUrl(getContext(), "https://www.facebook.com/examplepage");
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort(getString(R.string.durec_no_browser_app, "Facebook"));
                }
                break;
            case R.id.setting_item_whatsnew:
                intent = new Intent(getContext(), WhatIsNewActivity.class);
                // Started through the host activity, with no extra flags.
                getActivity().startActivity(intent);
                break;
            case R.id.setting_item_record_orientation:
                showOrientationDialog();
                break;
            case R.id.setting_item_sysuicrash:
                reportSettingsEvent("systemui_repair", null);
                SystemUiCrashChecker.gotoPermissionSettings(getContext(), false, true);
                break;
            case R.id.setting_item_watermark_live:
                WatermarkSettingsActivity.startLive(getContext());
                break;
            case R.id.setting_item_watermark_record:
                WatermarkSettingsActivity.startRecord(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Applies a switch change by id, storing the new value and, for most rows, sending an on or
     * off analytics event.
     */
    @Override
    public void setItemChecked(int itemId, boolean checked) {
        switch (itemId) {
            case R.id.setting_item_brush:
                if (checked) {
                    BrushManager.enableBrush(getContext());
                    reportSettingsEvent("draw_open", "settings");
                } else {
                    BrushManager.disableBrush(getContext());
                    reportSettingsEvent("draw_close", "settings");
                }
                break;
            case R.id.setting_item_showtouch:
                // show_touches is written as 1 only while a recording is running, but as 0 on
                // every uncheck, recording or not.
                SettingsBuilder.setRecordingFlag(checked);
                if (checked && FloatingWindowManager2.getInstance(getContext()).isRecording()) {
                    SettingsUtils.putInt(getContext(), "show_touches", 1);
                }
                if (!checked) {
                    SettingsUtils.putInt(getContext(), "show_touches", 0);
                }
                reportSettingsEvent(checked ? "touch_open" : "touch_close", "settings");
                break;
            case R.id.setting_item_screenshot:
                if (checked) {
                    ScreenshotFloatingController.enable(getContext());
                    reportSettingsEvent("screenshot_open", "settings");
                } else {
                    ScreenshotFloatingController.disable(getContext());
                    reportSettingsEvent("screenshot_close", "settings");
                }
                break;
            case R.id.setting_item_screenshotnotnoti:
                // Stored inverted: a checked row turns the screenshot notification off.
                AppSettings.setScreenshotNotification(!checked);
                break;
            case R.id.setting_item_gifrec:
                if (checked) {
                    GifRecorderManager.enable(RecorderApplication.getAppContext());
                    reportSettingsEvent("gif_open", "settings");
                } else {
                    GifRecorderManager.disable(RecorderApplication.getAppContext());
                    reportSettingsEvent("gif_close", "settings");
                }
                break;
            case R.id.setting_item_fps:
                AppSettings.setShowFps(checked);
                break;
            case R.id.setting_item_hidefloatwhenrec:
                // Also stored inverted: a checked row stores false through setHideFloat.
                AppSettings.setHideFloat(!checked);
                reportSettingsEvent(checked ? "hide_window_open" : "hide_window_close", null);
                break;
            case R.id.setting_item_camera:
                if (checked) {
                    CameraWindowManager.getInstance(RecorderApplication.getAppContext()).show();
                    reportSettingsEvent("camera_open", "settings");
                } else {
                    CameraWindowManager.getInstance(RecorderApplication.getAppContext()).hide();
                    reportSettingsEvent("camera_close", "settings");
                }
                break;
            case R.id.setting_item_audioon:
                // Passes checked to SettingsBuilder.setShowTouchFlag before the storage row is
                // refreshed.
                SettingsBuilder.setShowTouchFlag(checked);
                // the audio bitrate changes the recordable time shown for the storage item
                updateStorageItem();
                reportSettingsEvent(checked ? "audio_open" : "audio_close", null);
                break;
            case R.id.setting_item_onlyclosefloat:
                AppSettings.setOnlyCloseFloat(checked);
                AppSettings.applyOnlyCloseFloat();
                break;
            case R.id.setting_item_srceenoffcontinue:
                MediaRecordParams.setPrwso(checked);
                if (checked) {
                    reportSettingsEvent("screenoff_open", null);
                } else {
                    reportSettingsEvent("screenoff_close", null);
                }
                break;
            case R.id.setting_item_homerec:
                // Stored inverted, and the events follow the stored value: unchecking stores true
                // and sends hide_record_open.
                AppSettings.setHideOnHomeRecord(!checked);
                if (!checked) {
                    reportSettingsEvent("hide_record_open", null);
                } else {
                    reportSettingsEvent("hide_record_close", null);
                }
                break;
            case R.id.setting_item_invertcolor:
                MediaRecordParams.setVideoSrbEnabled(checked);
                break;
            case R.id.setting_item_callerPauseRecording:
                MediaRecordParams.setCprgEnabled(checked);
                // Turning on sends a bundle event named call_pause_on through reportEvent, while
                // turning off sends a label event under settings_details.
                if (checked) {
                    reportEvent("call_pause_on", new Bundle());
                } else {
                    reportSettingsEvent("call_pause_off", null);
                }
                break;
            case R.id.setting_item_notifyservicenull:
                // Only calls onRecorderIdle on the record notification; no value is stored.
                RecordNotification.getInstance(getContext()).onRecorderIdle();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the time since the last accepted click is above 0 and below interTime, and
     * only an accepted click moves lastClickTime. With lastClickTime 10000 and interTime 500, a
     * click at 10300 gives 300 and returns true, leaving 10000; a click at 10600 gives 600,
     * returns false and stores 10600. A gap of 0 or less, as after a clock change, also counts as
     * accepted.
     */
    private boolean isClickTooFast(int interTime) {
        boolean b;
        if (System.currentTimeMillis() - lastClickTime < interTime
                && System.currentTimeMillis() - lastClickTime > 0) {
            b = true;
        } else {
            lastClickTime = System.currentTimeMillis();
            b = false;
        }
        return b;
    }

    // true stops the toggle: a too fast camera click, or a missing overlay permission
    @Override
    public boolean applyItemChecked(int itemId, boolean checked) {
        // Only the GIF, brush, screenshot and camera switches go on to the overlay check; every
        // other id passes at once with false.
        switch (itemId) {
            case R.id.setting_item_gifrec:
            case R.id.setting_item_brush:
            case R.id.setting_item_screenshot:
                break;
            case R.id.setting_item_camera:
                // Camera toggles within 1000 ms of the last accepted click are refused before any
                // permission check.
                if (isClickTooFast(1000)) {
                    return true;
                }
                break;
            default:
                return false;
        }
        // Only when checked is false does a missing overlay permission stop the change; the
        // permission screen gets a from extra that tells a MIUI device apart from others, and a
        // long toast explains the prompt.
        if (!checked && OverlayPermissionChecker.needsOverlayPermission(getContext())) {
            Bundle bundle = new Bundle();
            if (ScreenUtils.isMiui()) {
                bundle.putString("from", "miuiSettings");
            } else {
                bundle.putString("from", "settings");
            }
            DrawOverlayPermissionActivity.start(getContext(), bundle);
            ToastUtils.showLong(R.string.durec_no_pop_window_permission_prompt);
            return true;
        }
        return false;
    }

    /**
     * Registers the shared static listener for usage-stats mode changes of this package;
     * refreshUsageAccess calls it on each resume and onPause removes it.
     */
    private void startWatchingUsageStats() {
        AppOpsManager appOps = (AppOpsManager) getContext().getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
        appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                getContext().getPackageName(), opChangedListener);
    }

    private void stopWatchingAppOps() {
        AppOpsManager appOps = (AppOpsManager) getContext().getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
        appOps.stopWatchingMode(opChangedListener);
    }

    /**
     * Unchecks a check row and redraws it. The row under id must be a CheckItem; an id with no row
     * changes nothing, and a row that is in itemMap but not in items is unchecked without a
     * redraw.
     */
    final void resetItemState(int id) {
        CheckItem checkItem = (CheckItem) itemMap.get(id);
        if (checkItem != null) {
            checkItem.checked = false;
            int index = items.indexOf(checkItem);
            if (index != -1) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Shows a row at the top, highlighted until seen, while notification access is off, and
     * removes it once access is on. When the system offers no listener settings it returns before
     * touching the list or floatingGuideDialog.
     */
    private void refreshNotiPermission() {
        if (!NotificationListenerUtils.isListenerSettingsAvailable(getContext())) {
            return;
        }
        boolean enabled = NotificationListenerUtils.isListenerEnabled(getContext());
        if (enabled) {
            NotificationMonitorService.setCreateListener(permissionCallback);
        }
        Item item = itemMap.get(R.id.setting_item_noti_permission);
        // The row object is built once and kept in itemMap even after removal, so turning access
        // off again reinserts the same row; the contains check keeps it from being added twice.
        if (!enabled) {
            if (item == null) {
                item = Item.createCheck(R.id.setting_item_noti_permission).
                        setTitle(getString(R.string.durec_setting_item_notification_access_title)).
                        setHighlighted(!AppSettings.hasSeenNotificationAccessItem()).
                        setClickListener(new NotiPermissionClickListener(this));
            }
            if (!items.contains(item)) {
                items.add(0, item);
                adapter.notifyItemInserted(0);
            }
            itemMap.put(R.id.setting_item_noti_permission, item);
        } else if (item != null) {
            int index = items.indexOf(item);
            if (index != -1) {
                items.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
        // Hidden on every call that gets past the availability check, whatever the access state.
        if (floatingGuideDialog != null) {
            floatingGuideDialog.hide();
            floatingGuideDialog = null;
        }
    }

    /**
     * Same insert-or-remove pattern as refreshNotiPermission, for the usage access row. The
     * app-ops watch starts before access is read, and with access granted SceneGuideMonitor's
     * check is started on each resume.
     */
    private void refreshUsageAccess() {
        if (!UsageAccessUtils.isSettingsAvailable(getContext())) {
            return;
        }
        startWatchingUsageStats();
        boolean usable = UsageAccessUtils.hasUsageAccess(getContext());
        if (usable) {
            SceneGuideMonitor.startCheck(getContext().getApplicationContext());
        }
        Item item = itemMap.get(R.id.setting_item_usage);
        if (!usable) {
            if (item == null) {
                item = Item.createCheck(R.id.setting_item_usage).
                        setTitle(getString(R.string.durec_setting_guide_open_permissions)).
                        setHighlighted(!AppSettings.hasSeenUsageAccessItem()).
                        setClickListener(new UsageAccessClickListener(this));
            }
            if (!items.contains(item)) {
                items.add(0, item);
                adapter.notifyItemInserted(0);
            }
            itemMap.put(R.id.setting_item_usage, item);
        } else if (item != null) {
            int index = items.indexOf(item);
            if (index != -1) {
                items.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    /**
     * Keeps the logout row directly after the share row exactly while an account is logged in. A
     * fresh row is built on every call but only used when none is in itemMap.
     */
    private void refreshYoutubeItems() {
        toggleItemAfter(createYoutubeLogoutItem(), R.id.setting_item_ytb_logout, R.id.setting_item_share,
                YouTubeAccountManager.getInstance(getContext()).isLoggedIn());
    }

    /**
     * Builds the guidance view in one of two states: opened shows the text state and hides the
     * switch icon, otherwise the reverse.
     */
    View createGuidanceView(Context context, boolean opened) {
        View view = LayoutInflater.from(context).inflate(R.layout.durec_noti_access_guidance, null);
        if (opened) {
            view.findViewById(R.id.icon_state_switch).setVisibility(View.GONE);
            view.findViewById(R.id.text_state).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.icon_state_switch).setVisibility(View.VISIBLE);
            view.findViewById(R.id.text_state).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Handles only request code 9834: the floating guide is hidden and cleared whatever the
     * result, and the enable event is sent only if usage access is granted by then.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9834) {
            if (floatingGuide != null) {
                floatingGuide.hide();
                floatingGuide = null;
            }
            if (UsageAccessUtils.hasUsageAccess(getContext())) {
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportLabelEvent("settings_details", "usage_access_enable", "");
            }
        }
    }

    /**
     * Rows are laid out in one vertical column, top to bottom; setAnimation(null) clears any view
     * animation on the list.
     */
    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycleview);
        adapter = new SettingsAdapter(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAnimation(null);
    }

    /**
     * Writes the text into the row's hint field, not its subtitle field, and redraws that row. The
     * id must map to a SwitchItem in itemMap: a missing id gives null and the field write throws
     * NullPointerException.
     */
    void setItemSubtitle(int itemId, String subtitle) {
        SwitchItem item = (SwitchItem) itemMap.get(itemId);
        item.hint = subtitle;
        int index = items.indexOf(item);
        adapter.notifyItemChanged(index);
    }

    /**
     * Counterpart of setItemSubtitle that writes the subtitle field; refreshVideoLocation uses it
     * for the record directory path.
     */
    private void setItemValue(int itemId, String value) {
        SwitchItem item = (SwitchItem) itemMap.get(itemId);
        item.subtitle = value;
        int index = items.indexOf(item);
        adapter.notifyItemChanged(index);
    }

    /**
     * Sets a switch row's toggled state and redraws it, with the same SwitchItem precondition as
     * setItemSubtitle.
     */
    final void refreshItemChecked(int id, boolean checked) {
        SwitchItem item = (SwitchItem) itemMap.get(id);
        item.toggled = checked;
        int index = items.indexOf(item);
        adapter.notifyItemChanged(index);
    }

    /**
     * Inserts the given item right after the item with afterId when yes is true,
     * removes it from there otherwise.
     */
    final void toggleItemAfter(Item recItem, int id, int afterId, boolean yes) {
        // The position comes from the afterId row: with the share row at 5 the new row is inserted
        // at 6 and removal also targets 6. If that row is not in items, indexOf gives -1 and an
        // insert lands at index 0.
        Item afterItem = itemMap.get(afterId);
        int index = this.items.indexOf(afterItem);
        Item item = itemMap.get(id);
        // itemMap, not items, decides whether the row already exists, so repeated calls with the
        // same state change nothing.
        if (yes) {
            if (item == null) {
                itemMap.put(id, recItem);
                items.add(index + 1, recItem);
                adapter.notifyItemInserted(index + 1);
            }
        } else {
            if (item != null) {
                itemMap.remove(id);
                items.remove(index + 1);
                adapter.notifyItemRemoved(index + 1);
            }
        }
    }

    /**
     * Builds a fresh switch-style logout row whose enabled state is read from AppSettings at build
     * time.
     */
    final Item createYoutubeLogoutItem() {
        Item recItem = Item.createSwitch(R.id.setting_item_ytb_logout).
                setIcon(R.drawable.durec_setting_item_ytb_logout_selector).
                setTitle(getContext().getString(R.string.durec_log_out_youtube_account)).
                setEnabled(AppSettings.isYoutubeLogoutEnabled()).
                setClickListener(new LogoutClickListener(this));
        return recItem;
    }

    /**
     * A StorageException shows a no-space toast and skips the recordable time line, leaving the
     * previous texts in place.
     */
    final void refreshVideoLocation() {
        try {
            setItemValue(R.id.setting_item_videolocation, StoragePaths.getRecordDirectory());
        } catch (StorageException e) {
            ToastUtils.showLong(R.string.durec_cut_video_no_space);
            return;
        }
        updateStorageItem();
    }

    /**
     * Encode level 2 maps to the basic name and every other level, 0 included, to the standard
     * name; the result is matched by text against the record mode dialog options.
     */
    final String getRecordModeText() {
        String recordMode = getString(R.string.durec_setting_record_mode_standard);
        String basicRecordMode = getString(R.string.durec_setting_record_mode_basic);
        int encodeLevel = MediaRecordParams.getEncodeLevel();
        if (encodeLevel != 0) {
            if (2 == encodeLevel) {
                recordMode = basicRecordMode;
            }
        }
        return recordMode;
    }

    /**
     * Returns the disabled list for the location dialog: null when record storage exists, else
     * only the SD card name.
     */
    private String[] getLocationNames() {
        return StoragePaths.hasRecordStorage() ? null : new String[]{getLocationName(1)};
    }

    /**
     * Internal storage always comes first and the SD card name is added only when storage is
     * ready, the same order as buildStorageInfoList, so titles and space lines line up by index.
     */
    private String[] getLocationNamesWithSd() {
        List<String> locations = new ArrayList<>(2);
        locations.add(getLocationName(0));
        if (StoragePaths.isStorageReady()) {
            locations.add(getLocationName(1));
        }
        return locations.toArray(new String[locations.size()]);
    }

    /**
     * Any location other than 0 is treated as the SD card. The row's hint shows recordable time,
     * not bytes.
     */
    final void updateStorageItem() {
        boolean forSd = AppSettings.getVideoLocation() != 0;
        long storageSpace = forSd ? getSdAvailableSpace() : getInternalAvailableSpace();
        String storageLabel = formatStorageText(storageSpace, forSd);
        setItemSubtitle(R.id.setting_item_videolocation, storageLabel);
    }

    /**
     * Seconds from getRecordableSeconds are multiplied by 1000 because TimeFormatter takes
     * milliseconds.
     */
    private String formatStorageText(long space, boolean forSd) {
        String durationStr = TimeFormatter.formatDuration(getRecordableSeconds(space) * 1000L, true);
        String text;
        if (forSd) {
            text = getString(R.string.durec_new_sd_card, durationStr);
        } else {
            text = getString(R.string.durec_new_internal_storage, durationStr);
        }
        return text;
    }

    /**
     * Fills infoStrs, which needs room for two entries: [0] is free space in GiB with two
     * decimals, so 5368709120 bytes gives 5.00, and [1] is the recordable time.
     */
    private void fillStorageInfo(long space, String[] infoStrs) {
        String spaceDescription = getString(R.string.durec_available_store_space,
                new DecimalFormat("0.00").format(space / 1024.0 / 1024.0 / 1024.0));

        infoStrs[0] = spaceDescription;

        String durationStr = getString(R.string.durec_time_can_be_recorded,
                TimeFormatter.formatDuration(getRecordableSeconds(space) * 1000L, true));
        infoStrs[1] = durationStr;
    }

    /**
     * One two-line entry per storage, internal first and the SD card only when ready, so entry i
     * describes title i from getLocationNamesWithSd.
     */
    private List<String[]> buildStorageInfoList() {
        List<String[]> storageSpaceInfo = new ArrayList<>();

        String[] internalSpaceInfo = new String[2];
        fillStorageInfo(getInternalAvailableSpace(), internalSpaceInfo);
        storageSpaceInfo.add(internalSpaceInfo);

        if (StoragePaths.isStorageReady()) {
            String[] sdSpaceInfo = new String[2];
            fillStorageInfo(getSdAvailableSpace(), sdSpaceInfo);
            storageSpaceInfo.add(sdSpaceInfo);
        }
        return storageSpaceInfo;
    }

    private void loadLocationNames() {
        locationNames = new String[2];
        locationNames[0] = getString(R.string.durec_choose_sdcard_internal_storage);
        locationNames[1] = getString(R.string.durec_choose_sdcard_sd_card);
    }

    /**
     * Maps 0 to internal storage and 1 to the SD card; any other value is logged and falls back to
     * internal, so 2 or -1 both give the internal name.
     */
    private String getLocationName(int pathType) {
        loadLocationNames();
        int index = pathType;
        if (index < 0 || index >= locationNames.length) {
            Logger.error("SettingsFragment", "invalidate location index");
            index = 0;
        }
        return locationNames[index];
    }

    /**
     * Returns 0 bytes when the internal root cannot be resolved, which shows as no recordable
     * time.
     */
    private long getInternalAvailableSpace() {
        String internalDir;
        try {
            internalDir = StoragePaths.getInternalRoot();
        } catch (StorageException e) {
            return 0L;
        }
        return DeviceSpaceUtils.getUsableSpaceAt(internalDir);
    }

    private long getSdAvailableSpace() {
        String sdDir = StoragePaths.getStorageRoot(true);
        return DeviceSpaceUtils.getUsableSpaceAt(sdDir);
    }

    /**
     * Adds 128000 bit/s for audio only when audio recording is allowed. Example: an 8,000,000
     * bit/s video bitrate becomes 8,128,000. The value from CodecSelector.estimateDuration is divided
     * by 1000, and callers multiply it by 1000 again to pass milliseconds to TimeFormatter.
     */
    private long getRecordableSeconds(long availableSpace) {
        int videoBitrate = MediaRecordParams.getVideoBitrate();
        int totalBitrate = videoBitrate;
        if (SettingsBuilder.isAudioRecordingAllowed()) {
            totalBitrate += 128000; // 128 kbps for audio
        }
        long maxMillis = CodecSelector.estimateDuration(availableSpace, totalBitrate) / 1000L;
        return maxMillis;
    }

    private void showOptionDialog(String[] items, int titleResId, String selected, String[] disabled, ItemClickListener itemClickListener, DialogInterface.OnCancelListener cancelListener) {
        showOptionDialogWithOffset(items, titleResId, selected, disabled, itemClickListener, cancelListener, 0);
    }

    /**
     * A title equal to selected is marked selected. With a disabled list, a title in it is marked
     * disabled and any other title keeps OptionItem's default state; with no list, it is marked
     * unselected. A null array gives a dialog with no options.
     */
    private void showOptionDialogWithOffset(String[] items, int titleResId, String selected, String[] disabled, ItemClickListener itemClickListener, DialogInterface.OnCancelListener cancelListener, int offset) {
        RadioDialog rd = new RadioDialog(getContext());
        rd.setItemClickListener(itemClickListener);
        rd.setOnCancelListener(cancelListener);

        List<OptionItem> options = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                OptionItem item = new OptionItem();
                item.title = items[i];
                if (TextUtils.equals(items[i], selected)) {
                    item.state = OptionState.STATE_SELECTED;
                } else if (disabled != null) {
                    if (Arrays.asList(disabled).contains(items[i])) {
                        item.state = OptionState.STATE_DISABLED;
                    }
                } else {
                    item.state = OptionState.STATE_UNSELECTED;
                }
                options.add(item);
            }
        }
        rd.setItems(R.layout.durec_settings_radiobtn, options);
        // Only a positive offset scrolls the list; the 0 passed by showOptionDialog leaves the
        // scroll as RadioDialog sets it.
        if (offset > 0) {
            rd.setScrollOffset(offset);
        }
        rd.setTitle(getString(titleResId));
        rd.show();
    }

    /**
     * Same state rules as showOptionDialogWithOffset, plus per-option subtitles taken by index
     * from itemSubtitles, which must be non-null whenever there are titles.
     */
    private void showSubtitleOptionDialog(String[] itemTitles, List<String[]> itemSubtitles, int titleResId, String selected, String disabled[], ItemClickListener itemClickListener, DialogInterface.OnCancelListener cancelListener) {
        RadioDialog rd = new RadioDialog(getContext());
        rd.setItemClickListener(itemClickListener);
        rd.setOnCancelListener(cancelListener);

        List<OptionItem> options = new ArrayList<>();
        if (itemTitles != null) {
            for (int i = 0; i < itemTitles.length; i++) {
                OptionItem item = new OptionItem();
                item.title = itemTitles[i];
                if (TextUtils.equals(itemTitles[i], selected)) {
                    item.state = OptionState.STATE_SELECTED;
                } else if (disabled != null) {
                    if (Arrays.asList(disabled).contains(itemTitles[i])) {
                        item.state = OptionState.STATE_DISABLED;
                    }
                } else {
                    item.state = OptionState.STATE_UNSELECTED;
                }
                // subtitle
                if (i < itemSubtitles.size()) {
                    // Arrays of one or two strings fill one or two subtitle lines; a null entry or
                    // any other length leaves the option without subtitles, and titles past the
                    // end of the list get none.
                    String[] subs = itemSubtitles.get(i);
                    if (subs != null) {
                        if (subs.length == 1) {
                            item.subtitleOne = subs[0];
                        } else if (subs.length == 2) {
                            item.subtitleOne = subs[0];
                            item.subtitleTwo = subs[1];
                        }
                    }
                }
                options.add(item);
            }
        }
        rd.setItems(R.layout.durec_settings_subhead_radiobtn, options);
        rd.setTitle(getString(titleResId));
        rd.show();
    }

    private void showOptionDialogFromRes(int arrayResId, int titleResId, String selected, String[] disabled, ItemClickListener itemClickListener, DialogInterface.OnCancelListener cancelListener) {
        showOptionDialog(getResources().getStringArray(arrayResId), titleResId, selected, disabled, itemClickListener, cancelListener);
    }

    private void showFeedbackDialog() {
        FeedbackDialog fb = new FeedbackDialog(getContext());
        fb.setSource("settings");
        fb.show();
    }

    /**
     * Started through the fragment rather than a bare Context, so no NEW_TASK flag is set.
     */
    private void openAboutActivity() {
        Intent intent = new Intent();
        intent.setClass(getContext(), AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a fresh dialog each time; the switch starts from AppSettings and the preview image is
     * shown only while the watermark is on.
     */
    private void showWatermarkDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.durec_water_mark_dialog, null);

        watermarkSwitch = view.findViewById(R.id.watermark_switch);
        watermarkImage = view.findViewById(R.id.water_mark_gb);
        View watermarkItem = view.findViewById(R.id.item_water_mark);
        watermarkItem.setOnClickListener(new WatermarkProxyClickListener(this));
        boolean enabled = AppSettings.isWatermarkEnabled();
        watermarkSwitch.setChecked(enabled);
        watermarkImage.setVisibility(enabled ? View.VISIBLE : View.GONE);

        watermarkSwitch.setOnCheckedChangeListener(new WatermarkSwitchListener(this));

        CustomDialog dialog = new DialogBuilder(getActivity())
                .setTitle(R.string.durec_watermark)
                .setView(view)
                .setCancelable(true)
                .create();
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }

    /**
     * Called with the new switch state; the null check covers calls before any watermark dialog
     * was built. The row's hint is refreshed from SettingsBuilder either way.
     */
    void updateWatermarkState(boolean checked) {
        if (watermarkImage != null) {
            watermarkImage.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
        setItemSubtitle(R.id.setting_item_watermark, SettingsBuilder.getWatermarkLabel(getContext()));
    }

    /**
     * Two modes, each with a one-line subtitle at the same index; the current mode is marked by
     * matching getRecordModeText against the titles.
     */
    private void showRecordModeDialog() {
        String[] modes = new String[]{
                getString(R.string.durec_setting_record_mode_standard),
                getString(R.string.durec_setting_record_mode_basic)
        };
        String desc0 = getString(R.string.durec_setting_record_mode_standard_subtitle);
        String desc1 = getString(R.string.durec_setting_record_mode_basic_subtitle);

        List<String[]> subTitles = new ArrayList<>(2);
        subTitles.add(new String[]{desc0});
        subTitles.add(new String[]{desc1});

        showSubtitleOptionDialog(modes, subTitles, R.string.durec_setting_record_mode, getRecordModeText(),
                null, new RecordModeSelectListener(this), null);
    }

    /**
     * Option order is auto, landscape, portrait; the selected one is matched by text against
     * SettingsBuilder's current label.
     */
    private void showOrientationDialog() {
        String[] options = new String[]{
                getString(R.string.durec_auto),
                getString(R.string.landscape),
                getString(R.string.portrait),
        };
        showOptionDialog(options, R.string.durec_video_orientation,
                SettingsBuilder.getOrientationLabel(getContext()), null, new OrientationListener(this), null);
    }

    /**
     * Static, so it can be used without an instance; every event goes under settings_details with
     * the given type and value.
     */
    static void reportSettingsEvent(String type, String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", type, value);
    }

    static void reportEvent(String event, Bundle bundle) {
        AnalyticsReporter.reportBundleEvent(event, bundle);
    }

    /**
     * Returns a fixed name for this page to PageTimingFragment.
     */
    @Override
    public String createParams() {
        return "SettingsFragment";
    }

    /**
     * Balances the registration made in each onCreateView, so reusing rootView does not leave a
     * second receiver registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mediaReceiver);
    }

    /**
     * Listens for nine local actions covering media mount state, enable changes for brush, GIF,
     * touches, watermark and screenshot, camera state, shake stop and YouTube login;
     * SettingsBroadcastReceiver handles them.
     */
    private void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talrario.screen.recorder.action.MEDIA_MOUNT_STATE_CHANGED");
        filter.addAction("action_brush_enable_change");
        filter.addAction("action_gif_enable_change");
        filter.addAction("action_show_touch_enable_change");
        filter.addAction("action_watermark_enable_change");
        filter.addAction("com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED");
        filter.addAction("com.talrario.screen.recorder.action.SHAKE_STOP_REC");
        filter.addAction("action_screenshot_enable_change");
        filter.addAction("action_youtube_login");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mediaReceiver, filter);
    }

    /**
     * Clears the YouTube account, logs out through PlatformManager and then broadcasts LIVE_LOGOUT
     * locally.
     */
    final void performYoutubeLogout() {
        YouTubeAccountManager.getInstance(getContext()).clearAccount(true);
        PlatformManager.logout(getContext());
        Intent intent = new Intent("LIVE_LOGOUT");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Shows the confirm dialog only while logged in; otherwise the click does nothing. Confirming
     * runs LiveStopConfirmListener, while cancelling only closes the dialog.
     */
    final void showYoutubeLogoutDialog() {
        if (YouTubeAccountManager.getInstance(getContext()).isLoggedIn()) {
            LiveEventReporter.reportLogoutYoutube();

            // show youtube logout dialog
            CustomDialog mLogoutDialog = new CustomDialog(getContext());
            mLogoutDialog.setTitleText(null);
            mLogoutDialog.setCanceledOnTouchOutside(true);
            View logoutView = LayoutInflater.from(getContext()).inflate(R.layout.durec_emoji_dialog_layout, null);
            // The title view is hidden so only the icon and the logout prompt show.
            logoutView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
            ((ImageView) logoutView.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
            logoutView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
            ((TextView) logoutView.findViewById(R.id.emoji_message)).setText(R.string.durec_log_out_prompt);

            mLogoutDialog.addContent(logoutView);
            mLogoutDialog.setPositiveButton(R.string.durec_common_confirm,
                    new LiveStopConfirmListener(this));
            mLogoutDialog.setNegativeButton(R.string.durec_common_cancel, null);
            mLogoutDialog.show();
        }
    }
}
