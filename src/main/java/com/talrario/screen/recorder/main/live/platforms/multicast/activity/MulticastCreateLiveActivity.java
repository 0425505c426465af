/*
 * Lets the user name a multicast live stream, switch the individual platforms on or off and choose
 * the Facebook target (a page, a group or a privacy level) before going live. onCreate creates a
 * MulticastUrlBuilder and a FacebookLiveInfo and hands the builder to LiveStreamManager. It then
 * restores the group list and the saved target from FacebookPrefs so the screen shows them. A
 * start click passes the recording and network checks to startLive, which wraps both objects in a
 * MulticastLiveSession for LiveStreamManager to prepare, while updateUi switches between the busy
 * and idle layouts. Stream and token listeners are attached in onStart and detached in onStop and
 * onDestroy, and finish logs the platform out when no stream has started.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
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

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.MuxerListener;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.overlay.LiveFloatWindowManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.account.FacebookTokenManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.activity.FacebookLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.facebook.activity.FacebookSettingsActivity;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.dialog.LiveTargetDialog;
import com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.LiveVideoIdRequest;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookJsonUtil;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.target.SubTarget;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Handles clicks on the start, settings, close and target views itself; the three platform toggles
 * use a separate PlatformButtonListener instead.
 */
public class MulticastCreateLiveActivity extends BaseReceiverActivity implements View.OnClickListener {
    private static final String TAG = "mccla";
    /**
     * Created once in onCreate and registered as the live info of LiveStreamManager; startLive
     * sets its token to the stream title before the session is built.
     */
    private com.talrario.screen.recorder.main.live.platforms.multicast.session.MulticastUrlBuilder multicastLive;

    private View settingsButton;
    private View closeButton;
    ImageView accountPhoto;
    EditText streamNameInput;
    private TextView startButton;
    TextView streamPrompt;
    private View loadingView;
    int state = 0;
    /**
     * Picks the "retry" or "start" label in updateUi and which analytics event a start click
     * reports; startLive resets it to false.
     */
    boolean retryMode = false;

    private RelativeLayout targetContainer;
    private ImageView targetIcon;
    CardView targetAvatarContainer;
    TextView targetText;
    /**
     * Built by ensureGroups with the add-group entry first, extended by loadGroups from
     * preferences, shown in the target dialog and written back by saveGroups in onDestroy.
     */
    List<SubTarget> groupTargets;
    List<SubTarget> selectedTargets;
    /**
     * Holds the chosen page or group; the code here sets at most one of them and clears the other.
     * It is passed to both the target dialog and the live session.
     */
    com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo targetSelection;

    private com.talrario.screen.recorder.main.live.common.platform.listener.MessageListener liveStateListener;
    private FacebookLiveSettings targetAdapter;
    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
    private PageSelectListener selectionListener = new GroupSelectionCallback(this);
    View youtubeButton;
    private View facebookButton;
    View twitchButton;

    private String liveTitle;
    /**
     * Added to LiveStreamManager in onStart through registerStateListener and removed in
     * onDestroy, so it keeps receiving updates while the screen is stopped.
     */
    MuxerListener liveStatusListener = new LiveStartCallback(this);

