/*
 * The static start method opens a screen that shows the PayPal account fill-in guide text, with a
 * title bar and one action button. onCreate sets the layout, then wires the title bar (title text
 * plus a back control) and the button, each to its own listener that holds this activity.
 * getQuitAffinity and getActivityAlias give the base class fixed labels.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.ui.FontTextView;
import com.talrario.screenrecorder.R;

public class RewardGuideActivity extends BaseReceiverActivity {
    private FontTextView rewardDes;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RewardGuideActivity.class));
    }

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    public String getActivityAlias() {
        return "reward guide";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before the two init steps, because both look up views in it
        // with findViewById.
        setContentView(R.layout.durec_live_reward_guide_activity_layout);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.durec_title)).setText(getResources().getString(R.string.dination_title));
        findViewById(R.id.durec_back).setOnClickListener(new GuideFinishClickListener(this));
    }

    private void initViews() {
        findViewById(R.id.live_start_setting_button).setOnClickListener(new GuideDoneClickListener(this));
        this.rewardDes = findViewById(R.id.live_reward_des);
        this.rewardDes.setText(R.string.paypal_account_fillin_guide);
    }
}
