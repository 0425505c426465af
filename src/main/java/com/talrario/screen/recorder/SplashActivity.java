/*
 * Entry screen. On a supported device, onCreate creates a WelcomeFlow with this activity as its
 * ContextHost and starts it, then cancels guide notifications and records analytics. On the one
 * rejected device, it shows a warning dialog instead and starts no flow.
 */
package com.talrario.screen.recorder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.gallery.BackgroundTasks;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.report.timing.TimingReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.notification.NotificationPoster;
import com.talrario.screen.recorder.utils.CloseDialogReceivers;
import com.talrario.screenrecorder.R;

public class SplashActivity extends ReportingActivity implements ContextHost{
    private WelcomeFlow guideHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this is false, guideHelper stays null and no session or open event is reported.
        if (isDeviceSupported()) {
            guideHelper = new WelcomeFlow(this);
            guideHelper.start();
            NotificationPoster.cancelByType(getApplicationContext(), "SCENE_GUIDE");
            AnalyticsReporter.getInstance();
            AnalyticsReporter.startSession();
            TimingReporter.reportOpen();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 2346 moves the flow on with skipStep, whatever the resultCode.
        if (requestCode == 2346) {
            guideHelper.skipStep();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered under the "say" key, then queues the gallery's
        // background cleanup.
        CloseDialogReceivers.unregister(this, "say");
        BackgroundTasks.scheduleCleanup();
    }

    @Override
    public String getActivityAlias() {
        return "闪屏页";
    }

    // 华为 Y6 (hwSCL-Q, Android 5.1) 上弹窗提示无法获取权限，并不再继续启动流程
    public boolean isDeviceSupported(){
        // Only API 22 is checked. Product, model and manufacturer must all match before the device
        // is rejected; every other device is supported.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                if (TextUtils.equals(Build.PRODUCT, "hwSCL-Q")
                        && Build.MODEL.contains("Y6")
                        && Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
                    showUnsupportedDialog();
                    AnalyticsReporter.getInstance();
                    AnalyticsReporter.reportLabelEvent("record_details",
                            "hw_y6", "model:" + Build.MODEL + ",manufacturer:" + Build.MANUFACTURER);
                    return false;
                }
            } catch (Exception e) {
                // A failure while reading the build fields is reported, and the device is then
                // treated as supported.
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportError("record_details", e);
            }
        }
        return true;
    }

    private void showUnsupportedDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) view.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_system_lacked_dialog_warn);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.emoji_message)).setText(R.string.durec_unable_to_obtain_permission_prompt);
        // The dialog reuses the emoji layout with its title hidden. Dismissing it goes to a
        // DismissFinishListener bound to this activity, and the OK button goes to a
        // DismissDialogListener.
        new DialogBuilder(this).setCancelable(true).setView(view).setOnDismissListener(new DismissFinishListener(this)).setPositiveButton(R.string.durec_common_ok, new DismissDialogListener(this)).show();
    }

}
