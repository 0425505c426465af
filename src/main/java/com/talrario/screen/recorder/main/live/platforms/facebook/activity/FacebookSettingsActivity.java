/*
 * Runs the Facebook live settings screen. It shows the saved resolution, the privacy setting and
 * the account id, and handles taps to change resolution or privacy, share the stream link, or log
 * out. onCreate creates the FacebookLiveSettings store and a FacebookApi whose listener is a
 * LiveApiCallback built with this activity. It keeps the current stream config only when that
 * config is a FacebookLiveInfo. Privacy and sharing run as chains of asynchronous steps: a missing
 * live video id is requested through LiveVideoIdRequest, then FacebookApi fetches the video id,
 * the privacy or the share URL. Callback objects built with this activity can resume a chain
 * through the package-private methods. refreshPrivacy and shareLiveLink end the chains and call
 * resetShareVideoState, which restores the spinners and clickability.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.common.search.ItemState;
import com.talrario.screen.recorder.main.live.common.search.ItemView;
import com.talrario.screen.recorder.main.live.common.search.ListItem;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookApi;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.account.FacebookLoginPlatform;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.PrivacySetting;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.LiveVideoIdRequest;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookSettingsActivity extends BaseReceiverActivity implements View.OnClickListener {
    TextView videoResolutionSummary;
    TextView privacySummary;
    TextView userInfoSummary;
    private ProgressBar shareVideoProgress;
    private ProgressBar privacyProgress;
    private FrameLayout privacyLoadingContainer;
    private RelativeLayout privacyItem;
    private RelativeLayout shareVideoItem;
    private TextView shareVideoSubtitle;
    private TextView logoutSubtitle;
    /**
     * Share message cached after its first build. Once it is set, a share tap goes straight to
     * shareContent and skips the token refresh and the URL fetch.
     */
    private String shareText;
    FacebookLiveSettings settings;
    /**
     * Set only when the stream manager's current config is a FacebookLiveInfo, otherwise null. The
     * privacy and share paths read the live video id, video id, privacy and group state from it.
     */
    FacebookLiveInfo liveManager;
    /**
     * Set when the user taps privacy while the privacy value is still unknown. refreshPrivacy then
     * opens the privacy dialog instead of only updating the summary, and obtainPrivacy shows the
     * item's own spinner instead of the full loading container.
     */
    boolean privacyPending;
    FacebookApi liveController;
    /**
     * Replaced with a new ItemView each time showPrivacyRadioDialog runs.
     */
    ItemView privacyDialog;
    private ItemClickListener resolutionListener = new ResolutionSelectListener(this);
    private ItemClickListener privacyListener = new PrivacySelectListener(this);
    /**
     * The listener objects are created once per activity, each holding this activity, so their
     * callbacks can update its views and resume the fetch chains.
     */
    FacebookListener liveListener = new LiveApiCallback(this);

    @Override
    protected String getQuitAffinity() {
        return "facebook";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = new FacebookLiveSettings(this);
        this.liveController = new FacebookApi();
        // The listener is attached before any fetch can start. It is detached again in
        // onBackPressed and onDestroy.
        this.liveController.setListener(this.liveListener);
        StreamConfig streamConfig = LiveStreamManager.getInstance(this).getLiveInfo();
        // instanceof is false for null as well, so liveManager is null whenever no Facebook stream
        // config is current.
        this.liveManager = streamConfig instanceof FacebookLiveInfo ? (FacebookLiveInfo) streamConfig : null;
        setContentView(R.layout.durec_live_settings_activity_layout);
        initTitleBar();
        // initViews reads the settings object created above, so this call must stay after the
        // settings object is constructed.
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        this.videoResolutionSummary = findViewById(R.id.live_setting_item_video_resolution_summary);
        this.privacySummary = findViewById(R.id.live_setting_item_privacy_summary);
        this.userInfoSummary = findViewById(R.id.live_setting_item_user_info_summary);
        this.shareVideoProgress = findViewById(R.id.live_setting_item_share_video_pb);
        this.privacyProgress = findViewById(R.id.live_setting_item_privacy_pb);
        this.privacyLoadingContainer = findViewById(R.id.live_setting_privacy_loading_container);
        this.privacyItem = findViewById(R.id.live_setting_item_privacy);
        this.shareVideoItem = findViewById(R.id.live_setting_item_share_video);
        this.shareVideoSubtitle = findViewById(R.id.live_setting_item_share_video_subtitle);
        this.logoutSubtitle = findViewById(R.id.live_setting_item_logout_subtitle);
        this.shareVideoSubtitle.setVisibility(View.VISIBLE);
        this.logoutSubtitle.setVisibility(View.VISIBLE);
        String fb = getString(R.string.durec_common_facebook);
        this.logoutSubtitle.setText(getString(R.string.durec_fb_live_change_account_prompt, new Object[]{fb}));
        this.videoResolutionSummary.setText(this.settings.getSavedResolution());
        this.privacySummary.setText(this.settings.getPrivacyLabel(this.settings.getSavedPrivacy()));
        // With no saved platform id, the user info is loaded through a background task. Otherwise
        // the saved id is shown at once.
        if (TextUtils.isEmpty(this.settings.getPlatformId())) {
            fetchUserInfo();
        } else {
            this.userInfoSummary.setText(this.settings.getPlatformId());
        }
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.durec_title)).setText(R.string.durec_common_setting);
        findViewById(R.id.durec_back).setOnClickListener(new CloseClickListener(this));
    }

    private void fetchUserInfo() {
        TaskRunner.execute(new LoadTitleRunnable(this));
    }

    private void bindClickListeners() {
        // Ids missing from the layout are skipped by the null check. The user-info item receives
        // this listener, but onClick has no case for its id, so a tap on it reaches the default
        // branch.
        for (int id : new int[]{R.id.live_setting_item_video_resolution, R.id.live_setting_item_privacy, R.id.live_setting_item_user_info, R.id.live_setting_item_logout, R.id.live_setting_item_share_video}) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FacebookSettingsActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_setting_item_logout:
                showLogoutDialog();
                return;
            case R.id.live_setting_item_privacy:
                // While privacy is unknown, the tap only starts a fetch. The item is made
                // unclickable so repeated taps cannot start duplicate fetches;
                // resetShareVideoState makes it clickable again.
                if (TextUtils.isEmpty(this.liveManager.getPrivacy())) {
                    this.privacyPending = true;
                    this.privacyItem.setClickable(false);
                    obtainPrivacy();
                    return;
                }
                showStatusDialog();
                return;
            case R.id.live_setting_item_share_video:
                LiveEventReporter.reportShareLive("Facebook", "settings");
                // With no cached text, a stream in a group first refreshes the access token while
                // the spinner shows. Any other stream goes straight to shareVideo to fetch the
                // share URL.
                if (TextUtils.isEmpty(this.shareText)) {
                    Logger.info("Share Live", "Share Live Link is null.");
                    if (this.liveManager.hasGroup()) {
                        this.shareVideoProgress.setVisibility(View.VISIBLE);
                        AccessToken.refreshCurrentAccessTokenAsync(new TokenRefreshCallback(this));
                        return;
                    }
                    shareVideo();
                    return;
                }
                shareContent(this.shareText);
                return;
            case R.id.live_setting_item_video_resolution:
                // The resolution dialog has no disabled values and no cancel listener, and passes
                // position 0, so it does not scroll.
                showRadioDialog(this.settings.getResolutions(), R.string.durec_live_resolution, this.settings.getSavedResolution(), null, this.resolutionListener, null, 0);
                return;
            default:
                return;
        }
    }

    final void logout() {
        // Logout marks the login platform's status as changed, clears the platform login, and then
        // tells other components through a local broadcast before closing this screen.
        FacebookLoginPlatform.getInstance().onStatusChanged(true);
        PlatformManager.logout(this);
        Intent intent = new Intent("LIVE_LOGOUT");
        // LocalBroadcastManager delivers LIVE_LOGOUT only to receivers registered inside this app
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    private void showLogoutDialog() {
        LiveEventReporter.reportLiveLogout("Facebook");
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitleText(null);
        customDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) view.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.emoji_message)).setText(R.string.durec_log_out_prompt);
        customDialog.addContent(view);
        // Only the confirm button leads to logout, through a listener built with this activity.
        // The cancel button has no listener.
        customDialog.setPositiveButton(R.string.durec_common_confirm, new FacebookConfirmClickListener(this));
        customDialog.setNegativeButton(R.string.durec_common_cancel, null);
        customDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so results that arrive while the activity is finishing no longer reach
        // the listener.
        this.liveController.setListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("fblsactivity", "onDestroy");
        // Outstanding requests are cancelled before the listener is detached, so no fetch result
        // is delivered to the destroyed screen.
        this.liveController.cancelRequests();
        this.liveController.setListener(null);
    }

    private String getShareText() {
        // The text is built only when a saved title exists; it is formatted from the app name and
        // that title. If no title is saved, shareText stays unset and this returns it as it is.
        if (TextUtils.isEmpty(this.shareText)) {
            String appName = getString(R.string.app_name);
            String title = this.settings.getSavedTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareText = getString(R.string.durec_share_live_stream_detail, new Object[]{appName, title});
            }
        }
        return this.shareText;
    }

    final void showStatusDialog() {
        // Privacy options come from the settings store, and the item choices go to
        // privacyListener. No cancel listener is set.
        showPrivacyRadioDialog(this.settings.getPrivacyOptions(), R.string.durec_live_status, this.privacyListener, null);
    }

    private void obtainPrivacy() {
        Logger.info("fblsactivity", "obtainPrivacy");
        // A user-initiated fetch shows the small spinner on the privacy item. Any other fetch
        // shows the full loading container.
        if (this.privacyPending) {
            this.privacyProgress.setVisibility(View.VISIBLE);
        } else {
            this.privacyLoadingContainer.setVisibility(View.VISIBLE);
        }
        // Privacy can only be fetched for a known live video. A missing live video id is requested
        // first, with a PrivacyCallback built with this activity.
        if (TextUtils.isEmpty(this.liveManager.getLiveVideoId())) {
            LiveVideoIdRequest.getInstance().start(this.liveManager, new PrivacyCallback(this));
        } else {
            obtainPrivacyImpl();
        }
    }

    final void obtainPrivacyImpl() {
        Logger.info("fblsactivity", "obtainPrivacyImpl");
        // Each call performs at most one step, in this order: fetch the video id, then fetch the
        // privacy, then refresh the UI. The fetched results arrive through liveListener.
        if (TextUtils.isEmpty(this.liveManager.getVideoId())) {
            this.liveController.fetchVideoId(this.liveManager);
            Logger.info("fblsactivity", "getVideoId");
        } else if (TextUtils.isEmpty(this.liveManager.getPrivacy())) {
            this.liveController.fetchPrivacy(this.liveManager);
            Logger.info("fblsactivity", "getFacebookPrivacy");
        } else {
            refreshPrivacy();
        }
    }

    final void shareVideo() {
        // The share item is locked and its spinner shown until resetShareVideoState runs at the
        // end of the chain.
        this.shareVideoProgress.setVisibility(View.VISIBLE);
        this.shareVideoItem.setClickable(false);
        // This follows the same rule as the privacy chain: the live video id must exist before the
        // share URL is fetched.
        if (TextUtils.isEmpty(this.liveManager.getLiveVideoId())) {
            LiveVideoIdRequest.getInstance().start(this.liveManager, new ShareUrlCallback(this));
        } else {
            shareVideoImpl();
        }
    }

    final void shareVideoImpl() {
        this.liveController.fetchLiveVideoShareUrl(this.liveManager);
    }

    /**
     * The text is passed to MediaActions.shareText together with an EmptyFacebookCallback built
     * with this activity.
     */
    private void shareContent(String shareText) {
        Logger.info("fblsactivity", "share content = " + shareText);
        MediaActions.shareText(this, shareText, new EmptyFacebookCallback(this));
    }

    /**
     * Item state is decided in this order: the item matching curValue is selected. When
     * disableValues is given, items listed in it are disabled and the others keep ListItem's
     * default state. When disableValues is null, every item other than the current one is
     * unselected. For example, the resolution dialog passes null, so every non-current resolution
     * shows as unselected.
     */
    private void showRadioDialog(List<String> list, int titleId, String curValue, String[] disableValues, ItemClickListener listener, DialogInterface.OnCancelListener cancelListener, int position) {
        ItemView itemView = new ItemView(this);
        itemView.setItemClickListener(listener);
        itemView.setOnCancelListener(cancelListener);
        List<ListItem> listData = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ListItem item = new ListItem();
                item.title = list.get(i);
                if (TextUtils.equals(list.get(i), curValue)) {
                    item.state = ItemState.STATE_SELECTED;
                } else if (disableValues != null) {
                    if (Arrays.asList(disableValues).contains(list.get(i))) {
                        item.state = ItemState.STATE_DISABLED;
                    }
                } else {
                    item.state = ItemState.STATE_UNSELECTED;
                }
                listData.add(item);
            }
        }
        itemView.setItems(R.layout.durec_settings_radiobtn, listData);
        // An offset is applied only for a positive position; 0 leaves the list at its top.
        if (position > 0) {
            itemView.setScrollOffset(position);
        }
        itemView.setTitleText(getString(titleId));
        itemView.show();
    }

    private void showPrivacyRadioDialog(List<String> list, int titleId, ItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        this.privacyDialog = new ItemView(this);
        this.privacyDialog.setClickable(false);
        this.privacyDialog.setItemClickListener(listener);
        this.privacyDialog.setOnCancelListener(cancelListener);
        List<ListItem> listData = new ArrayList<>();
        // curValue is the privacy the user last saved locally, and getPrivacyValue gives the
        // server's value.
        String curValue = getLocalPrivacy();
        List<String> disables = new ArrayList<>();
        boolean isMatched = false;
        String selected = curValue;
        // Options listed before the server's privacy are disabled; the server's value wins
        // only when the local value was among them.
        for (String option : list) {
            if (!option.equals(getPrivacyValue())) {
                if (curValue.equals(option)) {
                    isMatched = true;
                }
                disables.add(option);
                continue;
            }
            if (isMatched) {
                FacebookPrefs.getInstance().setPrivacy(option);
                selected = option;
            }
            break;
        }
        // Four or more disabled options reset the selection to EVERYONE with nothing disabled.
        // This covers, for example, a four-option list that lacks the server value. This EVERYONE
        // selection is not written to FacebookPrefs.
        if (disables.size() >= 4) {
            selected = "EVERYONE";
            disables.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            ListItem listItem = new ListItem();
            listItem.title = this.settings.getPrivacyLabel(list.get(i));
            // A disabled item is never selected. The selected item also updates the summary text
            // and records its index in the settings store.
            if (disables.contains(list.get(i))) {
                listItem.state = ItemState.STATE_DISABLED;
            } else if (TextUtils.equals(list.get(i), selected)) {
                listItem.state = ItemState.STATE_SELECTED;
                this.privacySummary.setText(this.settings.getPrivacyLabel(selected));
                this.settings.selectPrivacy(i);
            }
            listData.add(listItem);
        }
        this.privacyDialog.setItems(R.layout.durec_settings_subhead_radiobtn, listData);
        this.privacyDialog.setTitleText(getString(titleId));
        this.privacyDialog.show();
    }

    private String getPrivacyValue() {
        String curValue = this.liveManager.getPrivacy();
        // An empty or null server privacy is treated as EVERYONE.
        return TextUtils.isEmpty(curValue) ? "EVERYONE" : curValue;
    }

    private String getLocalPrivacy() {
        return this.settings.getSavedPrivacy();
    }

    @Override
    public String getActivityAlias() {
        return "Facebook设置页";
    }

    /**
     * Null-checked because fetch callbacks may arrive before or after the views exist. Every fetch
     * ends here, so the privacy item's spinner is hidden and the item takes taps again too.
     */
    final void resetShareVideoState() {
        // The share spinner is hidden only if it is showing. INVISIBLE, rather than GONE, keeps
        // its layout space so the row does not shift.
        if (this.shareVideoProgress != null && this.shareVideoProgress.getVisibility() == View.VISIBLE) {
            this.shareVideoProgress.setVisibility(View.INVISIBLE);
        }
        if (this.shareVideoItem != null) {
            this.shareVideoItem.setClickable(true);
        }
        if (this.privacyProgress != null) {
            this.privacyProgress.setVisibility(View.INVISIBLE);
        }
        if (this.privacyItem != null) {
            this.privacyItem.setClickable(true);
        }
    }

    final void refreshPrivacy() {
        // A user-initiated fetch ends by opening the privacy dialog. Otherwise only the summary is
        // updated, from PrivacySetting's configured value. Either way the spinners and
        // clickability are then reset.
        if (this.privacyPending) {
            showStatusDialog();
        } else if (this.privacySummary != null) {
            this.privacySummary.setText(this.settings.getPrivacyLabel(PrivacySetting.getConfigValue()));
        }
        resetShareVideoState();
    }

    final void shareLiveLink() {
        // The share text is built, or taken from the cache, before the spinners are reset. When no
        // title is saved it may be empty.
        String text = getShareText();
        resetShareVideoState();
        shareContent(text);
    }
}