    /**
     * Starts the screen through a PendingIntent rather than startActivity; NEW_TASK is needed
     * because the context may not be an activity. If the intent was cancelled, the exception is
     * swallowed and nothing opens.
     */
    public static void launch(Context c) {
        Intent intent = new Intent(c, MulticastCreateLiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PendingIntent.getActivity(c, 0x2, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
        }
    }

    /**
     * The screen only makes sense while MULTICAST is the selected platform; onCreate, onResume,
     * startLive and finish all check this.
     */
    private static boolean isMulticastPlatform() {
        return PlatformManager.getPlatform() == PlatformType.MULTICAST;
    }

    @Override
    protected String getQuitAffinity() {
        return "multicast";
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.durec_multi_create_live_layout);
        multicastLive = new com.talrario.screen.recorder.main.live.platforms.multicast.session.MulticastUrlBuilder();
        targetSelection = new com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo();

        // This runs before the platform check, so the manager holds the new builder even when the
        // activity quits straight away.
        LiveStreamManager.getInstance(this).setLiveInfo(multicastLive);

        youtubeButton = findViewById(R.id.enable_youtube);
        // A toggle starts selected when LiveToolSettings.unsupportedCall returns a non-empty
        // string for that button's index (1 here, 4 for the next button); the Facebook toggle
        // starts selected regardless.
        youtubeButton.setSelected(!TextUtils.isEmpty(LiveToolSettings.unsupportedCall(1)));

        twitchButton = findViewById(R.id.enable_twitch);
        twitchButton.setSelected(!TextUtils.isEmpty(LiveToolSettings.unsupportedCall(4)));

        facebookButton = findViewById(R.id.enable_facebook);
        facebookButton.setSelected(true);

        PlatformButtonListener mListener = new PlatformButtonListener(this);
        youtubeButton.setOnClickListener(mListener);
        twitchButton.setOnClickListener(mListener);
        facebookButton.setOnClickListener(mListener);

        // The toggles are already wired at this point, but the return skips the other view lookups
        // and setup on an activity that is finishing.
        if(!isMulticastPlatform()) {
            Logger.info(TAG, "Current platform is not multicast, quit!");
            finish();
            return;
        }
        targetAdapter = new FacebookLiveSettings(this);
        streamNameInput = findViewById(R.id.live_stream_name);
        accountPhoto = findViewById(R.id.live_account_photo);
        startButton = findViewById(R.id.live_start_button);
        settingsButton = findViewById(R.id.live_settings);
        closeButton = findViewById(R.id.live_close);
        streamPrompt = findViewById(R.id.live_stream_prompt);
        loadingView = findViewById(R.id.loading_view);

        targetContainer = findViewById(R.id.live_stream_target_container);
        targetIcon = findViewById(R.id.live_stream_target_icon);
        targetAvatarContainer = findViewById(R.id.live_stream_target_avatar_container);
        targetText = findViewById(R.id.live_stream_target);

        startButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        targetContainer.setOnClickListener(this);

        // ensureGroups must run before loadGroups, which appends to groupTargets without a null
        // check; updateTargetDisplay then needs the filled list to decide whether a saved group is
        // still known.
        ensureGroups();
        loadGroups();
        updateTargetDisplay();
        // startLive uses this hint as the stream title when the field is left empty.
        streamNameInput.setHint(getString(R.string.durec_live_with_app, getString(R.string.app_name)));
        streamNameInput.setOnClickListener(this);
        streamNameInput.addTextChangedListener(new TitleTextWatcher(this));
        registerLogoutReceiver();
        liveStateListener = new AvatarLoadListener(this);
    }

