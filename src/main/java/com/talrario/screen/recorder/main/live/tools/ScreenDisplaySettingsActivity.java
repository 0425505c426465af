package com.talrario.screen.recorder.main.live.tools;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screenrecorder.R;

/**
 * What the viewers see of the donations on screen: whether donations show to them at all, whether
 * the top donation is shown, and where the donation view sits in landscape and in portrait. The
 * two positions are picked on LiveRewardInfoDisplayActivity and stored on its result.
 */
public class ScreenDisplaySettingsActivity extends BaseReceiverActivity {

    private static final int REQUEST_LANDSCAPE_POSITION = 1001;
    private static final int REQUEST_PORTRAIT_POSITION = 1002;

    private SwitchButton showToUserSwitch;
    private SwitchButton topDonationSwitch;
    private View otherSettingsView;

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_screen_display_settings_activity_layout);

        TextView titleView = findViewById(R.id.durec_title);
        titleView.setText(R.string.durec_screen_display_settings);
        findViewById(R.id.durec_back).setOnClickListener(new CloseClickListener(this));

        showToUserSwitch = findViewById(R.id.show_donation_to_user_switch);
        showToUserSwitch.setChecked(LiveToolSettings.isShowDonationToUser());
        // The switches ignore direct taps; their rows toggle them, so switch and setting change
        // together.
        showToUserSwitch.setClickable(false);
        findViewById(R.id.show_donation_to_user).setOnClickListener(new ActionClickListener(this));

        topDonationSwitch = findViewById(R.id.show_top_donation_switch);
        topDonationSwitch.setChecked(LiveToolSettings.isTopMaxDonation());
        topDonationSwitch.setClickable(false);
        findViewById(R.id.show_top_donation).setOnClickListener(new LiveToolClickListener(this));

        findViewById(R.id.landscape_display_setting).setOnClickListener(new HorizontalLayoutClickListener(this));
        findViewById(R.id.portrait_display_setting).setOnClickListener(new VerticalLayoutClickListener(this));

        otherSettingsView = findViewById(R.id.other_display_settings);
        updateOtherSettingsVisibility();
    }

    final void toggleDonationToUser() {
        boolean show = !LiveToolSettings.isShowDonationToUser();
        LiveToolSettings.setShowDonationToUser(show);
        showToUserSwitch.setChecked(show);
        LiveEventReporter.reportViewerShow(show);
    }

    /**
     * The top donation and the positions matter only while donations show to the viewers.
     */
    final void updateOtherSettingsVisibility() {
        otherSettingsView.setVisibility(LiveToolSettings.isShowDonationToUser() ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns the top-donation display on or off.
     */
    final void toggleTopDonation() {
        boolean on = !LiveToolSettings.isTopMaxDonation();
        LiveToolSettings.setTopMaxDonation(on);
        topDonationSwitch.setChecked(on);
        LiveEventReporter.reportTopAmount(on);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        PointF location = data.getParcelableExtra("key_location");
        if (requestCode == REQUEST_LANDSCAPE_POSITION) {
            LiveToolSettings.setPrimaryLandscapePosition(location);
        } else if (requestCode == REQUEST_PORTRAIT_POSITION) {
            LiveToolSettings.setPrimaryPortraitPosition(location);
        }
    }

    @Override
    public String getActivityAlias() {
        return "screen display setting";
    }
}
