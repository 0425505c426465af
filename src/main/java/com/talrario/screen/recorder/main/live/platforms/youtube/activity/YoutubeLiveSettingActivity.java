/*
 * Settings screen for YouTube live streaming. onCreate builds the YoutubeUploadOptions provider
 * and reads the notification preference before wiring the views, so the summaries show the stored
 * resolution, category and notification state. All row taps go through one onClick switch, which
 * opens choice dialogs, toggles the notification, starts channel selection, shares the live link,
 * opens goal settings or asks to log out. Between onStart and onStop the screen listens for local
 * LIVE_AUTH broadcasts and refreshes the channel name. onResume refreshes the subscription goal
 * summary. Several helper listener classes receive this activity as their owner.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.donation.ui.activity.GoalSettingActivity;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.YoutubeErrorHandler;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.ChannelListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeChannelLoader;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.OverlayPermissionHelper;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;
import com.talrario.screen.recorder.main.settings.option.OptionState;
import com.talrario.screen.recorder.main.settings.option.RadioDialog;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YoutubeLiveSettingActivity extends BaseReceiverActivity
        implements View.OnClickListener {

    TextView videoResolutionSummary;
    TextView privacySummary;
    private TextView userInfoSummary;
    ProgressBar shareProgressBar;
    TextView channelSummary;

    private SwitchButton notificationSwitch;
    private View newNotificationPreview;

    private TextView goalTargetSummary;
    /**
     * These listeners are built during construction, before onCreate runs, with this activity as
     * their owner.
     */
    private ItemClickListener resolutionListener = new SelectionListener(this);
    private ItemClickListener privacyListener = new SettingItemSelectHandler(this);
    /**
     * Registered in onStart and removed in onStop, so auth broadcasts arrive only while the screen
     * is started.
     */
    private BroadcastReceiver authReceiver = new LiveSettingAuthReceiver(this);
    YoutubeUploadOptions settingsProvider;

    /**
     * Set when refreshChannelName has to request the channel info, and cleared in onStop.
     */
    boolean waitingForUserInfo = false;

    /**
     * Starts as the stored preference, then initViews also requires overlay permission.
     * The stored value is only rewritten by toggleNotification.
     */
    private boolean notificationEnabled;
    /**
     * Cached share message. getShareText builds it once a live link exists and reuses it after
     * that.
     */
    private String shareText;

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initViews, which reads resolution and category from it.
        settingsProvider = new YoutubeUploadOptions(this);
        // Read before initViews, which combines it with the overlay permission.
        notificationEnabled = LiveToolSettings.isLiveNotificationEnabled();
        setContentView(R.layout.durec_live_settings_youtube_activity_layout);
        initTitleBar();
        // The layout must be set first, because initViews and initClickListeners look up its views
        // and use the results unchecked.
        initViews();
        initClickListeners();

    }

    private void initViews() {
        videoResolutionSummary =
                findViewById(R.id.live_setting_item_video_resolution_summary);
        privacySummary = findViewById(R.id.live_setting_item_privacy_summary);
        userInfoSummary = findViewById(R.id.live_setting_item_user_info_summary);
        shareProgressBar = findViewById(R.id.live_setting_item_share_video_pb);
        channelSummary = findViewById(R.id.live_setting_item_choose_channel_summary);

        // The user info row shows the provider's category value.
        videoResolutionSummary.setText(settingsProvider.getResolution());
        userInfoSummary.setText(settingsProvider.getCategory());

        boolean overlayPermission = OverlayPermissionHelper.isOverlayPermissionGranted(this);
        // Example: the preference is true but overlay permission is denied. The result is false,
        // so the switch shows off and the preview is hidden, while the stored preference stays
        // true.
        notificationEnabled = notificationEnabled && overlayPermission;
        notificationSwitch = findViewById(R.id.setting_item_notification_switch);
        notificationSwitch.setChecked(notificationEnabled);
        // The switch ignores taps itself. Taps go to the enclosing row, whose onClick checks the
        // permission before toggling.
        notificationSwitch.setClickable(false);

        newNotificationPreview = findViewById(R.id.live_setting_item_new_notification_preview);
        newNotificationPreview.setVisibility(notificationEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.landscape_display_setting).setOnClickListener(new PositionClickListener(this));
        findViewById(R.id.portrait_display_setting).setOnClickListener(new VerticalPositionClickListener(this));

        // The goal area is routed through this activity's onClick, like the rows registered in
        // initClickListeners.
        findViewById(R.id.goal_target_area).setOnClickListener(this);
        goalTargetSummary = findViewById(R.id.goal_target_area_summary);
    }

    private void initTitleBar() {
        TextView titleTextView = findViewById(R.id.durec_title);
        titleTextView.setText(R.string.durec_common_setting);
        findViewById(R.id.durec_back).setOnClickListener(new FinishClickListener(this));
    }

    private void initClickListeners() {
        int[] clickListenerViewIds = new int[]{R.id.live_setting_item_video_resolution,
                R.id.live_setting_item_privacy,
                R.id.live_setting_item_user_info,
                R.id.live_setting_item_subscription_notification,
                R.id.live_setting_item_logout,
                R.id.live_setting_item_share_video,
                R.id.live_setting_item_choose_channel_info,
        };

        // Every listed id must exist in the layout, since the findViewById result is used without
        // a check.
        for (int viewId : clickListenerViewIds) {
            findViewById(viewId).setOnClickListener(this);
        }

    }

    public static void startSettingsActivity(Context context) {
        Intent intent = new Intent(context, YoutubeLiveSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_setting_item_video_resolution:
                // Opens the resolution list with the current value selected. It passes no disabled
                // entries, no cancel handler and a height of 0, which keeps the dialog's default
                // height. The pick goes to resolutionListener.
                showSingleChoiceDialog(settingsProvider.getResolutionOptions(), R.string.durec_live_resolution, settingsProvider.getResolution(), null, resolutionListener, null, 0);
                break;
            case R.id.live_setting_item_subscription_notification:
                // Reports the state the user is asking for, which is the inverse of the current
                // flag. The report is sent even when the permission dialog is shown instead of a
                // toggle.
                LiveEventReporter.reportNewsNoti(!notificationEnabled);
                // Without overlay permission, the switch and the stored preference stay unchanged.
                if (!OverlayPermissionHelper.isOverlayPermissionGranted(this)) {
                    OverlayPermissionHelper.showOverlayPermissionDialog(this);
                } else {
                    toggleNotification();
                }
                break;
            case R.id.live_setting_item_logout:
                showLogoutDialog();
                break;
            case R.id.live_setting_item_privacy:
                // Privacy options are paired by index with status subtitles, and the stored
                // privacy value is selected.
                showSubheadChoiceDialog(settingsProvider.getPrivacyOptions(), settingsProvider.getStatusOptions(), R.string.durec_live_status, settingsProvider.getPrivacy(), null, privacyListener, null);
                break;
            case R.id.live_setting_item_share_video: {
                LiveEventReporter.reportShareLive("YouTube", "settings");
                // This local variable shadows the cached field. getShareText fills the field as a
                // side effect.
                String shareText = getShareText();
                // With a link available, the share sheet opens at once. Otherwise only the
                // progress bar is shown, and it is hidden again in onStop.
                if (!TextUtils.isEmpty(shareText)) {
                    shareLink(shareText);
                    return;
                }
                Logger.info("Share Live", "Share Live Link is null.");
                shareProgressBar.setVisibility(View.VISIBLE);
                return;
            }
            case R.id.live_setting_item_choose_channel_info:
                startYoutubeAuth();
                break;

            case R.id.goal_target_area:
                // The goal summary is read again in onResume when this screen returns to the
                // front.
                GoalSettingActivity.start(this, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The intent is read for every OK result before the request code is checked, whatever that
        // code is.
        PointF location = data.getParcelableExtra("key_location");
        switch (requestCode) {
            // Code 1001 stores the secondary landscape position and 1002 the portrait one. Other
            // codes store nothing.
            case 1001:
                LiveToolSettings.setSecondaryLandscapePosition(location);
                break;
            case 1002:
                LiveToolSettings.setSecondaryPortraitPosition(location);
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        // Reports the logout tap before the user confirms, so a cancelled dialog is still counted.
        LiveEventReporter.reportLiveLogout("YouTube");
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleText(null);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ImageView imageView = view.findViewById(R.id.emoji_icon);
        imageView.setImageResource(R.drawable.durec_delete_dialog_icon);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        TextView textView = view.findViewById(R.id.emoji_message);
        textView.setText(R.string.durec_log_out_prompt);
        dialog.addContent(view);
        // The confirm action goes to ConfirmDialogClickListener, which has this activity as owner.
        dialog.setPositiveButton(R.string.durec_common_confirm, new ConfirmDialogClickListener(this));
        dialog.setNegativeButton(R.string.durec_common_cancel, null);
        dialog.show();
    }

    /**
     * Flips the switch, the stored preference and the field together, so the UI, storage and later
     * reportNewsNoti calls agree. The preview row follows the new value.
     */
    private void toggleNotification() {
        boolean toBeEnabled = !notificationEnabled;
        notificationSwitch.setChecked(toBeEnabled);
        LiveToolSettings.setLiveNotificationEnabled(toBeEnabled);
        notificationEnabled = toBeEnabled;
        newNotificationPreview.setVisibility(notificationEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the account manager as logged out, logs out the platform, and broadcasts LIVE_LOGOUT
     * locally, all before closing this screen.
     */
    final void performLogout() {
        YouTubeAccountManager manager = YouTubeAccountManager.getInstance(this);
        manager.setLoggedOut(true);
        PlatformManager.logout(this);
        Intent intent = new Intent("LIVE_LOGOUT");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so a goal edited elsewhere shows here. A disabled
        // goal shows the close label instead of the amount.
        if (LiveToolSettings.isSubGoalEnabled()) {
            goalTargetSummary.setText(String.valueOf(LiveToolSettings.getSubGoalAmount()));
        } else {
            goalTargetSummary.setText(R.string.durec_common_close);
        }
    }

    final void refreshChannelName() {
        String name = LiveSettings.getInstance().getChatTitle();
        // A null title means the channel is not yet known, so the info is requested and
        // waitingForUserInfo marks a request in flight. An empty string is not treated as unknown
        // and is shown as is.
        if (name == null) {
            waitingForUserInfo = true;
            YouTubeChannelLoader.requestChannelInfo(new ShareLinkListener(this));
        } else {
            channelSummary.setText(name);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The name is checked each time the screen becomes visible, not only on creation.
        refreshChannelName();
        registerAuthReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes what onStart set up by removing the receiver and clearing the pending-request
        // flag. It also hides any share spinner that was left showing.
        shareProgressBar.setVisibility(View.GONE);
        unregisterAuthReceiver();
        waitingForUserInfo = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the message from the app name and the provider's live link, then caches it. While the
     * link is empty, nothing is cached, the call returns null, and the next call tries again.
     */
    final String getShareText() {
        if (TextUtils.isEmpty(shareText)) {
            String brand = getString(R.string.app_name);
            String link = settingsProvider.getLiveLink();
            if (!TextUtils.isEmpty(link)) {
                shareText = getString(R.string.durec_share_live_stream_detail, brand, link);
            }
        }
        return shareText;
    }

    /**
     * The share result goes to LoginResultCallback, which ignores it.
     */
    void shareLink(String getShareText) {
        MediaActions.shareText(this, getShareText, new LoginResultCallback(this));
    }

    /**
     * Builds one OptionItem per option. The option equal to saved is selected. If a disabled list
     * is given, listed options are disabled and the others keep OptionItem's default state; with
     * no disabled list, they are unselected. Example: options A, B, C, saved B, disabled C gives A
     * at its default, B selected and C disabled. A null options list gives an empty dialog.
     */
    private void showSingleChoiceDialog(List<String> options, int titleId, String saved, String[] disabled, ItemClickListener listener, DialogInterface.OnCancelListener onCancel, int maxHeight) {
        RadioDialog dialog = new RadioDialog(this);
        dialog.setItemClickListener(listener);
        dialog.setOnCancelListener(onCancel);
        List<OptionItem> items = new ArrayList<>();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                OptionItem item = new OptionItem();
                item.title = options.get(i);
                if (TextUtils.equals(options.get(i), saved)) {
                    item.state = OptionState.STATE_SELECTED;
                } else if (disabled != null) {
                    if (Arrays.asList(disabled).contains(options.get(i))) {
                        item.state = OptionState.STATE_DISABLED;
                    }
                } else {
                    item.state = OptionState.STATE_UNSELECTED;
                }
                items.add(item);
            }
        }
        dialog.setItems(R.layout.durec_settings_radiobtn, items);
        // A maxHeight of 0 or less keeps the dialog's default height.
        if (maxHeight > 0) {
            dialog.setHeight(maxHeight);
        }

        dialog.setTitleText(getString(titleId));
        dialog.show();
    }

    /**
     * Uses the same state rules as showSingleChoiceDialog, with one difference: titles come from
     * getPrivacyLabel, while the comparison with saved uses the raw option value.
     */
    private void showSubheadChoiceDialog(List<String> options, List<String[]> subheads, int titleId, String saved, String[] disabled, ItemClickListener listener, DialogInterface.OnCancelListener onCancel) {
        RadioDialog dialog = new RadioDialog(this);
        dialog.setItemClickListener(listener);
        dialog.setOnCancelListener(onCancel);
        List<OptionItem> items = new ArrayList<>();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                OptionItem item = new OptionItem();
                item.title = settingsProvider.getPrivacyLabel(options.get(i));
                if (TextUtils.equals(options.get(i), saved)) {
                    item.state = OptionState.STATE_SELECTED;
                } else if (disabled != null) {
                    if (Arrays.asList(disabled).contains(options.get(i))) {
                        item.state = OptionState.STATE_DISABLED;
                    }
                } else {
                    item.state = OptionState.STATE_UNSELECTED;
                }
                // Subheads are matched to options by index, and subheads itself must not be null.
                // A missing or null entry gives no subtitle. One string fills subtitleOne and two
                // strings fill both; any other length, such as three strings, leaves both
                // subtitles unset.
                if (i < subheads.size()) {
                    String[] strings = subheads.get(i);
                    if (strings != null) {
                        if (strings.length == 1) {
                            item.subtitleOne = strings[0];
                        } else if (strings.length == 2) {
                            item.subtitleOne = strings[0];
                            item.subtitleTwo = strings[1];
                        }
                    }
                }
                items.add(item);
            }
        }
        dialog.setItems(R.layout.durec_settings_subhead_radiobtn, items);
        dialog.setTitleText(getString(titleId));
        dialog.show();
    }

    @Override
    public String getActivityAlias() {
        return "YoutubeLiveSettingActivity";
    }

    /**
     * Uses a local broadcast, so only LIVE_AUTH intents sent through LocalBroadcastManager in this
     * process reach authReceiver.
     */
    private void registerAuthReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LIVE_AUTH");
        LocalBroadcastManager.getInstance(this).registerReceiver(authReceiver, filter);
    }

    private void unregisterAuthReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authReceiver);
    }

    /**
     * Passes the failure to YoutubeErrorHandler together with a YouTubeLiveCallback bound to this
     * activity.
     */
    void handleAuthError(Exception e) {
        YoutubeErrorHandler.handleError(e, new YouTubeLiveCallback(this));
    }

    /**
     * Reports the choose-channel tap. It then sets the listener and callback on the account
     * manager before login, so the result reaches a ChannelChooseListener bound to this activity.
     */
    private void startYoutubeAuth() {
        LiveEventReporter.reportLiveChooseChannel();
        YouTubeAccountManager.getInstance(this)
                .setListener(new ChannelListener())
                .setCallback(new ChannelChooseListener(this))
                .login(this);
    }
}