    // Shows the saved live target: a page, a known group or a privacy level.
    private void updateTargetDisplay() {
        // The stored JSON decodes to AccountInfo for a page, FacebookGroup for a group or a String
        // for a privacy level; any other result, null included, falls through to the EVERYONE
        // branch.
        Object targetLocal = FacebookJsonUtil.jsonToTarget(FacebookPrefs.getInstance().getLiveTarget());
        if (targetLocal instanceof com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo) {
            com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo selectedPage = (com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo)targetLocal;
            Logger.info(TAG, "targetLocal is page = " + selectedPage.toString());
            targetText.setText(selectedPage.name);
            targetAvatarContainer.setVisibility(View.VISIBLE);
            loadIcon(selectedPage.avatarUrl);
            targetSelection.setPage(selectedPage);
            targetSelection.setGroup(null);
        } else if (targetLocal instanceof FacebookGroup) {
            FacebookGroup group = (FacebookGroup)targetLocal;
            Logger.info(TAG, "targetLocal is group = " + group.toString());
            boolean contain = false;
            // A saved group is shown only if a FacebookGroup in groupTargets has the same id. For
            // example, saved id "42" with stored groups "7" and "42" is shown, but with only "7"
            // (or with an empty id) setTargetToEveryone resets it and rewrites the stored target.
            if (!TextUtils.isEmpty(group.id) && groupTargets != null) {
                for (SubTarget sub :groupTargets) {
                    if (sub != null && sub.value instanceof FacebookGroup) {
                        FacebookGroup g = (FacebookGroup)sub.value;
                        if (group.id.equals(g.id)) {
                            contain = true;
                            break;
                        }
                    }
                }
            }

            if (!contain) {
                setTargetToEveryone();
            } else {
                targetText.setText(group.name);
                targetAvatarContainer.setVisibility(View.VISIBLE);
                loadIcon(group.avatarUrl);
                targetSelection.setPage(null);
                targetSelection.setGroup(group);
            }
        } else if (targetLocal instanceof String) {
            // The privacy value is shown through its adapter label and stored again as the current
            // privacy, so the two preferences agree.
            targetText.setText(targetAdapter.getPrivacyLabel((String)targetLocal));
            FacebookPrefs.getInstance().setPrivacy((String)targetLocal);
            targetAvatarContainer.setVisibility(View.INVISIBLE);
            Logger.info(TAG, "targetLocal is privacy = " + targetLocal);
            targetSelection.setGroup(null);
            targetSelection.setPage(null);
        } else {
            // Stores EVERYONE as the privacy but, unlike setTargetToEveryone, leaves the stored
            // target JSON as it was.
            targetText.setText(targetAdapter.getPrivacyLabel("EVERYONE"));
            FacebookPrefs.getInstance().setPrivacy("EVERYONE");
            targetAvatarContainer.setVisibility(View.INVISIBLE);
            Logger.info(TAG, "targetLocal is unknown ! !");
            targetSelection.setGroup(null);
            targetSelection.setPage(null);
        }
    }

    private void loadGroups() {
        // Stored groups go after the add-group entry; a null decode result leaves the list
        // unchanged.
        List<SubTarget> groups = FacebookJsonUtil.jsonToGroups(FacebookPrefs.getInstance().getLiveGroup());
        if (groups != null) {
            groupTargets.addAll(groups);
        }
    }

    private void saveGroups() {
        if (groupTargets != null) {
            // Passes the whole list, the add-group entry included, to groupsToJson.
            FacebookPrefs.getInstance().setLiveGroup(FacebookJsonUtil.groupsToJson(groupTargets));
        }
    }

    final void loadIcon(String url) {
        // The same small default icon is shown while the image loads and if loading fails.
        GlideHelper.get(this).load(url).placeholder(R.drawable.durec_live_default_icon_small)
                .error(R.drawable.durec_live_default_icon_small).into(targetIcon);
    }

    public static String stripAngleBrackets(String in) {
        // Removes every '<' and '>', so "a<b>c" becomes "abc"; the pattern is compiled again on
        // each call.
        return Pattern.compile("[<>]").matcher(in).replaceAll("");
    }

    @Override
    public String getActivityAlias() {
        return "FacebookCreateLiveActivity";
    }

    private void checkNetworkAndStart() {
        // With no network it shows a toast and stops. On mobile data it shows a confirmation
        // dialog and reports a no-wifi event instead of starting, so only the other network types
        // reach startLive directly.
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            ToastUtils.showShort(R.string.durec_failed_to_stream_live_with_no_network);
            return;
        }

