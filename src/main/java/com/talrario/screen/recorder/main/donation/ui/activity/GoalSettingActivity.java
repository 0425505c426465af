/*
 * Settings screen for one live-stream goal: donation when the goal_type extra is 0, subscription
 * for any other value. onCreate fixes the mode, labels the views and wires the helper listeners in
 * this package, which read and write the activity's package-private fields and store choices in
 * LiveToolSettings. onStart reloads the enable and over-screen switches from LiveToolSettings each
 * time the screen becomes visible. The target row opens an edit dialog whose validator saves the
 * amount and refreshes goalSummaryText. The portrait and landscape rows open
 * LiveRewardInfoDisplayActivity, whose chosen position comes back through onActivityResult.
 */
package com.talrario.screen.recorder.main.donation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.donation.ui.dialog.DonationDialogBuilder;
import com.talrario.screen.recorder.main.donation.ui.dialog.SingleEditDialog;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.LiveRewardInfoDisplayActivity;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.OverlayPermissionHelper;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screen.recorder.utils.NumberFormatUtils;
import com.talrario.screenrecorder.R;

public class GoalSettingActivity extends BaseReceiverActivity implements View.OnClickListener {
    /**
     * Also returned by getActivityAlias.
     */
    public static final String TAG = GoalSettingActivity.class.getSimpleName();
    /**
     * Shows the saved goal amount. It is written in initGoalViews and by both validators after a
     * successful save.
     */
    TextView goalSummaryText;
    /**
     * True only when goalType is 0. Set once in onCreate and read by the listeners to choose
     * donation or subscription settings.
     */
    boolean isDonationMode;
    private SingleEditDialog inputDialog;
    private View targetArea;
    private View portraitSetting;
    private View landscapeSetting;
    private View overScreenArea;
    SwitchButton enableSwitch;
    SwitchButton overScreenSwitch;
    /**
     * Goal type from the intent, 0 when the extra is absent. It is passed to every analytics
     * report made from this screen.
     */
    int goalType;
    /**
     * Prefix for analytics and the position picker. onCreate overwrites it to match the mode, so
     * this initial value only lasts until then.
     */
    private String positionKeyPrefix = "sub_goal_position_";

    /**
     * Package-level bridge so EnableSwitchListener can call the private setOptionsVisible.
     */
    static void applyOptionsVisibility(GoalSettingActivity activity, boolean visible) {
        activity.setOptionsVisible(visible);
    }

    /**
     * Reports the click before launching. The type goes into the goal_type extra that onCreate
     * reads.
     */
    public static void start(Context context, int type) {
        LiveEventReporter.reportGoalClick(type);
        Intent intent = new Intent(context, GoalSettingActivity.class);
        intent.putExtra("goal_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_setting);
        // A missing extra gives 0, so a launch without it opens the donation screen.
        this.goalType = getIntent().getIntExtra("goal_type", 0);
        this.isDonationMode = this.goalType == 0;
        this.positionKeyPrefix = this.isDonationMode ? "donate_goal_position_" : "sub_goal_position_";
        // These two fill in the titles, the back button, goalSummaryText and
        // the input dialog. Both read isDonationMode, so they must run after it is set. Both
        // validators write to goalSummaryText.
        initTitleBar();
        initGoalViews();
        this.targetArea = findViewById(R.id.goal_target_area);
        this.targetArea.setOnClickListener(this);
        this.portraitSetting = findViewById(R.id.portrait_display_setting);
        this.portraitSetting.setOnClickListener(this);
        this.landscapeSetting = findViewById(R.id.landscape_display_setting);
        this.landscapeSetting.setOnClickListener(this);
        this.overScreenArea = findViewById(R.id.display_over_screen_area);
        // One listener instance serves both the switch and the row around it, so a tap on either
        // one reports, toggles the options and saves through the same code.
        EnableSwitchListener enableSwitchListener = new EnableSwitchListener(this);
        this.enableSwitch = findViewById(R.id.enable_switch);
        findViewById(R.id.enable_switch_area).setOnClickListener(new EnableSwitchAreaClickListener(this, enableSwitchListener));
        this.enableSwitch.setOnCheckedChangeListener(enableSwitchListener);
        this.overScreenSwitch = findViewById(R.id.display_over_screen_area_switch);
        // The over-screen switch gets an interceptor that asks for overlay permission when needed,
        // and the whole row forwards its clicks to the switch.
        this.overScreenSwitch.setClickInterceptor(new OverScreenClickInterceptor(this));
        OverScreenSwitchListener overScreenSwitchListener = new OverScreenSwitchListener(this);
        this.overScreenSwitch.setOnCheckedChangeListener(overScreenSwitchListener);
        this.overScreenArea.setOnClickListener(new OverScreenAreaClickListener(this));
    }

    @Override
    protected void onStart() {
        // Starts true and is cleared unless overlay permission is granted and the stored
        // over-screen flag is on. Because this runs on every start, the switches are reloaded
        // whenever the screen comes back from another screen.
        boolean overScreenOn = true;
        super.onStart();
        boolean permissionGranted = OverlayPermissionHelper.isOverlayPermissionGranted(this);
        if (this.isDonationMode) {
            this.enableSwitch.setChecked(LiveToolSettings.isDonationGoalEnabled());
            SwitchButton switchButton = this.overScreenSwitch;
            if (!permissionGranted || !LiveToolSettings.isDonationOverScreen()) {
                overScreenOn = false;
            }
            switchButton.setChecked(overScreenOn);
        } else {
            this.enableSwitch.setChecked(LiveToolSettings.isSubGoalEnabled());
            SwitchButton switchButton2 = this.overScreenSwitch;
            if (!permissionGranted || !LiveToolSettings.isSubscriptionOverScreen()) {
                overScreenOn = false;
            }
            switchButton2.setChecked(overScreenOn);
        }
        // The rows follow the enable state just loaded, so a disabled goal hides the over-screen,
        // position and target rows.
        setOptionsVisible(this.enableSwitch.getCheckStatus());
    }

    private void setOptionsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.overScreenArea.setVisibility(visibility);
        this.portraitSetting.setVisibility(visibility);
        this.landscapeSetting.setVisibility(visibility);
        this.targetArea.setVisibility(visibility);
    }

