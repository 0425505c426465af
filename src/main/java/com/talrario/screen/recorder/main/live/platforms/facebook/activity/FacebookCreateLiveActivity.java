/*
 * Shows the screen where the user names a Facebook live stream, picks where it goes, and starts
 * it. onCreate builds the target list first: an add-group entry, then the groups saved in
 * FacebookPrefs. Only then does refreshTarget read the saved target, so a saved group is kept only
 * if it is in that list. The chosen page, group or privacy is held in one FacebookLiveInfo, which
 * is shared with LiveStreamManager, FacebookTokenManager and the target dialog, and startLive
 * passes it to a FacebookLiveStarter. updateUi switches the controls between the idle and
 * connecting states, and finish logs the platform out unless a stream has started.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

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
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.overlay.LiveFloatWindowManager;
import com.talrario.screen.recorder.main.live.common.platform.listener.MessageListener;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.MuxerListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.account.FacebookTokenManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.dialog.LiveTargetDialog;
import com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookJsonUtil;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveStarter;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.LiveVideoIdRequest;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.ui.target.SubTarget;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Listens for clicks on the start, settings, close and target views. It finishes itself when the
 * LIVE_LOGOUT local broadcast arrives.
 */
public class FacebookCreateLiveActivity extends BaseReceiverActivity implements View.OnClickListener {
    int counter = 0;
    /**
     * Chooses the start button's label (retry or start) and which click event onClick reports.
     * startLive resets it to false.
     */
    boolean isRetryMode = false;
    CardView targetAvatarContainer;
    EditText streamNameInput;
    ImageView accountPhoto;
    TextView streamPrompt;
    TextView targetText;
    /**
     * Lazily created by getTargetOptions with the add-group entry at index 0. Saved groups are
     * appended to it, and it is written back to FacebookPrefs in onDestroy.
     */
    List<SubTarget> targetOptions;
    List<SubTarget> privacyOptions;
    /**
     * The single live-target holder for this screen. It is set into LiveStreamManager in onCreate
     * and attached to FacebookTokenManager in onStart. refreshTarget, applyGroupTarget and
     * applyEveryoneTarget keep at most one of page or group set on it.
     */
    FacebookLiveInfo targetHolder;
    private View settingsButton;
    private TextView startButton;
    private View loadingView;
    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
    private ImageView targetIcon;
    private RelativeLayout targetContainer;
    private FacebookLiveSettings privacyFormatter;
    private MessageListener liveStateListener;
    private View closeButton;
    private PageSelectListener targetPickerListener =
            new LiveTargetSelectListener(this);
    MuxerListener accountListener =
            new LiveStartCallback(this);