        if (NetworkUtils.getCoarseNetworkType(this) == NetworkUtils.TYPE_MOBILE) {
            showMobileNetworkDialog(this);
            LiveEventReporter.reportLiveNoWifi("Facebook");
            return;
        }
        startLive();
    }

    private void prepareStart() {

    }

    /**
     * Reuses the emoji dialog layout with its title hidden; the two buttons go to the confirm and
     * cancel listeners, and the dialog can be dismissed with back.
     */
    private void showMobileNetworkDialog(Context c) {
        LayoutInflater inflater = LayoutInflater.from(c);
        View v = inflater.inflate(R.layout.durec_emoji_dialog_layout, null);
        v.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ImageView delete = v.findViewById(R.id.emoji_icon);
        delete.setImageResource(R.drawable.durec_delete_dialog_icon);
        TextView message = v.findViewById(R.id.emoji_message);
        message.setText(R.string.durec_use_mobile_network_with_live_stream);
        DialogBuilder builder = new DialogBuilder(c);
        builder.setView(v).setPositiveButton(R.string.durec_common_confirm, new ConfirmLiveDialogListener(this))
                .setNegativeButton(R.string.durec_common_cancel, new CancelLiveDialogListener(this))
                .setCancelable(true).show();
    }

    /**
     * Does nothing if the platform has changed since the screen opened. The final title becomes
     * the token of both the builder and the selection, and the session gets the application
     * context rather than this activity.
     */
    final void startLive() {
        if(!isMulticastPlatform()) {
            return;
        }
        String title = this.streamNameInput.getText().toString();
        if (TextUtils.isEmpty(title)) {
            title = this.streamNameInput.getHint().toString();
        }
        this.liveTitle = title;
        Logger.info(TAG, "Start live:" + this.liveTitle);
        retryMode = false;
        // Switching to the busy layout first hides the start button, so the start cannot be
        // clicked again while preparing.
        updateUi(true, R.string.durec_connecting_to_facebook);
        prepareStart();
        Context appContext = this.getApplicationContext();

        multicastLive.setToken(title);
        targetSelection.setToken(title);
        com.talrario.screen.recorder.main.live.platforms.multicast.session.MulticastLiveSession session = new com.talrario.screen.recorder.main.live.platforms.multicast.session.MulticastLiveSession(appContext, multicastLive, targetSelection);
        LiveStreamManager.getInstance(appContext).prepare(session);
    }

    void updateUi(boolean isBusy, int statusId) {
        Logger.info(TAG, "updateUI " + isBusy);
        if (isBusy) {
            settingsButton.setVisibility(View.GONE);
            startButton.setVisibility(View.INVISIBLE);
            streamPrompt.setVisibility(View.VISIBLE);
            streamNameInput.setEnabled(false);
            targetContainer.setEnabled(false);
            this.startLoadingAnimation();
        } else {
            startButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            streamNameInput.setEnabled(true);
            targetContainer.setEnabled(true);
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }

        // A negative id clears the prompt; for example, updateUi(false, -1) restores the idle
        // layout with an empty prompt.
        if (statusId >= 0) {
            streamPrompt.setText(statusId);
        } else {
            streamPrompt.setText("");
        }

        int btnTextId = (retryMode ? R.string.durec_common_retry:R.string.durec_common_start);
        // In the busy layout the button is INVISIBLE, so isShown is false and the label stays
        // unchanged until the next idle update.
        if (startButton.isShown()) {
            startButton.setText(btnTextId);
        }
    }

    public void startLoadingAnimation() {
        // Turns counter-clockwise once every 500 ms around the view's centre, forever and at
        // constant speed; clearing first stops repeated calls from stacking animations.
        RotateAnimation rotateAnimation = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingView.clearAnimation();
        loadingView.startAnimation(rotateAnimation);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The retry or start event is reported before the recording check, so a click blocked by
        // an active recording is still counted.
        if (v == startButton) {
            if (retryMode) {
                LiveEventReporter.reportLiveRetry("Facebook");
            } else {
                LiveEventReporter.reportLiveStartClick("Facebook");
            }
            if (RecordingState.active) {
                ToastUtils.showShort(R.string.durec_can_not_start_live_while_record);
            } else {
                checkNetworkAndStart();
            }
        } else if (v == settingsButton) {
            FacebookSettingsActivity.start(this);
            LiveEventReporter.reportLiveSettings("Facebook");
        } else if (v == closeButton) {
            exitLive();
        } else if (v == targetContainer) {
            // ensureGroups ensures the dialog receives a list even when none was loaded.
            LiveTargetDialog dialog = new LiveTargetDialog(this, targetSelection);
            dialog.setListener(selectionListener);
            dialog.setData(getSelectedTargets(), ensureGroups());
            dialog.show();
            LiveEventReporter.reportLivePrivacyChange();
        }
    }

    /**
     * Uses the everyone JSON when targetToJson returns null.
     */
    String toJsonTarget(Object targetLocal) {
        JSONObject target = FacebookJsonUtil.targetToJson(targetLocal);
        String targetText = null;
        if (target != null) {
            targetText = target.toString();
        } else {
            targetText = FacebookJsonUtil.everyoneJson();
        }
        return targetText;
    }

    /**
     * A null list or an empty id counts as already present and returns true. Entries whose value
     * is not a FacebookGroup, such as the add-group entry, are skipped.
     */
    boolean containsGroup(List<SubTarget> list, String groupId) {
        if (list == null || TextUtils.isEmpty(groupId)) {
            return true;
        }

        for (SubTarget sub : list) {
            if (sub.value instanceof FacebookGroup) {
                FacebookGroup group = (FacebookGroup) sub.value;
                if (groupId.equals(group.id)) {
                    Logger.info(TAG, "has add this group 2 list");
                    return true;
                }
            }
        }
        Logger.info(TAG, "list do not contain this group");

        return false;
    }

    /**
     * A null group is ignored; otherwise the display and selection are updated and the group is
     * stored as the live target.
     */
    void setGroupTarget(FacebookGroup group) {
        if (group != null) {
            targetText.setText(group.name);
            targetText.requestLayout();
            targetAvatarContainer.setVisibility(View.VISIBLE);
            loadIcon(group.avatarUrl);
            targetSelection.setPage(null);
            targetSelection.setGroup(group);
            FacebookPrefs.getInstance().setLiveTarget(toJsonTarget(group));
        }
    }

    // Creates the group list on first use, starting with the "add group" entry.
    private List<SubTarget> ensureGroups() {
        if (groupTargets == null) {
            groupTargets = new ArrayList<SubTarget>();
            SubTarget add = new SubTarget();
            // Type 5 marks the add-group entry, whose value is a drawable id rather than a group;
            // that is why the group loops check instanceof FacebookGroup, and why
            // removeSelectedGroup looks only at type 4.
            add.type = 5;
            add.displayName = getString(R.string.durec_add_group);
            add.value = R.drawable.durec_fb_live_add_group_icon;
            groupTargets.add(add);
        }
        return groupTargets;
    }

    private List<SubTarget> getSelectedTargets() {
        // Created empty on first use and handed to the target dialog.
        if (selectedTargets == null) {
            selectedTargets = new ArrayList<SubTarget>();
        }
        return selectedTargets;
    }

    private void exitLive() {
        // The event records whether a stream was already started or prepared.
        LiveEventReporter.reportLiveTitleClose("Facebook",
                LiveStreamManager.getInstance(this).isStarted()
                        || LiveStreamManager.getInstance(this).isPrepared());
        // When idle the start button is visible and close finishes the screen; while busy it only
        // cancels the pending stream and keeps the screen open.
        if (startButton.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            LiveStreamManager.getInstance(this).cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a platform change that happened while this screen was in the background.
        if(!isMulticastPlatform()) {
            Logger.info(TAG, "Current platform is not multicast, quit!");
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the float window and listens for stream state, then points the token manager at
        // the builder that onCreate registered as the live info.
        registerStateListener();
        FacebookTokenManager manager = FacebookTokenManager.getInstance();
        manager.addListener(liveStateListener);
        manager.attachSource((LiveStreamManager.getInstance(this).getLiveInfo()));
    }

    @Override
    protected void onStop() {
        // Only the token listener is removed here; the stream listener stays until onDestroy.
        super.onStop();
        if (liveStateListener != null) {
            FacebookTokenManager.getInstance().removeListener(liveStateListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLogoutReceiver();
        unregisterStateListener();
        FacebookTokenManager.getInstance().resetFetching();
        // The group list, including any groups added during this visit, is persisted when the
        // screen is destroyed.
        saveGroups();
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving before a stream starts logs the platform out, which resets the platform choice;
        // once a stream is running the choice is kept.
        if(isMulticastPlatform() && !LiveStreamManager.getInstance(this).isStarted()) {
            PlatformManager.logout(this);
        }
    }

    private void registerLogoutReceiver() {
        // LogoutReceiver handles the local "LIVE_LOGOUT" broadcast from onCreate until onDestroy.
        IntentFilter filter = new IntentFilter("LIVE_LOGOUT");
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, filter);
    }

    private void unregisterLogoutReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back acts like the close button, so while busy it cancels the stream instead of leaving.
        exitLive();
    }

    /**
     * Gives "page_" or "group_" plus the name, or a privacy word, for the saved target. For
     * example, "SELF" gives "only me", while unknown privacy strings and undecodable targets give
     * "public".
     */
    final String getTargetLabel() {
        Object targetLocal = FacebookJsonUtil.jsonToTarget(FacebookPrefs.getInstance().getLiveTarget());
        StringBuilder sb = new StringBuilder();
        if (targetLocal instanceof com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo) {
            com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo selectedPage = (com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo)targetLocal;
            sb.append("page_").append(selectedPage.name);
        } else if (targetLocal instanceof FacebookGroup) {
            FacebookGroup group = (FacebookGroup)targetLocal;
            sb.append("group_").append(group.name);
        } else if (targetLocal instanceof String) {
            String privacyString = (String)targetLocal;
            if ("ALL_FRIENDS".equals(privacyString)) {
                sb.append("friends");
            } else if ("FRIENDS_OF_FRIENDS".equals(privacyString)) {
                sb.append("friends of friends");
            } else if ("SELF".equals(privacyString)) {
                sb.append("only me");
            } else {
                sb.append("public");
            }
        } else {
            sb.append("public");
        }

        return sb.toString();
    }

    /**
     * Resets both the privacy and the stored target, then clears the page, group and video id
     * along with any pending video id request, so nothing from the previous target carries over.
     */
    final void setTargetToEveryone() {
        FacebookPrefs.getInstance().setPrivacy("EVERYONE");
        FacebookPrefs.getInstance().setLiveTarget(FacebookJsonUtil.everyoneJson());
        
        targetText.setText(targetAdapter.getPrivacyLabel("EVERYONE"));
        targetText.requestLayout();
        targetAvatarContainer.setVisibility(View.INVISIBLE);
        targetSelection.setPage(null);
        targetSelection.setGroup(null);
        targetSelection.setVideoId(null);
        LiveVideoIdRequest.getInstance().clearTask();
    }

    final void removeSelectedGroup() {
        // Removes the first type 4 entry whose id matches the selected group. The removal happens
        // after the loop so the list is not changed while iterating, and the selection itself is
        // left untouched.
        if (targetSelection.hasGroup() && groupTargets != null) {
            FacebookGroup remove = targetSelection.getGroup();
            SubTarget found = null;
            for (SubTarget group: groupTargets) {
                if (group.type == 4) {
                    FacebookGroup fbg = (FacebookGroup)group.value;
                    if (remove.id.equals(fbg.id)) {
                        found = group;
                        break;
                    }
                }
            }
            if (found != null) {
                groupTargets.remove(found);
            }
        }
    }

    private void registerStateListener() {
        LiveStreamManager.getInstance(this).addListener(liveStatusListener);
        // The float window is shown each time the screen starts.
        LiveFloatWindowManager.getInstance(this).show();
    }

    private void unregisterStateListener() {
        LiveStreamManager.getInstance(this).removeListener(liveStatusListener);
        // The float window is destroyed only when it is not showing and no platform is selected.
        if (!LiveFloatWindowManager.getInstance(this).isShowing()
                && PlatformManager.getPlatform() == PlatformType.UNSELECTED) {
            LiveFloatWindowManager.getInstance(this).destroy();
        }
    }
}