    /**
     * Builds the input dialog for the current mode and sets the labels. Donation accepts decimals
     * and shows "$" plus the trimmed amount; subscription accepts whole numbers only.
     */
    private void initGoalViews() {
        TextView enableTitle = findViewById(R.id.enable_switch_area_title);
        TextView targetTitle = findViewById(R.id.goal_target_area_title);
        TextView targetSubTitle = findViewById(R.id.goal_target_area_sub_title);
        this.goalSummaryText = findViewById(R.id.goal_target_area_summary);
        TextView overScreenSubTitle = findViewById(R.id.display_over_screen_area_sub_title);
        if (this.isDonationMode) {
            // The default text is read once here. After a save, the dialog keeps the validator's
            // formatted text instead.
            this.inputDialog = new DonationDialogBuilder(this).setTitle(getString(R.string.donation_goal_val))
                    .setMessage(getString(R.string.donation_goal_setting))
                    .setDefaultValue(NumberFormatUtils.formatTrimmed(LiveToolSettings.getDonationGoalAmount()))
                    .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .setValidator(new DonationGoalValidator(this)).build();
            enableTitle.setText(R.string.enable_donation_goal);
            targetTitle.setText(R.string.donation_goal_val);
            targetSubTitle.setText(R.string.set_donation_goal);
            overScreenSubTitle.setText(R.string.donation_audience_only_while_closed);
            float donationGoal = LiveToolSettings.getDonationGoalAmount();
            TextView textView = this.goalSummaryText;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("$");
            stringBuilder.append(NumberFormatUtils.formatTrimmed(donationGoal));
            textView.setText(stringBuilder.toString());
            return;
        }
        this.inputDialog = new DonationDialogBuilder(this).setTitle(getString(R.string.subscrption_goal_val))
                .setMessage(getString(R.string.subscription_goal_setting))
                .setDefaultValue(String.valueOf(LiveToolSettings.getSubGoalAmount()))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setValidator(new SubscriptionGoalValidator(this)).build();
        enableTitle.setText(R.string.enable_subscrption_goal);
        targetTitle.setText(R.string.subscrption_goal_val);
        targetSubTitle.setText(R.string.set_subscrption_goal);
        overScreenSubTitle.setText(R.string.subscri_audience_only_while_closed);
        // The subscription summary is the bare integer, without a currency sign.
        this.goalSummaryText.setText(String.valueOf(LiveToolSettings.getSubGoalAmount()));
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.durec_title)).setText(this.isDonationMode ? R.string.donation_goal : R.string.subscrption_goal);
        findViewById(R.id.durec_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Request codes 2 for portrait and 4 for landscape, passed second to launch, must match
        // those checked in onActivityResult. Other views do nothing.
        switch (v.getId()) {
            case R.id.goal_target_area:
                // The current summary text is reported before the dialog opens.
                LiveEventReporter.reportGoalAmountClick(this.goalType, this.goalSummaryText.getText().toString());
                this.inputDialog.show();
                return;
            case R.id.landscape_display_setting:
                LiveEventReporter.reportClickEvent(this.positionKeyPrefix, "horizontal");
                LiveRewardInfoDisplayActivity.launch(this, 4, true, true, LiveToolSettings.getGoalLandscapePosition(), 4, this.positionKeyPrefix);
                return;
            case R.id.portrait_display_setting:
                LiveEventReporter.reportClickEvent(this.positionKeyPrefix, "vertical");
                LiveRewardInfoDisplayActivity.launch(this, 2, false, false, LiveToolSettings.getGoalPortraitPosition(), 4, this.positionKeyPrefix);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only on RESULT_OK is a location read. Request codes 2 and 4 are
        // the same numbers passed as the second launch argument in onClick.
        if (resultCode == Activity.RESULT_OK) {
            // Both orientations use the same location extra; the request code alone decides which
            // setting is written.
            PointF location = (PointF) data.getParcelableExtra("key_location");
            if (requestCode == 2) {
                LiveToolSettings.setGoalPortraitPosition(location);
            } else if (requestCode == 4) {
                LiveToolSettings.setGoalLandscapePosition(location);
            }
        }
    }

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    public String getActivityAlias() {
        return TAG;
    }
}
