/*
 * Asks the user to allow the app's notifications. On create it shows an emoji dialog with the
 * prompt and reports "noti_permission_show". Confirm is handled by
 * NotificationPermissionOkListener, and cancel, including a touch outside, by
 * CancelFinishListener. Settings can be opened with or without a result; only the result path,
 * request code 13, comes back through onActivityResult, where an enabled state shows the floating
 * window and reports "noti_permission_on". Every result finishes the activity.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class NotificationPermissionActivity extends ReportingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set; the dialog is the only UI.
        showEmojiDialog(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13 is the request code that openNotificationSettingsForResult passes to
        // ScreenUtils.openNotificationSettingsForResult. Any other code just finishes.
        if (requestCode == 13) {
            // The result code is ignored; the current notification state alone decides.
            boolean notificationsEnabled =
                NotificationManagerCompat.from(this)
                    .areNotificationsEnabled();
            if (!notificationsEnabled) {
                Logger.info("rnpa", "Could not post notification!!!!");
            } else {
                Logger.info("rnpa", "Can post notification!!!!");
                ((RecorderApplication)RecorderApplication.getAppContext())
                    .showFloatWindow(true, "launcher");
                ReportLogger.reportEvent("noti_permission_on");
            }
        }
        // Runs for every request code, including results other than 13.
        finish();
    }

    @Override
    public String getActivityAlias() {
        return "requestNotificationPermissionActivity";
    }

    /**
     * Unlike NotificationAccessActivity.start, no FLAG_ACTIVITY_NEW_TASK is added, whatever kind
     * of context is passed.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, NotificationPermissionActivity.class);
        context.startActivity(i);
    }

    private void showEmojiDialog(Context context) {
        // The title is set to null; the emoji layout provides the icon and a message formatted
        // with the app name, with its own title hidden.
        CustomDialog dlg = new CustomDialog(context);
        dlg.setTitleText(null);
        View view = LayoutInflater
            .from(context)
            .inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) view.findViewById(R.id.emoji_icon))
            .setImageResource(R.drawable.durec_emoji_smile);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.emoji_message)).setText(
            getString(
                R.string.durec_allow_notification_permission_prompt,
                getString(R.string.app_name)
            )
        );
        dlg.addContent(view);
        dlg.setPositiveButton(R.string.durec_common_confirm, new NotificationPermissionOkListener(this));
        // Outside touches cancel the dialog, which goes to CancelFinishListener rather than the
        // confirm path.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setOnCancelListener(new CancelFinishListener(this));
        dlg.show();
        ReportLogger.reportEvent("noti_permission_show");
    }

    /**
     * Returns what ScreenUtils reports for starting settings with request code 13; any exception,
     * of the three caught kinds or otherwise, leaves false with nothing reported.
     */
    final boolean openNotificationSettingsForResult() {
        boolean started = false;
        try {
            started =
                ScreenUtils.openNotificationSettingsForResult(
                    this,
                    13,
                    getPackageName(),
                    getString(R.string.app_name)
                );
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
        return started;
    }

    /**
     * Same as openNotificationSettingsForResult but with no request code. Failures are reported as
     * "noti_permission_cannot_start" together with the exception, and false is returned.
     */
    final boolean openNotificationSettings() {
        boolean started = false;
        try {
            started =
                ScreenUtils.openNotificationSettings(
                    this,
                    getPackageName(),
                    getString(R.string.app_name)
                );
        } catch (ActivityNotFoundException e) {
            // Each caught kind reports the same event and error, so callers only see the false
            // return.
            ReportLogger.reportEvent("noti_permission_cannot_start");
            ReportLogger.reportError("通知授权页面无法打开", e);
        } catch (SecurityException e) {
            ReportLogger.reportEvent("noti_permission_cannot_start");
            ReportLogger.reportError("通知授权页面无法打开", e);
        } catch (Exception e) {
            ReportLogger.reportEvent("noti_permission_cannot_start");
            ReportLogger.reportError("通知授权页面无法打开", e);
        }
        return started;
    }

    /**
     * Hands off to PermissionFailureActivity with the argument 1; this activity itself is not
     * finished here.
     */
    final void showFailureGuide() {
        PermissionFailureActivity.start(
            this,
            1
        );
    }
}