    /**
     * Starts the activity in a new task by sending a PendingIntent with request code 2.
     * FLAG_UPDATE_CURRENT reuses a matching pending intent. A CanceledException is swallowed, so a
     * failed send just shows nothing.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context,
                FacebookCreateLiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            PendingIntent.getActivity(context, 2,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
            //disregarded
        }
    }

    private static boolean isFacebookPlatform() {
        return PlatformManager.getPlatform() == PlatformType.FACEBOOK;
    }

    @Override
    protected String getQuitAffinity() {
        return "facebook";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the platform check, so a non-Facebook start still inflates the
        // layout and then finishes at once.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.durec_facebook_create_live_layout);
        if (!isFacebookPlatform()) {
            Logger.info("fbcla", "Current platform is not facebook, quit!");
            finish();
            return;
        }

        targetHolder = new FacebookLiveInfo();
        // The same holder object is registered with LiveStreamManager, so later setPage, setGroup
        // and setToken calls on it are seen by the stream without registering it again.
        LiveStreamManager.getInstance(this).setLiveInfo(targetHolder);

        privacyFormatter = new FacebookLiveSettings(this);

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

        // Order matters: getTargetOptions creates targetOptions, which loadGroupOptions appends
        // to. refreshTarget then checks a saved group against that filled list.
        getTargetOptions();
        loadGroupOptions();
        refreshTarget();

        // The hint doubles as the default stream title: startLive uses it when the input is empty.
        streamNameInput.setHint(getString(R.string.durec_live_with_app, getString(R.string.app_name)));
        streamNameInput.setOnClickListener(this);
        streamNameInput.addTextChangedListener(new TitleTextWatcher(this));

        registerLogoutReceiver();
        // Created last, after the views exist. onStart registers it with FacebookTokenManager and
        // onStop removes it.
        liveStateListener = new AvatarLoadCallback(this);
    }

    /**
     * Rebuilds the target row from the target JSON saved in FacebookPrefs. A page is shown with
     * its avatar. A group is shown only if its id is among the group entries in targetOptions;
     * otherwise the target falls back to EVERYONE. A privacy string is shown as its label, and
     * anything else is treated as EVERYONE.
     */
    private void refreshTarget() {
        Object targetLocal = FacebookJsonUtil.jsonToTarget(FacebookPrefs.getInstance().getLiveTarget());
        if (targetLocal instanceof AccountInfo) {
            AccountInfo person = (AccountInfo) targetLocal;
            Logger.info("fbcla", "targetLocal is page = " + person.toString());
            targetText.setText(person.name);
            targetAvatarContainer.setVisibility(View.VISIBLE);
            loadAvatar(person.avatarUrl);
            targetHolder.setPage(person);
            targetHolder.setGroup(null);
        } else if (targetLocal instanceof FacebookGroup) {
            FacebookGroup group = (FacebookGroup) targetLocal;
            Logger.info("fbcla", "targetLocal is group = " + group.toString());
            boolean has = false;
            // A group with an empty id, or a null targetOptions, leaves has false, so the target
            // is reset to EVERYONE.
            if (!TextUtils.isEmpty(group.id) && targetOptions != null) {
                for (SubTarget sub : targetOptions) {
                    if (sub != null && sub.value instanceof FacebookGroup) {
                        if (group.id.equals(((FacebookGroup) sub.value).id)) {
                            has = true;
                            break;
                        }
                    }
                }
            }
            if (!has)
                applyEveryoneTarget();
            else {
                targetText.setText(group.name);
                targetAvatarContainer.setVisibility(View.VISIBLE);
                loadAvatar(group.avatarUrl);
                targetHolder.setPage(null);
                targetHolder.setGroup(group);
            }
        } else if (targetLocal instanceof String) {
            String privacy = (String) targetLocal;
            targetText.setText(privacyFormatter.getPrivacyLabel(privacy));
            // The privacy string is written back to prefs so the stored privacy matches the shown
            // label.
            FacebookPrefs.getInstance().setPrivacy(privacy);
            targetAvatarContainer.setVisibility(View.INVISIBLE);
            Logger.info("fbcla", "targetLocal is privacy = " + targetLocal);
            targetHolder.setGroup(null);
            targetHolder.setPage(null);
        } else {
            String privacy = "EVERYONE";
            targetText.setText(privacyFormatter.getPrivacyLabel(privacy));
            FacebookPrefs.getInstance().setPrivacy(privacy);
            targetAvatarContainer.setVisibility(View.INVISIBLE);
            Logger.info("fbcla", "targetLocal is unknown ! !");
            targetHolder.setGroup(null);
            targetHolder.setPage(null);
        }
    }

    private void loadGroupOptions() {
        String json = FacebookPrefs.getInstance().getLiveGroup();
        List<SubTarget> groupOptions = FacebookJsonUtil.jsonToGroups(json);
        // A null result (for example, nothing saved) leaves only the add-group entry. This relies
        // on getTargetOptions having already created targetOptions.
        if (groupOptions != null) {
            targetOptions.addAll(groupOptions);
        }
    }

    /**
     * Persists the whole targetOptions list so loadGroupOptions can restore it on the next launch.
     */
    private void saveGroupOptions() {
        if (targetOptions != null) {
            String json = FacebookJsonUtil.groupsToJson(targetOptions);
            FacebookPrefs.getInstance().setLiveGroup(json);
        }
    }

    /**
     * Loads the target's avatar into targetIcon. The small default icon is used both while loading
     * and on error.
     */
    final void loadAvatar(String photoUrl) {
        GlideHelper.get(this)
                .load(photoUrl)
                .placeholder(R.drawable.durec_live_default_icon_small)
                .error(R.drawable.durec_live_default_icon_small)
                .into(targetIcon);
    }

