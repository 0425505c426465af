/*
 * Activity that guides the user to turn on the pop-up window permission. It inflates the
 * float-window guide layout, fills the prompt with the app name and plays an animated guide
 * through Glide. Its two buttons get listeners built with this activity. An analytics event marks
 * the guide being shown, and the two package-private report methods send further guide events. Any
 * call to finish clears the stored guide-shown flag.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screenrecorder.R;

public class AudioPermissionPage extends ReportingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_miui_float_window_guide_layout);
        initViews();
        reportGuideShow();
    }

    private void initViews() {
        TextView promptTV = findViewById(R.id.durec_miui_prompt);
        // The prompt string takes the app name as its format argument.
        promptTV.setText(getString(R.string.durec_turn_on_pop_window_prompt, getString(R.string.app_name)));
        ImageView gifIV = findViewById(R.id.durec_miui_guide_gif);
        // asGif decodes the drawable as an animated GIF, and DiskCacheStrategy.DATA caches the
        // source data rather than decoded frames.
        GlideHelper.get(this).asGif().load(Integer.valueOf(R.drawable.durec_miui_guide)).diskCacheStrategy(DiskCacheStrategy.DATA).into(gifIV);
        ((TextView) findViewById(R.id.durec_miui_ok_btn)).setOnClickListener(new MiuiGuideClickListener(this));
        ((TextView) findViewById(R.id.durec_miui_cancel_btn)).setOnClickListener(new LocalVideosClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Every path that calls finish, including the default back press, resets the flag to
        // false.
        AppSettings.setFloatWindowGuideShown(false);
    }

    private void reportGuideShow() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "xiaomi_guide_show", null);
    }

    final void reportGuideOn() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "xiaomi_guide_on", null);
    }

    final void reportGuideNoti() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "xiaomi_guide_noti", null);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AudioPermissionPage.class);
        // NEW_TASK is required when the context is not an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getActivityAlias() {
        return "小米悬浮窗权限引导";
    }
}
