/*
 * Shows the streamer verification guide, with or without an apply button. The two static starters
 * differ only in the "show_apply" extra they put on the intent. onCreate reads that extra to
 * decide whether the button appears. Pressing it opens the VIP request screen, records that the
 * guide was applied, logs the event and closes the guide.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.BackPressHandler;
import com.talrario.screen.recorder.TitleBar;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screenrecorder.R;

public class RequestVipGuideActivity extends BaseReceiverActivity {

    public static void startWithApply(Context context) {
        Intent starter = new Intent(context, RequestVipGuideActivity.class);
        starter.putExtra("show_apply", true);
        context.startActivity(starter);
    }

    public static void startWithoutApply(Context context) {
        Intent starter = new Intent(context, RequestVipGuideActivity.class);
        starter.putExtra("show_apply", false);
        context.startActivity(starter);
    }

    /**
     * The activity is grouped under the "youtube" quit affinity and identified by the
     * "request_vip_guide_act" alias through these overrides of the receiver base activity.
     */
    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    public String getActivityAlias() {
        return "request_vip_guide_act";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_request_vip_guide_activity_layout);
        TitleBar.attach((Activity) this)
                .setTitle(R.string.anchor_varify)
                .setBackListener((BackPressHandler) this);

        // An intent without the extra defaults to false, so the apply button stays hidden unless
        // startWithApply was used.
        boolean showApply = getIntent().getBooleanExtra("show_apply", false);
        View applyView = findViewById(R.id.start);
        if (showApply) {
            applyView.setVisibility(View.VISIBLE);
            applyView.setOnClickListener(v -> {
                RequestVipActivity.start(this);
                LiveToolSettings.markVipGuideApplied();
                LiveEventReporter.reportVeriGuideApply();
                // The guide finishes after launching the request screen, so back from that screen
                // skips the guide.
                finish();
            });
        } else {
            applyView.setVisibility(View.GONE);
        }
    }
}
