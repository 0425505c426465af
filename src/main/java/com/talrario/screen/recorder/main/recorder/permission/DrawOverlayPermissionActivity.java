/*
 * Asks for the draw-over-other-apps permission and then sends the user on according to where the
 * request came from. onCreate reads a "from" source out of the launch bundle. Guide sources go
 * straight to the system permission page, while every other source sees an explanatory dialog
 * first. The system page is started for result with request code 12, and onActivityResult checks
 * the permission, then picks a toast, the home tab or the floating window by source before
 * finishing. When no page can be opened, a failure screen is shown and the floating-window setting
 * is turned off; on MIUI a receiver keyed "Rdopa" is registered and a guide is posted.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.CloseDialogReceivers;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class DrawOverlayPermissionActivity extends ReportingActivity {
    /**
     * Value of "from" in the launch bundle; it stays null when the intent, the bundle or the key
     * is absent, and TextUtils.equals then matches no source.
     */
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readSource();
        // Only the two guide sources skip the dialog; any other value, null included, takes the
        // dialog path.
        if (TextUtils.equals(this.source, "miuiGuide") || TextUtils.equals(this.source, "guide")) {
            this.checkOverlayPermission();
        } else {
            this.showOverlayDialog(this);
        }

        // Reports a Xiaomi event only for the miuiSettings and miuiNotificationButton sources.
        this.reportSettingsShow();
    }

    private void readSource() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getBundleExtra("bundle");
            if (extras != null) {
                this.source = extras.getString("from");
            }
        }

    }

    private boolean isGuideSupported() {
        String version = ScreenUtils.getMiuiVersion();
        String model = Build.MODEL;
        // False only when the model contains "Redmi" and the MIUI version contains "8"; a null
        // model or version counts as supported. Example: model "Redmi Note 4" with version "V8"
        // gives false, and "Redmi" with "V10" gives true.
        return model == null || !model.trim().contains("Redmi") || version == null || !version.trim().contains("8");
    }

    private void postOverlayGuide() {
        // Posts OverlayGuideRunnable to run 500 ms later.
        TaskRunner.postDelayed(new OverlayGuideRunnable(this), 500);
    }

    /**
     * Skipped for the Redmi and MIUI 8 combination that isGuideSupported rejects.
     */
    private void checkAndShowGuide() {
        if (this.isGuideSupported()) {
            // The receiver is registered before the delayed guide is posted, and onDestroy removes
            // it under the same "Rdopa" key.
            this.registerResultListener();
            this.postOverlayGuide();
        }

    }

    private void registerResultListener() {
        CloseDialogReceivers.register(this, "Rdopa", new PermissionCallback(this));
    }

    @Override
    @TargetApi(23)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the request code handed to startOverlayPermissionForResult; any other code goes
        // straight to finish.
        if (requestCode == 12) {
            boolean hasPermission = false;

            try {
                // An exception during the check leaves hasPermission false, so it is treated as
                // not granted.
                hasPermission = ScreenUtils.hasOverlayPermission(this.getApplicationContext());
            } catch (Exception e) {
            }

            if (!hasPermission) {
                ReportLogger.reportEvent("no_grant_draw_overlay_permission");
                // When denied, guide sources go to the local videos tab, the four settings and
                // notification sources get a toast, and any other source gets nothing but finish.
                if (!TextUtils.equals(this.source, "miuiGuide") && !TextUtils.equals(this.source, "guide")) {
                    if (TextUtils.equals(this.source, "miuiSettings") || TextUtils.equals(this.source, "miuiNotificationButton") || TextUtils.equals(this.source, "settings") || TextUtils.equals(this.source, "notificationButton")) {
                        ToastUtils.showShort(R.string.durec_turn_on_pop_window_to_use_feature);
                    }
                } else {
                    // Setting the flag makes a later grant open local videos rather than the
                    // floating window.
                    if (!AppSettings.isGuideShown()) {
                        AppSettings.setGuideShown(true);
                    }

                    HomeActivity.openTab(this.getApplicationContext(), "localVideos");
                }
            } else {
                RecorderApplication app;
                // Broadcasts the "miui_drawoverlay" quit affinity, which MiuiGuidanceActivity
                // returns from getQuitAffinity.
                MiuiGuidanceActivity.closeGuidance();
                // A grant before the guide flag is set shows the floating window with source
                // "launcher"; once the flag is set, a grant opens local videos instead.
                if (AppSettings.isGuideShown()) {
                    HomeActivity.openTab(this.getApplicationContext(), "localVideos");
                } else {
                    app = ((RecorderApplication) RecorderApplication.getAppContext());
                    app.showFloatWindow(true, "launcher");
                }

                ReportLogger.reportEvent("grant_draw_overlay_permission");
                this.reportOverlayOn();
                // Toast when granted: guide sources get the restart tip formatted with the app
                // name, the four settings and notification sources get the retry tip, and any
                // other source gets the general success tip.
                if (!TextUtils.equals(this.source, "miuiGuide") && !TextUtils.equals(this.source, "guide")) {
                    if (!TextUtils.equals(this.source, "miuiSettings") && !TextUtils.equals(this.source, "miuiNotificationButton") && !TextUtils.equals(this.source, "settings") && !TextUtils.equals(this.source, "notificationButton")) {
                        ToastUtils.showShort(R.string.durec_request_draw_overlay_permission_success_tip);
                    } else {
                        ToastUtils.showShort(R.string.durec_enable_pop_window_retry_feature);
                    }
                } else {
                    ToastUtils.showShort(this.getString(R.string.durec_enable_pop_window_restart_app, new Object[]{this.getString(R.string.app_name)}));
                }
            }
        }

        // Runs for every request code, so the activity finishes after any result it receives.
        this.finish();
    }

    /**
     * Extras may be null; source then stays null and onCreate takes the dialog path.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, DrawOverlayPermissionActivity.class);
        // A new task is needed because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            // Read back in readSource under the same "bundle" key.
            intent.putExtra("bundle", extras);
        }

        context.startActivity(intent);
    }

    private void showOverlayDialog(Context context) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleText(null);
        View content = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) content.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_emoji_smile);
        content.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        TextView textView = content.findViewById(R.id.emoji_message);
        String appName = this.getString(R.string.app_name);
        // The message is picked in order: MIUI first, then float-window ROMs, then the general
        // tip, each formatted with the app name.
        if (ScreenUtils.isMiui()) {
            textView.setText(this.getString(R.string.durec_miui_alert_perm_msg, new Object[]{appName}));
        } else if (ScreenUtils.isFloatWindowRom()) {
            textView.setText(this.getString(R.string.durec_turn_on_float_window_permission_prompt, new Object[]{appName}));
        } else {
            textView.setText(this.getString(R.string.durec_request_draw_overlay_permission_new_tip, new Object[]{appName}));
        }

        dialog.addContent(content);
        dialog.setPositiveButton(R.string.durec_common_confirm, new DrawOverlayOkListener(this));
        // Touching outside dismisses the dialog, and that dismissal runs OverlayDismissListener
        // like any other.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new OverlayDismissListener(this));
        dialog.show();
        // Reported as soon as the dialog is shown, whichever way it closes later.
        ReportLogger.reportEvent("draw_overlay_show");
    }

    /**
     * Tries the for-result permission intent, then the plain settings page, then the failure
     * screen. If only the settings page opened, or nothing did, the activity finishes right away;
     * only a started for-result intent keeps it open for onActivityResult. On MIUI, opening either
     * page also sets up the delayed guide.
     */
    final void checkOverlayPermission() {
        if (!this.startOverlayPermissionIntent()) {
            if (!this.tryOpenOverlaySettings()) {
                this.openPermissionGuide();
                // With no page available, the floating-window setting is switched off as well.
                AppSettings.setFloatWindowEnabled(false);
                ReportLogger.reportEvent("draw_overlay_cannot_start");
            } else if (ScreenUtils.isMiui()) {
                this.checkAndShowGuide();
            }

            this.finish();
        } else if (ScreenUtils.isMiui()) {
            this.checkAndShowGuide();
        }

    }

    private boolean startOverlayPermissionIntent() {
        boolean started = false;
        try {
            // Any exception is swallowed and leaves false, so checkOverlayPermission moves on to
            // the next fallback.
            started = ScreenUtils.startOverlayPermissionForResult(this, 12, this.getPackageName());
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        } catch (Exception e) {
        }

        return started;
    }

    private boolean tryOpenOverlaySettings() {
        boolean opened = false;

        try {
            // Each failure is logged with its exception, and false lets checkOverlayPermission
            // fall back to the failure screen.
            opened = ScreenUtils.openOverlaySettings(this, this.getPackageName());
        } catch (ActivityNotFoundException e) {
            ReportLogger.reportError("悬浮窗授权页面无法打开", e);
        } catch (SecurityException e) {
            ReportLogger.reportError("悬浮窗授权页面无法打开", e);
        } catch (Exception e) {
            ReportLogger.reportError("悬浮窗授权页面无法打开", e);
        }

        return opened;
    }

    private void openPermissionGuide() {
        PermissionFailureActivity.start(this, 2);
    }

    @Override
    public String getActivityAlias() {
        return "requestDrawOverlayPermissionActivity";
    }

    @Override
    protected void onDestroy() {
        // Unregisters under the same key whether or not registerResultListener ran.
        CloseDialogReceivers.unregister(this, "Rdopa");
        super.onDestroy();
        ReportLogger.reportEventWithoutExtra("request_overlay_activity_destroy");
    }

    private void reportSettingsShow() {
        if (TextUtils.equals(this.source, "miuiSettings") || TextUtils.equals(this.source, "miuiNotificationButton")) {
            AnalyticsReporter.getInstance().reportLabelEvent("record_details", "xiaomi_draw_overlay", null);
        }

    }

    private void reportOverlayOn() {
        // Only Xiaomi sources report here: settings and notification-button sources label the
        // grant "dialog", miuiGuide labels it "guide", and plain "guide" reports nothing.
        if (!TextUtils.equals(this.source, "miuiSettings") && !TextUtils.equals(this.source, "miuiNotificationButton")) {
            if (TextUtils.equals(this.source, "miuiGuide")) {
                AnalyticsReporter.getInstance().reportLabelEvent("record_details", "xiaomi_draw_overlay_on", "guide");
            }
        } else {
            AnalyticsReporter.getInstance().reportLabelEvent("record_details", "xiaomi_draw_overlay_on", "dialog");
        }

    }

    final void reportOverlayOk() {
        // Reports the OK tap only for the two Xiaomi settings and notification sources.
        if (TextUtils.equals(this.source, "miuiSettings") || TextUtils.equals(this.source, "miuiNotificationButton")) {
            AnalyticsReporter.getInstance().reportLabelEvent("record_details", "xiaomi_draw_overlay_ok", null);
        }

    }
}
