/*
 * Settings screen for a Twitch session: it shows the current resolution and the user or channel
 * name, lets the user pick a resolution, shares a link to the stream and logs out. onCreate sets
 * up the shared TwitchSettings from LiveStreamManager and a TwitchApi tagged "twilsa", and results
 * of the API's channel fetch come back through UserNameCallback. userInfoRequested guards against
 * this screen starting a second fetch, and shareRequested records that a share tap is waiting for
 * the name. Logging out cancels the tagged requests, logs the platform out and broadcasts
 * LIVE_LOGOUT to the create-live screen.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.common.search.ItemState;
import com.talrario.screen.recorder.main.live.common.search.ItemView;
import com.talrario.screen.recorder.main.live.common.search.ListItem;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchApi;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchListener;
import com.talrario.screen.recorder.main.live.platforms.twitch.account.TwitchLogin;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchRequests;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TwitchLiveSettingActivity extends BaseReceiverActivity implements View.OnClickListener {

    /**
     * Supplies the resolution options and label and the name values read by initViews and the
     * share logic.
     */
    ResolutionPresenter liveSettings;
    TextView videoResolutionSummary;
    TextView userInfoSummary;
    /**
     * Set before the first channel fetch, so neither initViews nor a share tap starts another.
     */
    boolean userInfoRequested;
    /**
     * Records that a share tap is waiting for the channel fetch.
     */
    boolean shareRequested;
    /**
     * Text to share, built lazily by ensureShareText; it stays empty until a channel name is
     * known.
     */
    private String shareLink;
    private RelativeLayout shareVideoItem;
    private ProgressBar shareProgressBar;
    private TwitchSettings twitchAccount;
    /**
     * Its requests are tagged "twilsa", the same tag TwitchRequests.cancelRequests uses in logout
     * and onDestroy.
     */
    private TwitchApi twitchLive;

    /**
     * Receives the row chosen in the resolution dialog.
     */
    private ItemClickListener resolutionSelectListener = new OptionItemSelectListener(this);

    @Override
    protected String getQuitAffinity() {
        return "twitch";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StreamConfig liveInfo = LiveStreamManager.getInstance(this).getLiveInfo();
        // Any other config, including none, closes the screen before the layout is set, so the
        // view fields stay null.
        if (liveInfo instanceof TwitchSettings) {
            twitchAccount = (TwitchSettings) liveInfo;
        } else {
            finish();
            return;
        }

        // Must exist before initViews runs, which reads it for both summaries.
        liveSettings = new ResolutionPresenter(this);

        // liveListener is a field initialiser, so it is already set here even though it is
        // declared further down.
        twitchLive = new TwitchApi("twilsa");
        twitchLive.setListener(liveListener);

        setContentView(R.layout.durec_live_settings_activity_layout);

        initTitleBar();
        initViews();
        bindClickListeners();
    }

    /**
     * The user line prefers liveSettings.getAppVersion(), then the account's channel id, which is
     * also saved through AppSettings.saveUserName. It starts a channel fetch only when both are
     * empty; for example, an empty first value and a channel id of "abc" show "abc" with no
     * request.
     */
    private void initViews() {
        videoResolutionSummary = findViewById(R.id.live_setting_item_video_resolution_summary);
        userInfoSummary = findViewById(R.id.live_setting_item_user_info_summary);
        shareProgressBar = findViewById(R.id.live_setting_item_share_video_pb);
        shareVideoItem = findViewById(R.id.live_setting_item_share_video);

        videoResolutionSummary.setText(liveSettings.getToken());

        String channelId = twitchAccount.getChannelId();
        if (!TextUtils.isEmpty(liveSettings.getAppVersion())) {
            userInfoSummary.setText(liveSettings.getAppVersion());
        } else if (!TextUtils.isEmpty(channelId)) {
            userInfoSummary.setText(channelId);
            AppSettings.saveUserName(channelId);
        } else if (!userInfoRequested) {
            userInfoRequested = true;
            loadChannel(twitchAccount);
        }
    }

    private void initTitleBar() {
        TextView title = findViewById(R.id.durec_title);
        title.setText(R.string.durec_common_setting);
        findViewById(R.id.durec_back).setOnClickListener(new BackClickListener(this));
    }

    private void loadChannel(TwitchSettings twitchAccount) {
        twitchLive.fetchChannel(twitchAccount);
    }

    /**
     * Ids missing from the layout are skipped rather than failing.
     */
    private void bindClickListeners() {
        int[] onClickIds = {R.id.live_setting_item_video_resolution,
                R.id.live_setting_item_user_info,
                R.id.live_setting_item_logout,
                R.id.live_setting_item_share_video};


        for (int onClickId : onClickIds) {
            View item = findViewById(onClickId);
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TwitchLiveSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_setting_item_video_resolution:
                // The current label is passed as the selected option, so its row shows as
                // selected; no options are disabled and no scroll offset is applied.
                List<String> resolutions = liveSettings.getResolutions();
                showResolutionDialog(resolutions, R.string.durec_live_resolution, liveSettings.getToken(), null,
                        resolutionSelectListener, null, 0);
                break;
            case R.id.live_setting_item_logout:
                showLogoutDialog();
                break;
            case R.id.live_setting_item_share_video:
                LiveEventReporter.reportShareLive("Twitch", "settings");
                // With neither a built link nor a channel name there is nothing to share yet, so
                // the tap is remembered and a fetch starts unless one already has.
                if (TextUtils.isEmpty(shareLink) && TextUtils.isEmpty(liveSettings.getChannelName())) {
                    Logger.info("Share Live", "Share Live Link is null.");
                    shareRequested = true;
                    if (!userInfoRequested) {
                        userInfoRequested = true;
                        startFetchingShareLink();
                    }
                } else {
                    Logger.info("Share Live", "Get Share Link from Memory or SP.");
                    // A name is known but no text is built yet, so the text is built now and the
                    // item re-enabled; after ensureShareText, shareLink is non-empty because the
                    // name is.
                    if (TextUtils.isEmpty(shareLink)) {
                        ensureShareText();
                        resetShareButton();
                    }
                    shareLinkContent();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the login status, drops this screen's pending requests, logs the platform out,
     * notifies other screens through the LIVE_LOGOUT broadcast, then closes.
     */
    final void logout() {
        TwitchLogin.getInstance().onStatusChanged(true);
        TwitchRequests.cancelRequests("twilsa");

        PlatformManager.logout(this);
        Intent intent = new Intent("LIVE_LOGOUT");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("twilsa", "onDestroy");
        // Pending requests tagged twilsa are cancelled so none outlive the screen.
        TwitchRequests.cancelRequests("twilsa");
    }

    /**
     * Leaves shareLink unchanged if it is already set or the channel name is empty; otherwise it
     * formats the text from the app name and the channel name.
     */
    final void ensureShareText() {
        if (TextUtils.isEmpty(shareLink)) {
            String appName = getString(R.string.app_name);
            String username = liveSettings.getChannelName();
            if (!TextUtils.isEmpty(username)) {
                shareLink = getString(R.string.durec_share_live_stream_detail, appName,
                        username);
            }
        }
    }

    /**
     * Shows the spinner and disables the share item while the channel is fetched; resetShareButton
     * undoes both.
     */
    private void startFetchingShareLink() {
        shareProgressBar.setVisibility(View.VISIBLE);
        shareVideoItem.setClickable(false);
        twitchLive.fetchChannel(twitchAccount);
    }


    private TwitchListener liveListener = new UserNameCallback(this);

    final void shareLinkContent() {
        Logger.info("twilsa", "share content = " + shareLink);
        MediaActions.shareText(this, shareLink, null);
    }

    /**
     * Reports the logout tap when the prompt opens; LogoutDialogClickListener reports the confirm
     * separately. Cancel has no listener.
     */
    private void showLogoutDialog() {
        LiveEventReporter.reportLiveLogout("Twitch");

        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleText(null);
        dialog.setCanceledOnTouchOutside(true);

        View contentView = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) contentView.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
        contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.emoji_message)).setText(R.string.durec_log_out_prompt);

        dialog.addContent(contentView);
        dialog.setPositiveButton(R.string.durec_common_confirm, new LogoutDialogClickListener(this));
        dialog.setNegativeButton(R.string.durec_common_cancel, null);
        dialog.show();
    }

    /**
     * An option equal to selectedOption is marked selected. Otherwise, with no disabledOption it
     * is unselected, and with one it is disabled when listed, while unlisted rows keep the state a
     * new ListItem starts with. Null options give an empty dialog, and selectedPosition scrolls
     * only when it is above zero.
     */
    private void showResolutionDialog(List<String> options, int titleResId, String selectedOption,
                                      String[] disabledOption,
                                      ItemClickListener onItemClickListener, DialogInterface
                                              .OnCancelListener onCancelListener, int
                                              selectedPosition) {
        ItemView itemView = new ItemView(this);
        itemView.setItemClickListener(onItemClickListener);
        itemView.setOnCancelListener(onCancelListener);

        List<ListItem> optionItems = new ArrayList<ListItem>();

        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                ListItem item = new ListItem();
                item.title = options.get(i);
                if (TextUtils.equals(options.get(i), selectedOption)) {
                    item.state = ItemState.STATE_SELECTED;
                } else {
                    if (disabledOption != null) {
                        boolean isDisabled = Arrays.asList(disabledOption).contains(options.get(i));
                        if (isDisabled) {
                            item.state = ItemState.STATE_DISABLED;
                        }
                    } else {
                        item.state = ItemState.STATE_UNSELECTED;
                    }
                }
                optionItems.add(item);
            }
        }

        itemView.setItems(R.layout.durec_settings_radiobtn, optionItems);
        if (selectedPosition > 0) {
            itemView.setScrollOffset(selectedPosition);
        }
        itemView.setTitleText(getString(titleResId));
        itemView.show();
    }

    @Override
    public String getActivityAlias() {
        return "TwitchLiveSettingActivity";
    }

    /**
     * The null checks cover a screen that finished in onCreate before initViews ran; the spinner
     * is hidden only if it is showing.
     */
    final void resetShareButton() {
        if (shareProgressBar != null && shareProgressBar.getVisibility() == View.VISIBLE) {
            shareProgressBar.setVisibility(View.INVISIBLE);
        }
        if (shareVideoItem != null) {
            shareVideoItem.setClickable(true);
        }
    }

}
