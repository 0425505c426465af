/*
 * Runs the YouTube live-stream setup screen. The user enters a title and description, picks a
 * privacy option and presses start. startLive then fills a YouTubeLiveSettings and hands a
 * YoutubeLiveManager to the shared LiveStreamManager, while setLiveState locks the form and spins
 * a loader. Stream callbacks, auth broadcasts and VIP-status broadcasts reach the screen through
 * helper objects built with a reference to this activity. The fields starting and retry carry
 * state between those paths: starting stops refreshVipState from showing the VIP host mid-start,
 * and retry picks the start button label. Listeners are added in onCreate, onStart and onResume
 * and removed in onStop and onDestroy.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.platform.listener.MessageListener;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.MuxerListener;
import com.talrario.screen.recorder.main.live.common.overlay.LiveFloatWindowManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YoutubeLiveSessionManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.guide.DonationGuidePopup;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YoutubeLiveManager;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.RewardButtonPresenter;
import com.talrario.screen.recorder.main.live.tools.chat.ChatServiceManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;
import com.talrario.screen.recorder.main.settings.option.OptionState;
import com.talrario.screen.recorder.main.settings.option.RadioDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class LoginActivity extends BaseReceiverActivity implements View.OnClickListener {
    private static final String TAG = "ytbcla";
    /**
     * Description cap that computeDescriptionLimit works from; the user's text plus the appended
     * default suffix must fit inside it.
     */
    private static final int MAX_DESCRIPTION_LENGTH = 5000;
    EditText titleInput;
    EditText descriptionInput;

    ImageView accountPhoto;
    private FrameLayout accountPhotoLayout;
    private TextView startButton;
    private View settingsButton;
    private View closeButton;
    private TextView statusText;
    private View loadingView;
    /**
     * Built once in onCreate; getDescriptionInput appends it to every description, and uses it as
     * the whole description when nothing else is entered.
     */
    private String defaultDescription;

    private RelativeLayout targetContainer;
    TextView targetText;
    YoutubeUploadOptions uploadOptions;
    private ItemClickListener accountListener = new AccountSelectionListener(this);
    /**
     * Cleared by startLive and onActivityResult; while true, setLiveState labels the start button
     * as retry and onClick reports the click as a retry.
     */
    boolean retry = false;
    /**
     * Written only by setLiveState; while true, refreshVipState leaves vipHost hidden so the
     * start-in-progress layout is kept.
     */
    boolean starting = false;
    YouTubeLiveSettings liveSettings;
    View rewardButton;
    private boolean relogin;
    RewardButtonPresenter rewardPresenter;
    View vipIndicator;
    View vipHost;

    private BroadcastReceiver authReceiver = new LiveAuthReceiver(this);

    private MessageListener messageListener;
    MuxerListener muxerListener = new LiveStartCallback(this);
    private BroadcastReceiver statusReceiver = new LiveStatusReceiver(this);

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch this screen. The intent is wrapped
     * in a PendingIntent with request code 2 and FLAG_UPDATE_CURRENT, so an existing one gets the
     * new relogin extra. A cancelled PendingIntent is swallowed and nothing opens.
     */
    public static void launch(Context context, boolean relogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("relogin", relogin);
        try {
            PendingIntent.getActivity(context, 2, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException ignored) {
        }
    }

    /**
     * Checked in onCreate, onResume, startLive and finish, so a platform change made elsewhere
     * closes or disables this screen.
     */
    private static boolean isYoutubePlatform() {
        return PlatformManager.getPlatform() == PlatformType.YOUTUBE;
    }

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    /**
     * A missing extra yields false; a null intent keeps the previous value.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            relogin = intent.getBooleanExtra("relogin", false);
            Logger.info(TAG, "reward reLogin:" + relogin);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check runs before setContentView, so a non-YouTube session ends here without
        // inflating views or creating settings.
        if (!isYoutubePlatform()) {
            Logger.info(TAG, "Current platform is not youtube, quit!");
            finish();
            return;
        }

        handleIntent(getIntent());

        setContentView(R.layout.durec_youtube_create_live_layout);
        liveSettings = new YouTubeLiveSettings();
        // startLive fills this same liveSettings instance just before prepare.
        LiveStreamManager.getInstance(this).setLiveInfo(liveSettings);
        uploadOptions = new YoutubeUploadOptions(this);

        rewardPresenter = new RewardButtonPresenter(this, new LoadingIndicator(this));
        rewardPresenter.start();
        titleInput = findViewById(R.id.live_stream_name);
        descriptionInput = findViewById(R.id.live_stream_desc);
        accountPhotoLayout = findViewById(R.id.live_account_photo_layout);
        accountPhoto = findViewById(R.id.live_account_photo);

        startButton = findViewById(R.id.live_start_button);
        settingsButton = findViewById(R.id.live_settings);
        rewardButton = findViewById(R.id.live_reward);

        closeButton = findViewById(R.id.live_close);
        statusText = findViewById(R.id.live_stream_status);
        loadingView = findViewById(R.id.loading_view);
        targetContainer = findViewById(R.id.live_stream_target_container);
        targetText = findViewById(R.id.live_stream_target);
        targetText.setText(uploadOptions.getPrivacyLabel(uploadOptions.getPrivacy()));

        startButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        targetContainer.setOnClickListener(this);

        // The hint is also the fallback title: getTitleInput returns it when the field is blank.
        titleInput.setHint(getString(R.string.durec_live_with_app, getString(R.string.app_name)));
        titleInput.setOnClickListener(this);
        titleInput.addTextChangedListener(new IllegalCharWatcher(this));
        defaultDescription = getString(R.string.durec_live_title_suffix, getString(R.string.app_name), "\nAndroid : https://play.google.com/store/apps/details?id=com.talrario.screenrecorder");
        // Below API 23 the description field is hidden, so getDescriptionInput reads no user text
        // and the description is just the donation text and/or the default suffix.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            descriptionInput.setVisibility(View.GONE);
        } else {
            // The limit leaves room for the suffix. For example, if "\n\n" plus defaultDescription
            // is 150 characters, the user may type at most 4850.
            int limit = computeDescriptionLimit();
            descriptionInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
            descriptionInput.addTextChangedListener(new TitleTextWatcher(this));
            descriptionInput.setHint(R.string.durec_ytb_live_description);
        }

        registerAuthReceiver();
        messageListener = new LiveMessageListener(this);
        vipIndicator = findViewById(R.id.live_vip_indicator);
        vipIndicator.setOnClickListener(new VerifiedClickListener(this));
        vipHost = findViewById(R.id.live_vip_host);
        vipHost.setOnClickListener(new ModeClickListener(this));

        showEnablePrompt();
    }

    private void showEnablePrompt() {
        // Runs once per install. The first call posts the prompt and sets the flag, so later
        // creates skip it. Posting to rewardButton defers the prompt until the view has been laid
        // out.
        if (!LiveToolSettings.isLrgEnabled()) {
            rewardButton.post(new EnablePromptRunnable(this));
            LiveToolSettings.enableLrg();
        }
    }

    /**
     * Both hints are checked independently, so both popups may be posted in the same pass.
     */
    final void showVipHints() {
        if (showLiveEmbedHint()) {
            Logger.error(TAG, "request vip LiveEmbed showed");
        }
        if (showGuideHint()) {
            Logger.error(TAG, "request vip Guide showed");
        }
    }

    /**
     * The flag is set as soon as the popup is posted, so the hint appears at most once even if the
     * host is hidden when the post runs. Visibility is checked again inside the post because
     * setLiveState may have hidden vipHost in between.
     */
    private boolean showLiveEmbedHint() {
        int vipStatus = LiveToolSettings.getVipStatus();
        boolean liveEmbed = LiveToolSettings.isLiveEmbedEnabled();
        boolean show = false;
        if (vipStatus == 2 && !liveEmbed
                && vipHost.getVisibility() == View.VISIBLE
                && !LiveToolSettings.isLiveEmbedErrorShown()) {
            vipHost.post(() -> {
                if (vipHost.getVisibility() == View.VISIBLE) {
                    showVipPopup(vipHost, R.string.durec_vip_live_embed_error);
                }
            });
            LiveToolSettings.setLiveEmbedErrorShown(true);
            show = true;
        }
        return show;
    }

    /**
     * Each call counts one check while the request-VIP button has not been clicked. The guide is
     * posted only after the counter reaches its limit, and only while the host is visible.
     */
    private boolean showGuideHint() {
        boolean show = false;
        if (!LiveToolSettings.isRequestVipClicked()) {
            LiveToolSettings.incrementVipToastCheckCount();
            if (LiveToolSettings.isVipToastCheckAtLimit()
                    && vipHost.getVisibility() == View.VISIBLE) {
                vipHost.post(new GuideHintTask(this));
                show = true;
            }
        }
        return show;
    }

    /**
     * Only applies after a VIP request was sent and the failure tip has not been shown yet;
     * posting waits for vipHost to be laid out before anchoring the popup.
     */
    final void showNotPassedHint() {
        if (LiveToolSettings.isRequestVipSentOut()
                && !LiveToolSettings.isVipGrantFailedTipsShown()
                && vipHost.getVisibility() == View.VISIBLE) {
            vipHost.post(new NotPassedHintTask(this));
        }
    }

    /**
     * Mirrors showNotPassedHint for the granted case, anchored on vipIndicator, which
     * refreshVipState shows only for active VIP users.
     */
    final void showVisibilityCheck() {
        if (LiveToolSettings.isRequestVipSentOut()
                && !LiveToolSettings.isVipGrantedTipsShown()
                && vipIndicator.getVisibility() == View.VISIBLE) {
            vipIndicator.post(new VisibilityCheckRunnable(this));
        }
    }

    /**
     * Removes every '<' and '>', for example "a<b>c" becomes "abc". The pattern is recompiled on
     * each call.
     */
    public static String stripAngleBrackets(String string) {
        return Pattern.compile("[<>]").matcher(string).replaceAll("");
    }

    /**
     * Subtracts the exact separator and suffix that getDescriptionInput appends, so the cap and
     * the appended text stay in step.
     */
    private int computeDescriptionLimit() {
        String suffix = "\n\n" + defaultDescription;
        return MAX_DESCRIPTION_LENGTH - suffix.length();
    }

    @Override
    public String getActivityAlias() {
        return "create live";
    }

    /**
     * No network shows a toast and stops. Mobile data asks for confirmation and reports the event.
     * Any other connection type starts at once.
     */
    private void checkNetworkAndStart() {
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            ToastUtils.showShort(R.string.durec_failed_to_stream_live_with_no_network);
        } else if (NetworkUtils.getCoarseNetworkType(this) == NetworkUtils.TYPE_MOBILE) {
            showMobileNetworkDialog(this);
            LiveEventReporter.reportLiveNoWifi("YouTube");
        } else {
            startLive();
        }
    }

    /**
     * Reuses the emoji dialog layout with its title hidden; confirm and cancel are handled by
     * StopLiveDialogListener and DialogDismissListener.
     */
    private void showMobileNetworkDialog(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        content.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ImageView iconView = content.findViewById(R.id.emoji_icon);
        iconView.setImageResource(R.drawable.durec_delete_dialog_icon);
        TextView msg = content.findViewById(R.id.emoji_message);
        msg.setText(R.string.durec_use_mobile_network_with_live_stream);
        new DialogBuilder(context).setView(content)
                .setPositiveButton(R.string.durec_common_confirm, new StopLiveDialogListener(this))
                .setNegativeButton(R.string.durec_common_cancel, new DialogDismissListener(this))
                .setCancelable(true)
                .show();
    }

    final void startLive() {
        if (!isYoutubePlatform()) {
            return;
        }
        // Connects the chat service only when a user id is stored.
        if (!TextUtils.isEmpty(LiveToolSettings.getUserId())) {
            ChatServiceManager.getInstance().connectInBackground(LiveToolSettings.getUserId(), null);
        }
        String title = getTitleInput();
        String description = getDescriptionInput();
        Logger.info(TAG, "Start live:" + title + " \n desc:" + description);
        // Cleared before the attempt, so only a later failure path can switch the button back to
        // retry.
        retry = false;
        // Locks the form and starts the spinner before preparing, so the form cannot be edited or
        // started again while the manager connects.
        setLiveState(true, getString(R.string.durec_connect_to_youtube));

        liveSettings.setToken(title);
        liveSettings.setTitle(description);
        String resolution = LiveSettings.getInstance().getResolution();
        Logger.info(TAG, "resolution:" + resolution);
        liveSettings.setResolution(resolution);
        Context appContext = getApplicationContext();
        // The manager gets the application context, which is not tied to this activity's
        // lifecycle.
        YoutubeLiveManager liveManager = new YoutubeLiveManager(appContext, liveSettings);
        LiveStreamManager.getInstance(appContext).prepare(liveManager);
    }

    final String getTitleInput() {
        // The text is trimmed, so input made only of whitespace, for example "   ", also falls
        // back to the hint.
        String input = titleInput.getText().toString().trim();
        input = TextUtils.isEmpty(input) ? titleInput.getHint().toString() : input;
        return input;
    }

    /**
     * With donation on and input "Hi" the result is "Hi", the donation line, then the default
     * suffix, each part separated by a blank line. With donation on and empty input, only the
     * donation line and the suffix remain. With donation off and empty input, only the suffix is
     * returned.
     */
    final String getDescriptionInput() {
        String input = descriptionInput.getText().toString();
        boolean donationEnabled = LiveToolSettings.isDonationEnabled();
        String donationStr = getString(R.string.donation_link_template_in_live_desc,
                LiveToolSettings.getLinkedAccountName());
        if (donationEnabled) {
            if (!TextUtils.isEmpty(input)) {
                donationStr = input + "\n\n" + donationStr;
            }
        } else {
            donationStr = input;
        }
        if (TextUtils.isEmpty(donationStr)) {
            return defaultDescription;
        }
        return donationStr + "\n\n" + defaultDescription;
    }

    /**
     * Starting hides settings, reward and VIP host and makes the start button INVISIBLE, which
     * keeps its layout space. Stopping restores the controls, but shows vipHost only for non-VIP
     * users. A null or empty status clears the text. The label is set only when the button is
     * shown, so in the starting state it waits for the next non-starting call.
     */
    void setLiveState(boolean isStarting, String status) {
        this.starting = isStarting;
        if (isStarting) {
            settingsButton.setVisibility(View.GONE);
            rewardButton.setVisibility(View.GONE);
            vipHost.setVisibility(View.GONE);
            startButton.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.VISIBLE);

            titleInput.setEnabled(false);
            descriptionInput.setEnabled(false);
            targetContainer.setEnabled(false);
            startLoadingAnimation();
        } else {
            startButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            rewardButton.setVisibility(View.VISIBLE);
            boolean vip = LiveToolSettings.isVipActive();
            vipHost.setVisibility(vip ? View.GONE : View.VISIBLE);

            titleInput.setEnabled(true);
            descriptionInput.setEnabled(true);
            targetContainer.setEnabled(true);
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(status)) {
            statusText.setText(status);
        } else {
            statusText.setText("");
        }
        int id = retry ? R.string.durec_common_retry : R.string.durec_common_start;
        if (startButton.isShown()) {
            startButton.setText(id);
        }
    }

    public void startLoadingAnimation() {
        // Spins counterclockwise about the view's centre, one turn every 500 ms, repeating until
        // setLiveState(false) clears it. Clearing any previous animation first keeps a repeated
        // start from stacking animations.
        RotateAnimation rotateAnimation = new RotateAnimation(0, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);// animation duration
        rotateAnimation.setRepeatCount(Animation.INFINITE);// animation repeat count
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingView.clearAnimation();
        loadingView.startAnimation(rotateAnimation);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == startButton) {
            if (retry) {
                LiveEventReporter.reportLiveRetry("YouTube");
            } else {
                LiveEventReporter.reportLiveStartClick("YouTube");
            }
            // A live stream cannot start while a screen recording is active.
            if (RecordingState.active) {
                ToastUtils.showShort(R.string.durec_can_not_start_live_while_record);
            } else {
                checkNetworkAndStart();
            }
        } else if (view == settingsButton) {
            YoutubeLiveSettingActivity.startSettingsActivity(this);
            // The muxer listener is dropped while settings are open; onStart adds it back when
            // this screen returns.
            unregisterLiveListeners();
            LiveEventReporter.reportLiveSettings("YouTube");
        } else if (view == closeButton) {
            closeOrCancel();
        } else if (view == targetContainer) {
            // disabledItems is null here, so every option other than the current privacy is shown
            // unselected.
            showSubheadChoiceDialog(uploadOptions.getPrivacyOptions(), uploadOptions.getStatusOptions(),
                    R.string.durec_live_status, uploadOptions.getPrivacy(), null, accountListener, null);
            LiveEventReporter.reportLivePrivacyChange();
        } else if (view == rewardButton) {
            LiveEventReporter.reportDonationClick();
            // Action 1 is passed to the reward presenter as is.
            rewardPresenter.performAction(1);
        }
    }

    /**
     * The report records whether the stream was already started or prepared. A visible start
     * button means the screen is idle, so it closes. Otherwise a start is in progress and only the
     * stream manager is cancelled, leaving the screen open.
     */
    private void closeOrCancel() {
        LiveEventReporter.reportLiveTitleClose("YouTube",
                LiveStreamManager.getInstance(this).isStarted()
                        || LiveStreamManager.getInstance(this).isPrepared());
        if (startButton.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            LiveStreamManager.getInstance(this).cancel();
        }
    }

    /**
     * Builds one row per item, labelled through getPrivacyLabel. The entry equal to selectedItem
     * is marked selected. Subtitles are taken by matching index when a subhead array has one or
     * two entries; other lengths add no subtitle. subheads must be non-null whenever allItems has
     * entries.
     */
    private void showSubheadChoiceDialog(List<String> allItems, List<String[]> subheads, int titleId, String selectedItem,
                                         String[] disabledItems, ItemClickListener lst, DialogInterface.OnCancelListener listener) {
        RadioDialog dlg = new RadioDialog(this);
        dlg.setItemClickListener(lst);
        dlg.setOnCancelListener(listener);
        List<OptionItem> list = new ArrayList<>();
        if (allItems != null) {
            for (int i = 0; i < allItems.size(); i++) {
                OptionItem parentItem = new OptionItem();
                parentItem.title = uploadOptions.getPrivacyLabel(allItems.get(i));
                if (TextUtils.equals(allItems.get(i), selectedItem)) {
                    parentItem.state = OptionState.STATE_SELECTED;
                } else if (disabledItems != null) {
                    if (Arrays.asList(disabledItems).contains(allItems.get(i))) {
                        parentItem.state = OptionState.STATE_DISABLED;
                    }
                } else {
                    parentItem.state = OptionState.STATE_UNSELECTED;
                }
                if (i < subheads.size()) {
                    String[] subheadItems = subheads.get(i);
                    if (subheadItems != null) {
                        if (subheadItems.length == 1) {
                            parentItem.subtitleOne = subheadItems[0];
                        } else if (subheadItems.length == 2) {
                            parentItem.subtitleOne = subheadItems[0];
                            parentItem.subtitleTwo = subheadItems[1];
                        }
                    }
                }
                list.add(parentItem);
            }
        }

        dlg.setItems(R.layout.durec_settings_subhead_radiobtn, list);
        dlg.setTitle(getString(titleId));
        dlg.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // A relogin launch reuses this instance. It restarts the reward presenter and resets the
        // form, with the privacy label set to the first option.
        if (relogin) {
            rewardPresenter.start();
            titleInput.setText("");
            descriptionInput.setText("");
            statusText.setText("");
            startButton.setText(R.string.durec_common_start);
            targetText.setText(uploadOptions.getPrivacyLabel(uploadOptions.getPrivacyOptions().get(0)));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with unregisterLiveListeners in onDestroy and on opening settings. The session
        // listener added here is removed in onStop.
        registerLiveListeners();
        YoutubeLiveSessionManager sessionManager = YoutubeLiveSessionManager.getInstance();
        sessionManager.addListener(messageListener);
        sessionManager.attachSource(liveSettings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers statusReceiver on every resume; onStop unregisters it.
        refreshVipState();
        if (!isYoutubePlatform()) {
            Logger.info(TAG, "Current platform is not youtube, quit!");
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterVipReceiver();
        if (messageListener != null) {
            YoutubeLiveSessionManager.getInstance().removeListener(messageListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterAuthReceiver();
        unregisterLiveListeners();

        YoutubeLiveSessionManager.getInstance().release();
    }

    @Override
    public void finish() {
        super.finish();
        // Closing without a started stream logs the platform out, whether the screen was idle or
        // still preparing. A running stream keeps the session. A non-YouTube session skips the
        // logout.
        if (isYoutubePlatform() && !LiveStreamManager.getInstance(this).isStarted()) {
            PlatformManager.logout(this);
        }
    }

    /**
     * Local broadcasts for logout and auth go to authReceiver from onCreate until onDestroy.
     */
    private void registerAuthReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LIVE_LOGOUT");
        filter.addAction("LIVE_AUTH");
        LocalBroadcastManager.getInstance(this).registerReceiver(authReceiver, filter);
    }

    private void unregisterAuthReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authReceiver);
    }

    /**
     * Back behaves like the close button: it closes the screen when idle and cancels the start
     * otherwise.
     */
    @Override
    public void onBackPressed() {
        closeOrCancel();
    }

    private void registerLiveListeners() {
        LiveStreamManager.getInstance(this).addListener(muxerListener);
        LiveFloatWindowManager.getInstance(this).register();
    }

    private void unregisterLiveListeners() {
        LiveStreamManager.getInstance(this).removeListener(muxerListener);

        // The float window is unregistered only when it is not showing and no platform is
        // selected, so a visible window or an active platform keeps it registered.
        if (!LiveFloatWindowManager.getInstance(this).isShowing()
                && PlatformManager.getPlatform() == PlatformType.UNSELECTED) {
            LiveFloatWindowManager.getInstance(this).unregister();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK counts. It returns the screen to idle with start
        // rather than retry and reports verification success.
        if (resultCode != RESULT_OK || requestCode != 1) {
            return;
        }
        retry = false;
        setLiveState(false, null);
        LiveEventReporter.reportLiveVeriSuccess();
    }

    void refreshVipState() {
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver,
                new IntentFilter("com.talrario.screenrecorder.action.VIP_REQUEST_STATUS_CHANGED"));
        boolean vip = LiveToolSettings.isVipActive();
        if (!starting) {
            // VIP hints are skipped while a start is in progress, since setLiveState has hidden
            // vipHost.
            vipHost.setVisibility(vip ? View.GONE : View.VISIBLE);
            showVipHints();
        }
        vipIndicator.setVisibility(vip ? View.VISIBLE : View.GONE);
        if (vip) {
            showVisibilityCheck();
        }
    }

    private void unregisterVipReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
    }

    /**
     * The popup's x is the bottom-centre x minus half the target width. For example, a
     * 200-pixel-wide target centred at x 500 gives 400; y is the target's bottom. mode is the
     * message resource passed to the popup.
     */
    void showVipPopup(View target, int mode) {
        DonationGuidePopup popup = new DonationGuidePopup(this);
        Point point = FloatingWindowUtils.getBottomCenterPoint(target);
        popup.showAt(point.x - target.getWidth() / 2, point.y);
        popup.showMessage(mode);
    }
}
