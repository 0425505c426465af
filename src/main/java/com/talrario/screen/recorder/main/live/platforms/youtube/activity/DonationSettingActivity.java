/*
 * Settings screen for live donations. It shows the linked account in masked form, the reward link
 * with a copy button, a seekbar for the minimum amount, a donation goal summary and two switches.
 * The attach-to-description flag is saved to LiveToolSettings on every toggle. The enable-donation
 * flag and the minimum amount are kept in fields and sent to DonateApi only when they differ from
 * the values read at startup: the flag in onStop, the amount on back. A local broadcast receiver
 * for account updates and clears is registered in onCreate and removed in onDestroy.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.ApiClient;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.ScreenDisplaySettingsActivity;
import com.talrario.screen.recorder.main.live.tools.donate.DonateApi;
import com.talrario.screen.recorder.ui.FontTextView;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NumberFormatUtils;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screenrecorder.R;

public class DonationSettingActivity extends BaseReceiverActivity
    implements View.OnClickListener {
    public static final String logTag = DonationSettingActivity.class.getSimpleName();
    private View payPalAccountView;
    private View userScreenDisplayView;
    private TextView copyButton;
    private FontTextView paypalEmailView;
    private FontTextView liveRewardUrlView;
    private SwitchButton attachLiveDescSwitch;
    /**
     * Read when the activity instance is built, so it holds the setting as it was when the screen
     * opened.
     */
    private boolean attachToLiveDesc = LiveToolSettings.isAdUnlocked();
    /**
     * Baseline read at construction. onStop compares the current flag with it to decide whether a
     * server update is needed.
     */
    boolean originalEnableDonation = LiveToolSettings.isDonationEnabled();
    private SwitchButton enableDonationSwitch;
    private boolean enableDonation = originalEnableDonation;
    private String paypalUrl;
    /**
     * Package-visible for other classes in this package. saveAndExit sends it only when it differs
     * from originalAmount.
     */
    int selectedAmount;
    private int originalAmount;
    private TextView goalTargetSummary;
    private BroadcastReceiver paypalReceiver = new PaypalStateReceiver(this);

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_donation_setting_activity_layout);
        // Sets the title and the back button. initViews binds the remaining views.
        // Both need setContentView first.
        initTitleBar();
        initViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talrario.screenrecorder.action.PAYPAL_UPDATED");
        intentFilter.addAction("com.talrario.screenrecorder.action.PAYPAL_CLEARED");
        // The matching unregister call is in onDestroy. Local broadcasts reach only receivers in
        // this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(paypalReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a change from the startup value sends a request, so opening and closing the screen
        // without touching the switch sends nothing.
        if (originalEnableDonation != enableDonation) {
            saveEnableDonation(enableDonation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(paypalReceiver);
    }

    private void initTitleBar() {
        TextView topTitleView = findViewById(R.id.durec_title);
        topTitleView.setText(getResources().getString(R.string.donation_info_setting));
        findViewById(R.id.durec_back).setOnClickListener(new ActionClickListener(this));
    }

    private void initViews() {
        payPalAccountView = findViewById(R.id.rl_paypal_account);
        userScreenDisplayView = findViewById(R.id.rl_user_screen_display);
        copyButton = findViewById(R.id.btn_copy);
        paypalEmailView = findViewById(R.id.paypal_email);
        liveRewardUrlView = findViewById(R.id.tv_live_reward_url);

        payPalAccountView.setOnClickListener(this);
        userScreenDisplayView.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        refreshPaypalInfo();

        TextView currentValueView = findViewById(R.id.current_value);
        SeekBar seekBar = findViewById(R.id.seekbar);
        // The bar has ten positions, 0 to 9. Progress is set to the amount minus one, so a saved
        // minimum of 5 puts the thumb at 4, and amounts 1 to 10 cover the whole range.
        seekBar.setMax(9);
        seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(this, currentValueView));
        originalAmount = LiveToolSettings.getMinDonationAmount();
        selectedAmount = originalAmount;
        seekBar.setProgress(originalAmount - 1);
        currentValueView.setText("$" + originalAmount);

        attachLiveDescSwitch = findViewById(R.id.attach_to_live_desc_switch);
        attachLiveDescSwitch.setChecked(attachToLiveDesc);
        // The row handles the tap instead of the switch. That way the switch cannot flip on its
        // own and fall out of step with attachToLiveDesc.
        attachLiveDescSwitch.setClickable(false);
        View attachToLiveDescView = findViewById(R.id.attach_to_live_desc);
        attachToLiveDescView.setOnClickListener(new AttachToLiveDescListener(this));

        enableDonationSwitch = findViewById(R.id.enable_donation_switch);
        enableDonationSwitch.setChecked(enableDonation);
        // Same arrangement as the attach switch: the row's listener receives the tap, not the
        // switch.
        enableDonationSwitch.setClickable(false);
        View enableDonationView = findViewById(R.id.enable_donation);
        enableDonationView.setOnClickListener(new RetryClickListener(this));

        goalTargetSummary = findViewById(R.id.goal_target_area_summary);

        findViewById(R.id.goal_target_area)
            .setOnClickListener(new DonationClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a goal changed on another screen shows when
        // the user comes back.
        boolean goalEnabled = LiveToolSettings.isDonationGoalEnabled();
        if (goalEnabled) {
            float initialGoal = LiveToolSettings.getDonationGoalAmount();
            String goalText = NumberFormatUtils.formatTrimmed(initialGoal);
            goalTargetSummary.setText("$" + goalText);
        } else {
            goalTargetSummary.setText(R.string.durec_common_close);
        }
    }

    /**
     * Package-visible so it can be rerun after the linked account changes. An empty account name
     * also disables the copy button, so that button never copies an empty link.
     */
    final void refreshPaypalInfo() {
        String paypalAccount = LiveToolSettings.getLinkedAccount();
        if (TextUtils.isEmpty(paypalAccount)) {
            paypalEmailView.setText(R.string.no_connection);
        } else {
            paypalEmailView.setText(maskEmail(paypalAccount));
        }
        paypalUrl = LiveToolSettings.getLinkedAccountName();
        if (TextUtils.isEmpty(paypalUrl)) {
            liveRewardUrlView.setText(R.string.no_connection);
            copyButton.setEnabled(false);
        } else {
            copyButton.setEnabled(true);
            liveRewardUrlView.setText(paypalUrl);
        }
    }

    final void toggleAttachToLiveDesc() {
        boolean newValue = !attachToLiveDesc;
        attachLiveDescSwitch.setChecked(newValue);
        // Saved straight away, unlike the enable-donation flag, which waits for onStop.
        LiveToolSettings.setAdUnlocked(newValue);
        attachToLiveDesc = newValue;
        LiveEventReporter.reportDonationLinkfill(attachToLiveDesc);
    }

    /**
     * Updates only the switch and the field. Nothing is sent until onStop finds the value differs
     * from originalEnableDonation.
     */
    final void toggleEnableDonation() {
        boolean newValue = !enableDonation;
        enableDonationSwitch.setChecked(newValue);
        enableDonation = newValue;
    }

    @Override
    public void onClick(View view) {
        if (view == payPalAccountView) {
            LiveEventReporter.reportPaypalChangeClick();
            PaypalAccountActivity.start(this, "from_setting");

        } else if (view == userScreenDisplayView) {
            LiveEventReporter.reportDonationViewerClick();
            Intent intent = new Intent(this, ScreenDisplaySettingsActivity.class);
            startActivity(intent);
        } else if (view == copyButton) {
            LiveEventReporter.reportDonationCopyClick();
            copyPaypalUrl();
        }
    }

    private void copyPaypalUrl() {
        ClipboardManager clipboard =
            (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Uses the older ClipboardManager.setText. paypalUrl holds the linked account name read in
        // refreshPaypalInfo.
        clipboard.setText(paypalUrl);
        Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DonationSettingActivity.class));
    }

    @Override
    public String getActivityAlias() {
        return "paypal setting";
    }

    @Override
    public void onBackPressed() {
        // Does not call super, because saveAndExit calls finish itself after queuing any amount
        // update.
        saveAndExit();
    }

    final void saveAndExit() {
        int currentAmount = selectedAmount;
        // The request is queued and finish runs at once without waiting. MinRewardCallback handles
        // the outcome later.
        if (originalAmount != selectedAmount) {
            LiveEventReporter.reportMinimumAmount(String.valueOf(currentAmount));
            ApiClient.getService(DonateApi.class)
                .updateMinRewardAmount(currentAmount)
                .enqueue(new MinRewardCallback(this));
        }
        finish();
    }

    final void showNetworkError() {
        ToastUtils.showShort(R.string.durec_network_error);
    }

    /**
     * With the @ at index 2 to 4, the first character and the one before the @ are kept. With the
     * @ further along, the first two and last two characters are kept, and four asterisks go
     * between. For example, abc@d gives a****c@d and abcdefgh@d gives ab****gh@d. At index 2
     * nothing is removed, so ab@d gives a****b@d. Null, empty text, text without @ and a
     * one-character local part come back unchanged.
     */
    public static String maskEmail(String emailText) {
        if (!TextUtils.isEmpty(emailText)) {
            int alphabetIndex = emailText.indexOf("@");
            if (alphabetIndex > 1) {
                StringBuilder partToMaskBuilder = new StringBuilder(emailText);
                if (alphabetIndex <= 4) {
                    partToMaskBuilder.replace(1, alphabetIndex - 1, "****");
                } else {
                    partToMaskBuilder.replace(2, alphabetIndex - 2, "****");
                }
                return partToMaskBuilder.toString();
            }
        }

        return emailText;
    }

    private void saveEnableDonation(boolean enableDonation) {
        LiveEventReporter.reportDonateLink(enableDonation);
        // The API takes the flag as an integer: 1 for enabled, 0 for disabled.
        int enable = enableDonation ? 1 : 0;
        ApiClient.getService(DonateApi.class)
            .updateDonatable(enable)
            .enqueue(new RewardInfoCallback(this));
    }
}