    /**
     * Removes every '<' and '>' character, so "a<b>c" becomes "abc". The pattern is compiled on
     * each call.
     */
    public static String stripAngleBrackets(String time) {
        Pattern tag = Pattern.compile("[<>]");
        Matcher tm = tag.matcher(time);
        return tm.replaceAll("");
    }

    @Override
    public String getActivityAlias() {
        return "FacebookCreateLiveActivity";
    }

    /**
     * Checks connectivity first. With no network it only shows a toast. On mobile data it asks for
     * confirmation with a dialog and reports the event instead of starting. Otherwise it starts
     * directly.
     */
    private void tryStartLive() {
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            ToastUtils.showShort(R.string.durec_failed_to_stream_live_with_no_network);
        } else if (NetworkUtils.getCoarseNetworkType(this) == NetworkUtils.TYPE_MOBILE) {
            // type 4: on mobile data, ask before streaming
            showMobileDataDialog(this);
            LiveEventReporter.reportLiveNoWifi("Facebook");
        } else {
            startLive();
        }
    }

    /**
     * Reuses the emoji dialog layout with its title hidden. The confirm and cancel buttons get the
     * LogoutConfirmListener and LogoutCancelListener handlers, and the dialog can be dismissed
     * without choosing.
     */
    private void showMobileDataDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        dialogView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((ImageView) dialogView.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
        ((TextView) dialogView.findViewById(R.id.emoji_message)).setText(R.string.durec_use_mobile_network_with_live_stream);

        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setView(dialogView)
                .setPositiveButton(R.string.durec_common_confirm, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.durec_common_cancel, new LogoutCancelListener(this))
                .setCancelable(true)
                .show();
    }

    /**
     * Does nothing if the platform has changed away from Facebook. Otherwise it uses the typed
     * title, or the hint when the title is empty. It switches the UI to connecting and puts the
     * title on the holder through setToken. It then asks LiveStreamManager to prepare a
     * FacebookLiveStarter built with the application context.
     */
    final void startLive() {
        if (isFacebookPlatform()) {
            String topic = streamNameInput.getText().toString();
            if (TextUtils.isEmpty(topic)) {
                topic = streamNameInput.getHint().toString();
            }
            // Cleared before updateUi so the button label is computed for a fresh attempt.
            isRetryMode = false;
            updateUi(true, R.string.durec_connecting_to_facebook);
            Logger.info("fbcla", "Start live:" + topic);
            targetHolder.setToken(topic);

            Context context = getApplicationContext();
            FacebookLiveStarter starter = new FacebookLiveStarter(context, targetHolder);
            LiveStreamManager.getInstance(context).prepare(starter);
        }
    }

    /**
     * With isConnecting true, the start and settings buttons are hidden, input is disabled and the
     * spinner starts. With false, they return and the spinner stops. A negative messageId clears
     * the prompt text.
     */
    void updateUi(boolean isConnecting, int messageId) {
        Logger.info("fbcla", "updateUI " + isConnecting);
        if (isConnecting) {
            settingsButton.setVisibility(View.GONE);
            startButton.setVisibility(View.INVISIBLE);
            streamPrompt.setVisibility(View.VISIBLE);
            streamNameInput.setEnabled(false);
            targetContainer.setEnabled(false);
            startLoadingAnimation();
        } else {
            startButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            streamNameInput.setEnabled(true);
            targetContainer.setEnabled(true);
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        if (messageId >= 0) {
            streamPrompt.setText(messageId);
        } else {
            streamPrompt.setText("");
        }
        int startBtnTxt = isRetryMode ? R.string.durec_common_retry : R.string.durec_common_start;
        // While connecting, the start button is INVISIBLE, so isShown is false and its label is
        // left alone. For example, updateUi(false, -1) with isRetryMode true shows the button with
        // the retry label and an empty prompt.
        if (startButton.isShown()) {
            startButton.setText(startBtnTxt);
        }
    }

    public void startLoadingAnimation() {
        // Rotates counter-clockwise around the view's centre. Each turn takes 500 ms, it repeats
        // without end, and it runs at constant speed. clearAnimation first keeps repeated calls
        // from stacking.
        RotateAnimation rotateAnimation = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingView.clearAnimation();
        loadingView.startAnimation(rotateAnimation);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            // The retry or start event is reported before the recording check, so it is counted
            // even when the start is refused.
            if (isRetryMode) {
                LiveEventReporter.reportLiveRetry("Facebook");
            } else {
                LiveEventReporter.reportLiveStartClick("Facebook");
            }
            if (RecordingState.active) {
                ToastUtils.showShort(R.string.durec_can_not_start_live_while_record);
            } else {
                tryStartLive();
            }
        } else if (v == settingsButton) {
            FacebookSettingsActivity.start(this);
            LiveEventReporter.reportLiveSettings("Facebook");
        } else if (v == closeButton) {
            closeOrBack();
        } else if (v == targetContainer) {
            LiveTargetDialog dialog = new LiveTargetDialog(this, targetHolder);
            dialog.setListener(targetPickerListener);
            // getTargetOptions returns the same list the activity saves, so changes the dialog
            // makes to it are persisted in onDestroy.
            dialog.setData(getPrivacyOptions(),
                    getTargetOptions());
            dialog.show();
            LiveEventReporter.reportLivePrivacyChange();
        }
    }

    /**
     * Falls back to the EVERYONE JSON when the target cannot be converted, so the saved target is
     * never null.
     */
    String targetToJson(Object target) {
        JSONObject jo = FacebookJsonUtil.targetToJson(target);
        if (jo != null) {
            return jo.toString();
        } else
            return FacebookJsonUtil.everyoneJson();
    }

    /**
     * Returns true when the list is null or groupId is empty, not only when a matching group entry
     * is found. Non-group entries, such as the add-group item, are skipped.
     */
    boolean containsGroup(List<SubTarget> groups, String groupId) {
        if (groups != null && !TextUtils.isEmpty(groupId)) {
            for (SubTarget sub : groups) {
                if (sub.value instanceof FacebookGroup) {
                    if (groupId.equals(((FacebookGroup) sub.value).id)) {
                        Logger.info("fbcla", "has add this group 2 list");
                        return true;
                    }
                }
            }
            Logger.info("fbcla", "list do not contain this group");
            return false;
        }
        return true;
    }

    /**
     * A null group is ignored. Otherwise it shows the group with its avatar, clears any page on
     * the holder, and saves the group as the live target.
     */
    void applyGroupTarget(FacebookGroup group) {
        if (group != null) {
            targetText.setText(group.name);
            targetText.requestLayout();

            targetAvatarContainer.setVisibility(View.VISIBLE);
            loadAvatar(group.avatarUrl);
            targetHolder.setPage(null);
            targetHolder.setGroup(group);

            FacebookPrefs.getInstance().setLiveTarget(targetToJson(group));
        }
    }

    /**
     * Lazy: the first call creates the list with the add-group entry. Later calls return the same
     * instance.
     */
    private List<SubTarget> getTargetOptions() {
        if (targetOptions == null) {
            targetOptions = new ArrayList<>();
            SubTarget addGroup = new SubTarget();
            // type 5 marks the "add group" entry
            addGroup.type = 5;
            addGroup.displayName = getString(R.string.durec_add_group);
            addGroup.value = R.drawable.durec_fb_live_add_group_icon;
            targetOptions.add(addGroup);
        }
        return targetOptions;
    }

    /**
     * Created empty on first use. The same instance is handed to the dialog each time.
     */
    private List<SubTarget> getPrivacyOptions() {
        if (privacyOptions == null) {
            privacyOptions = new ArrayList<>();
        }
        return privacyOptions;
    }

    /**
     * Reports whether a stream is started or prepared. A visible start button means the screen is
     * idle, so it closes. Otherwise, while connecting or live, it cancels the stream through
     * LiveStreamManager and stays open.
     */
    private void closeOrBack() {
        LiveEventReporter.reportLiveTitleClose("Facebook", LiveStreamManager.getInstance(this).isStarted()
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
        // Repeats the onCreate check, so returning to the screen after the platform changed closes
        // it.
        if (!isFacebookPlatform()) {
            Logger.info("fbcla", "Current platform is not facebook, quit!");
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on each start. These listeners are removed only in onDestroy, through
        // unregisterLiveListeners.
        registerLiveListeners();
        FacebookTokenManager mgr = FacebookTokenManager.getInstance();
        mgr.addListener(liveStateListener);
        // Hands the shared holder to the token manager. The token listener itself is removed again
        // in onStop.
        mgr.attachSource(targetHolder);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (liveStateListener != null)
            FacebookTokenManager.getInstance().removeListener(liveStateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLogoutReceiver();

        unregisterLiveListeners();
        // saveGroupOptions runs last, after the listeners and fetch state are cleared, so the
        // groups collected during the session are persisted.
        FacebookTokenManager.getInstance().resetFetching();
        saveGroupOptions();
    }

    @Override
    public void finish() {
        // Also reached from the logout broadcast and the close button. The platform is logged out
        // only when no stream has started, so closing while live keeps the session.
        super.finish();
        if (isFacebookPlatform() && !LiveStreamManager.getInstance(this).isStarted()) {
            PlatformManager.logout(this);
        }
    }

    private void registerLogoutReceiver() {
        IntentFilter filter = new IntentFilter("LIVE_LOGOUT");
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, filter);
    }

    private void unregisterLogoutReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
    }

    @Override
    public void onBackPressed() {
        closeOrBack();
    }

    /**
     * Builds a label for the saved target. A page gives "page_" plus its name, and a group gives
     * "group_" plus its name. Privacy strings map as ALL_FRIENDS to "friends", FRIENDS_OF_FRIENDS
     * to "friends of friends" and SELF to "only me". Any other privacy, or an unreadable target,
     * gives "public".
     */
    final String getTargetLabel() {
        Object target = FacebookJsonUtil.jsonToTarget(
                FacebookPrefs.getInstance().getLiveTarget());
        StringBuilder sb = new StringBuilder();
        if (target instanceof AccountInfo) {
            AccountInfo account = (AccountInfo) target;
            sb.append("page_").append(account.name);
        } else if (target instanceof FacebookGroup) {
            FacebookGroup group = (FacebookGroup) target;
            sb.append("group_").append(group.name);
        } else if (target instanceof String) {
            String privacy = (String) target;
            if ("ALL_FRIENDS".equals(privacy)) {
                sb.append("friends");
            } else if ("FRIENDS_OF_FRIENDS".equals(privacy)) {
                sb.append("friends of friends");
            } else if ("SELF".equals(privacy)) {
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
     * Resets the target to EVERYONE in both prefs entries, in the UI and on the holder. It also
     * clears the holder's live video id and any pending LiveVideoIdRequest task.
     */
    final void applyEveryoneTarget() {
        String privacy = "EVERYONE";
        FacebookPrefs.getInstance().setPrivacy(privacy);
        FacebookPrefs.getInstance().setLiveTarget(FacebookJsonUtil.everyoneJson());
        targetText.setText(privacyFormatter.getPrivacyLabel(privacy));
        targetText.requestLayout();
        targetAvatarContainer.setVisibility(View.INVISIBLE);
        targetHolder.setPage(null);
        targetHolder.setGroup(null);
        targetHolder.setLiveVideoId(null);
        LiveVideoIdRequest.getInstance().clearTask();
    }

    /**
     * Removes only the first group entry in targetOptions whose id equals the holder's current
     * group id. It does nothing when no group is selected.
     */
    final void removeGroupOption() {
        if (targetHolder.hasGroup() && this.targetOptions != null) {
            FacebookGroup group = targetHolder.getGroup();
            SubTarget target = null;
            for (SubTarget st : targetOptions) {
                // type 4 marks a group entry
                if (st.type == 4) {
                    FacebookGroup fg = (FacebookGroup) st.value;
                    if (group.id.equals(fg.id)) {
                        target = st;
                        break;
                    }
                }
            }
            if (target != null)
                targetOptions.remove(target);
        }
    }

    private void registerLiveListeners() {
        LiveStreamManager.getInstance(this).addListener(accountListener);
        LiveFloatWindowManager.getInstance(this).register();
    }

    private void unregisterLiveListeners() {
        LiveStreamManager.getInstance(this).removeListener(accountListener);
        // The float window is unregistered only when it is not showing and no platform is
        // selected, so a live overlay survives the activity.
        if (!LiveFloatWindowManager.getInstance(this).isShowing()
                && PlatformManager.getPlatform() == PlatformType.UNSELECTED) {
            LiveFloatWindowManager.getInstance(this).unregister();
        }
    }
}
