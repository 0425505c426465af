/*
 * Guide screen for the pop-up window permission that shows a prompt with the app name and a guide
 * image loaded through GlideHelper, then reports that it was shown. The OK button leads to
 * DrawOverlayPermissionActivity with source "guide" through GuideOkClickListener. The cancel
 * button is handled by OpenLocalVideosClickListener, and finishing in any way clears the
 * float-guide-showing setting.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screenrecorder.R;

public class FloatWindowGuideActivity extends ReportingActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.durec_miui_float_window_guide_layout);
        this.initViews();
        // Reported on each onCreate, so recreating the activity reports it again.
        this.reportGuideShow();
    }


    private void initViews() {
        ((TextView) this.findViewById(R.id.durec_miui_prompt)).setText(this.getString(R.string.durec_turn_on_pop_window_prompt, new Object[]{this.getString(R.string.app_name)}));
        ImageView img = this.findViewById(R.id.durec_miui_guide_gif);
        GlideHelper.get(this).load(R.drawable.durec_permission_guide).into(img);
        ((TextView) this.findViewById(R.id.durec_miui_ok_btn)).setOnClickListener(new GuideOkClickListener(this));
        ((TextView) this.findViewById(R.id.durec_miui_cancel_btn)).setOnClickListener(new OpenLocalVideosClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        AppSettings.setFloatGuideShowing(false);
    }

    private void reportGuideShow() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "drawoverlay_guide_show", null);
    }

    /**
     * Called by GuideOkClickListener after it has started the permission screen and finished this
     * activity.
     */
    final void reportGuideOn() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "drawoverlay_guide_on", null);
    }

    final void reportGuideNoti() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "drawoverlay_guide_noti", null);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FloatWindowGuideActivity.class);
        // A new task, since the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getActivityAlias() {
        return "悬浮窗权限引导";
    }
}
