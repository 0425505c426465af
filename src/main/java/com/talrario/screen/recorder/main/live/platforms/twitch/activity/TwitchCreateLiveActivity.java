/*
 * Screen where the user names a Twitch stream, picks a category and starts streaming, with buttons
 * to open settings or close. A start tap passes the recording check and checkNetworkAndStart, then
 * reaches startLive, which writes the title into the shared TwitchSettings and hands a
 * TwitchLiveRequest to LiveStreamManager. updateUi shows progress by swapping the editable form
 * for a spinner and status text. The TwitchSettings instance comes from LiveStreamManager and is
 * also passed to the category dialog. Account and stream listeners are attached in onStart and
 * removed in onStop or onDestroy, and leaving through finish logs the platform out unless a stream
 * has started.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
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
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.common.overlay.LiveFloatWindowManager;
import com.talrario.screen.recorder.main.live.platforms.twitch.account.TwitchAccountManager;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchUserJson;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchLiveRequest;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.search.CategorySearchDialog;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

public class TwitchCreateLiveActivity extends BaseReceiverActivity implements View.OnClickListener {

    /**
     * Holds the typed title; when it is empty, startLive falls back to the hint set in onCreate.
     */
    EditText streamNameInput;
    ImageView accountPhoto;

    int attemptCount = 0;
    /**
     * Selects Retry over Start as the start button label in updateUi and picks which click event
     * onClick reports; startLive clears it on each new attempt.
     */
    boolean isRetry = false;
    /**
     * Registered for the LIVE_LOGOUT local broadcast that TwitchLiveSettingActivity.logout sends,
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    private TextView startButton;
    private View settingsButton;
    private View closeButton;
    private TextView statusText;
    private View loadingView;
    private RelativeLayout categoryContainer;
    private TextView categoryText;
    /**
     * Shared Twitch stream config taken from LiveStreamManager in onCreate; startLive writes the
     * title into it and updateCategory writes the category key.
     */
    private TwitchSettings liveStreamer;

    private MessageListener twitchListener;
    /**
     * Added to LiveStreamManager in registerLiveStateListener from onStart and removed in
     * onDestroy.
     */
    MuxerListener liveStatusListener = new LiveStateListener(this);

    /**
     * Launches the screen through a PendingIntent with request code 2; FLAG_ACTIVITY_NEW_TASK lets
     * a non-activity context start it. If the pending intent has been cancelled, nothing is
     * launched.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TwitchCreateLiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
        }
    }

    /**
     * Re-checked in onCreate, onResume, startLive and finish, so the screen closes or does nothing
     * once another platform is selected.
     */
    private static boolean isTwitchPlatform() {
        return PlatformManager.getPlatform() == PlatformType.TWITCH;
    }

    @Override
    protected String getQuitAffinity() {
        return "twitch";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_twitch_create_live_layout);

        // A non-Twitch platform closes the screen before any view is bound, and finish then skips
        // the logout because the platform is not Twitch.
        if (!isTwitchPlatform()) {
            Logger.info("twcla", "Current platform is not twitch, quit!");
            finish();
        } else {

            StreamConfig liveInfo = LiveStreamManager.getInstance(this).getLiveInfo();
            // Any other config type, including null, closes the screen early with no views bound,
            // so the rest of onCreate must not run.
            if (liveInfo instanceof TwitchSettings) {
                this.liveStreamer = (TwitchSettings) liveInfo;
            } else {
                finish();
                return;
            }

            streamNameInput = findViewById(R.id.live_stream_name);
            accountPhoto = findViewById(R.id.live_account_photo);

            startButton = findViewById(R.id.live_start_button);
            settingsButton = findViewById(R.id.live_settings);
            closeButton = findViewById(R.id.live_close);

            statusText = findViewById(R.id.live_stream_status);
            loadingView = findViewById(R.id.loading_view);
            categoryContainer = findViewById(R.id.live_stream_category_container);
            categoryText = findViewById(R.id.live_stream_category_tv);


            startButton.setOnClickListener(this);
            settingsButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            categoryContainer.setOnClickListener(this);

            // The hint doubles as the default stream title and is built from the app name.
            String defaultName = getString(R.string.durec_live_with_app,
                    getString(R.string.app_name));
            streamNameInput.setHint(defaultName);
            streamNameInput.setOnClickListener(this);
            streamNameInput.addTextChangedListener(new TitleTextWatcher(this));

            // Unregistered only in onDestroy, so the receiver stays active while the activity is
            // stopped.
            registerLogoutReceiver();

            // Created after the views exist; onStart subscribes it to TwitchAccountManager and
            // onStop removes it.
            twitchListener = new ChannelIconLoader(this);

            // Restores the saved category; if fromJson yields null, updateCategory shows the
            // choose-category prompt and clears the stored key.
            updateCategory(TwitchUserJson.fromJson(TwitchLiveSettings.getInstance().getCategory()));
        }
    }

    @Override
    public String getActivityAlias() {
        return "TwitchCreateLiveActivity";
    }

    /**
     * Refuses to start without a network and shows a toast instead; on any non-mobile connection
     * type it starts at once.
     */
    private void checkNetworkAndStart() {
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            ToastUtils.showShort(R.string.durec_failed_to_stream_live_with_no_network);
            return;
        }

        // On mobile data the user must confirm in a dialog before startLive runs.
        boolean usingMobileNetwork = NetworkUtils.getCoarseNetworkType(this) == NetworkUtils.TYPE_MOBILE;
        if (usingMobileNetwork) {
            showMobileNetworkDialog(this);
            // The no-Wi-Fi event is reported when the dialog opens, not when the user answers it.
            LiveEventReporter.reportLiveNoWifi("Twitch");
        } else {
            startLive();
        }
    }

    /**
     * Builds the warning from the shared emoji dialog layout with its title hidden; confirm goes
     * to CancelDialogListener and cancel to ExitDialogListener.
     */
    private void showMobileNetworkDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
        ((TextView) view.findViewById(R.id.emoji_message)).setText(R.string.durec_use_mobile_network_with_live_stream);

        new DialogBuilder(context)
                .setView(view)
                .setPositiveButton(R.string.durec_common_confirm, new CancelDialogListener(this))
                .setNegativeButton(R.string.durec_common_cancel, new ExitDialogListener(this))
                .setCancelable(true)
                .show();
    }

    /**
     * Does nothing once the platform is no longer Twitch. An empty field sends the hint text as
     * the title, and typed text is used as it stands.
     */
    final void startLive() {
        if (isTwitchPlatform()) {
            String inputTitle = streamNameInput.getText().toString();
            String title = TextUtils.isEmpty(inputTitle) ? streamNameInput.getHint().toString() : inputTitle;
            Logger.info("twcla", "Start live:" + title);
            // Clears the retry state for this attempt; updateUi reads it when it picks the button
            // label.
            isRetry = false;
            // Locks the form and starts the spinner before the request is prepared, so the title
            // and category cannot be edited mid-connect.
            showStatus(true, R.string.durec_connect_to_twitch);
            liveStreamer.setToken(title);

            // The application context keeps the request from holding a reference to this activity.
            TwitchLiveRequest twitchRequest = new TwitchLiveRequest(getApplicationContext(), liveStreamer);
            LiveStreamManager.getInstance(this).prepare(twitchRequest);
        }
    }

    /**
     * A negative resId means no status text; for example, showStatus(false, -1) restores the form
     * with an empty status line.
     */
    void showStatus(boolean show, int resId) {
        String status = resId >= 0 ? getString(resId) : "";
        updateUi(show, status);
    }

    /**
     * True hides settings and makes the start button INVISIBLE so it keeps its space, disables
     * title and category, and spins the loader; false reverses all of this and hides the loader.
     */
    void updateUi(boolean live, String status) {
        Logger.info("twcla", "updateUI " + live);
        if (live) {
            settingsButton.setVisibility(View.GONE);
            startButton.setVisibility(View.INVISIBLE);

            statusText.setVisibility(View.VISIBLE);
            streamNameInput.setEnabled(false);
            categoryContainer.setClickable(false);
            startLoadingAnimation();
        } else {
            startButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            streamNameInput.setEnabled(true);
            categoryContainer.setClickable(true);
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        statusText.setText(status);

        // The label is applied only while the button is shown, so while live the INVISIBLE button
        // keeps its old text until the form returns.
        int startBtnNormalResId = isRetry ? R.string.durec_common_retry : R.string.durec_common_start;
        if (startButton.isShown()) {
            startButton.setText(startBtnNormalResId);
        }
    }

    /**
     * Turns the loader once every 500 ms about its own centre, repeating forever at a constant
     * rate; the negative end angle makes it turn counterclockwise. Clearing first drops any
     * rotation already running.
     */
    public void startLoadingAnimation() {
        Animation rotateAnimation = new RotateAnimation(0, -360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingView.clearAnimation();
        loadingView.startAnimation(rotateAnimation);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The click event is reported before the recording check, so blocked attempts are counted
        // too.
        if (v == startButton) {
            if (isRetry) {
                LiveEventReporter.reportLiveRetry("Twitch");
            } else {
                LiveEventReporter.reportLiveStartClick("Twitch");
            }
            // Streaming is refused while a recording is active.
            if (RecordingState.active) {
                ToastUtils.showShort(R.string.durec_can_not_start_live_while_record);
            } else {
                checkNetworkAndStart();
            }
        } else if (v == settingsButton) {
            TwitchLiveSettingActivity.start(this);
            LiveEventReporter.reportLiveSettings("Twitch");
        } else if (v == closeButton) {
            onExitRequested();
        } else if (v == categoryContainer) {
            // The dialog gets the shared settings, and GameSelectListener receives the choice.
            CategorySearchDialog categoryDialog = new CategorySearchDialog(this, liveStreamer);
            categoryDialog.setCallback(new GameSelectListener(this));
            categoryDialog.show();
            LiveEventReporter.reportLiveCategory("Twitch");
        }
    }

    /**
     * The category's key is both the shown text and the value stored through setUserId; null
     * clears that value and shows the choose-category prompt. requestLayout re-measures the label
     * for its new text.
     */
    void updateCategory(KeyValue newCategory) {
        TwitchSettings twitchLiveStreamer = liveStreamer;

        if (newCategory == null) {
            Logger.info("twcla", "category is null.....");
            categoryText.setText(R.string.durec_live_choose_category);
            twitchLiveStreamer.setUserId(null);
        } else {
            categoryText.setText(newCategory.key);
            twitchLiveStreamer.setUserId(newCategory.key);
            Logger.info("twcla", "category is " + newCategory.key);
        }
        categoryText.requestLayout();
    }

    /**
     * The start button is VISIBLE only when the form is idle, so closing then finishes the screen.
     * While connecting or live, the first close cancels the stream and the screen stays open. The
     * reported flag tells whether a stream was started or prepared.
     */
    private void onExitRequested() {
        LiveEventReporter.reportLiveTitleClose("Twitch",
                LiveStreamManager.getInstance(this).isStarted()
                        || LiveStreamManager.getInstance(this).isPrepared());
        if (startButton.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            LiveStreamManager.getInstance(this).cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes the screen if another platform was chosen while it was in the background.
        if (!isTwitchPlatform()) {
            Logger.info("twcla", "Current platform is not twitch, quit!");
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached on every start, and the account manager is pointed at the current
        // live info.
        registerLiveStateListener();
        TwitchAccountManager twitchAccountManager = TwitchAccountManager.getInstance();
        twitchAccountManager.addListener(twitchListener);
        twitchAccountManager.attachSource(LiveStreamManager.getInstance(this).getLiveInfo());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // twitchListener is null when onCreate finished early, leaving nothing to remove; any
        // pending account request is cancelled along with it.
        if (twitchListener != null) {
            TwitchAccountManager twitchAccountManager = TwitchAccountManager.getInstance();
            twitchAccountManager.removeListener(twitchListener);
            twitchAccountManager.cancelRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLogoutReceiver();
        unregisterLiveStateListener();
        TwitchAccountManager.getInstance().resetFetching();
    }

    /**
     * Runs super.finish first, then logs the platform out unless a stream has started. Leaving an
     * idle screen drops the Twitch session, while a running stream keeps it.
     */
    @Override
    public void finish() {
        super.finish();
        if (isTwitchPlatform() && !LiveStreamManager.getInstance(this).isStarted()) {
            PlatformManager.logout(this);
        }
    }

    /**
     * LIVE_LOGOUT matches the action that TwitchLiveSettingActivity.logout broadcasts locally.
     */
    private void registerLogoutReceiver() {
        IntentFilter logoutIntentFilter = new IntentFilter("LIVE_LOGOUT");
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, logoutIntentFilter);
    }

    private void unregisterLogoutReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);

    }

    /**
     * Back behaves like the close button: it cancels an active connection instead of leaving.
     */
    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * Also registers the floating live window manager.
     */
    private void registerLiveStateListener() {
        LiveStreamManager.getInstance(this).addListener(liveStatusListener);
        LiveFloatWindowManager.getInstance(this).register();
    }

    /**
     * The floating window manager is unregistered only when its window is not showing and no
     * platform is selected, so a visible window or a selected platform keeps it registered.
     */
    private void unregisterLiveStateListener() {
        LiveStreamManager.getInstance(this).removeListener(liveStatusListener);
        if (!LiveFloatWindowManager.getInstance(this).isShowing()
                && PlatformManager.getPlatform() == PlatformType.UNSELECTED) {
            LiveFloatWindowManager.getInstance(this).unregister();
        }
    }

}
