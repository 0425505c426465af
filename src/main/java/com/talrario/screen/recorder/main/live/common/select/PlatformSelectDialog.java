/*
 * Builds and shows the dialog where the user picks YouTube, Facebook or Twitch for live streaming,
 * and handles each tap. show inflates the content, sets the YouTube and Twitch icons from their
 * enabled settings, hides the multi-platform row and passes a DialogBuilder to PermissionHelper,
 * which hands back the built CustomDialog through SelectDialogCallback; dismissing the dialog runs
 * the callback through DialogDismissListener. On a platform tap, a different platform that is
 * already selected is stopped and logged out first; then the enabled and network checks run, the
 * current status is closed, and the new platform is set and opened. A successful tap dismisses the
 * dialog, and a failed check leaves it open.
 */
package com.talrario.screen.recorder.main.live.common.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.report.LiveSessionRequests;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

class PlatformSelectDialog implements View.OnClickListener {
    /**
     * Filled in by SelectDialogCallback after PermissionHelper builds it; while it is null,
     * onClick cannot dismiss anything.
     */
    CustomDialog dialog;
    private Context context;

    private View youtubeButton;
    /**
     * Read from settings each time show runs; a disabled platform's button stays clickable but
     * only shows a toast.
     */
    private boolean youtubeEnabled;
    private View facebookButton;
    private View twitchButton;
    private boolean twitchEnabled;
    private View multiButton;

    /**
     * Package-visible so DialogDismissListener can call it when the dialog is dismissed.
     */
    LiveSelectCallback callback;

    PlatformSelectDialog(Context context) {
        this.context = context;
    }

    void setCallback(LiveSelectCallback callback) {
        this.callback = callback;
    }

    protected void show() {
        View content = LayoutInflater.from(context).inflate(R.layout.durec_select_dialog_layout, null);
        youtubeButton = content.findViewById(R.id.durec_live_platform_youtube);
        youtubeButton.setOnClickListener(this);
        // The cast requires the YouTube and Twitch entries in this layout to be ImageViews.
        youtubeEnabled = updateYoutubeIcon((ImageView) youtubeButton);
        facebookButton = content.findViewById(R.id.durec_live_platform_facebook);
        facebookButton.setOnClickListener(this);
        twitchButton = content.findViewById(R.id.durec_live_platform_twitch);
        twitchButton.setOnClickListener(this);
        multiButton = content.findViewById(R.id.durec_live_platform_multi);
        View multiButtonContainer = content.findViewById(R.id.durec_live_platform_multi_container);
        multiButtonContainer.setVisibility(View.GONE);
        twitchEnabled = updateTwitchIcon((ImageView) twitchButton);

        DialogBuilder builder = new DialogBuilder(context)
                .setTitle(context.getString(R.string.durec_choose_platform))
                // A cancelable DialogBuilder dialog also closes on an outside touch.
                .setCancelable(true)
                .setView(content)
                .setOnDismissListener(new DialogDismissListener(this));
        // The built dialog is not returned here; it arrives through SelectDialogCallback, which
        // stores it in the dialog field.
        PermissionHelper.showDialog(context, builder, true, true, new SelectDialogCallback(this), "直播平台选择页");

        reportDialogShown();

        LiveSessionRequests.recoverFromForceStop();
    }

    /**
     * Returns the setting so onClick can decide later without reading it again; an enabled
     * platform gets the selector drawable and a disabled one the disabled drawable.
     */
    private boolean updateYoutubeIcon(ImageView button) {
        boolean enabled = AppSettings.isYoutubeLiveEnabled();
        if (enabled) {
            button.setImageResource(R.drawable.durec_icon_youtube_selector);
        } else {
            button.setImageResource(R.drawable.durec_icon_youtube_disabled);
        }
        return enabled;
    }

    private boolean updateTwitchIcon(ImageView button) {
        boolean enabled = AppSettings.isTwitchLiveEnabled();
        if (enabled) {
            button.setImageResource(R.drawable.durec_icon_twitch_selector);
        } else {
            button.setImageResource(R.drawable.durec_icon_twitch_disabled);
        }
        return enabled;
    }

    @Override
    public void onClick(View v) {
        // Example: tapping Twitch while YouTube is selected stops and logs out YouTube first, even
        // if Twitch then turns out to be disabled or there is no network, in which case only a
        // toast shows and the dialog stays open.
        int id = v.getId();
        if (id == R.id.durec_live_platform_youtube) {
            if (PlatformManager.getPlatform() != PlatformType.YOUTUBE) {
                disconnectCurrent();
            }
            if (!youtubeEnabled) {
                String dis = context.getString(R.string.durec_live_disabled, context.getString(R.string.durec_common_youtube));
                ToastUtils.showShort(dis);
                reportClick("YouTube_no");
                return;
            }
            reportClick("YouTube_ok");
            // The click is reported before the network check, so a tap made with no network still
            // counts as ok.
            if (!hasNetwork()) {
                ToastUtils.showShort(R.string.durec_failed_to_stream_live_with_no_network);
                return;
            }
            // The selected platform's status is closed before switching; YouTube then goes through
            // login, and YoutubeLiveCallback resets or initialises the platform depending on the
            // result.
            stopCurrentLive();
            PlatformManager.setPlatform(PlatformType.YOUTUBE);
            YouTubeAccountManager manager = YouTubeAccountManager.getInstance(context);
            manager.setListener(new YoutubeLiveCallback(this));
            manager.login();
        } else if (id == R.id.durec_live_platform_facebook) {
            if (PlatformManager.getPlatform() != PlatformType.FACEBOOK) {
                disconnectCurrent();
            }
            reportClick("Facebook");
            if (!hasNetwork()) {
                ToastUtils.showShort(R.string.durec_failed_to_stream_live_with_no_network);
                return;
            }
            stopCurrentLive();
            PlatformManager.setPlatform(PlatformType.FACEBOOK);
            PlatformManager.getStatusController(context).onOpen();
        } else if (id == R.id.durec_live_platform_twitch) {
            if (PlatformManager.getPlatform() != PlatformType.TWITCH) {
                disconnectCurrent();
            }
            if (!twitchEnabled) {
                String dis = context.getString(R.string.durec_live_disabled, context.getString(R.string.durec_common_twitch));
                ToastUtils.showShort(dis);
                reportClick("Twitch_no");
                return;
            }
            reportClick("Twitch_ok");
            if (!hasNetwork()) {
                ToastUtils.showShort(R.string.durec_failed_to_stream_live_with_no_network);
                return;
            }
            stopCurrentLive();
            PlatformManager.setPlatform(PlatformType.TWITCH);
            PlatformManager.getStatusController(context).onOpen();
        } else if (id == R.id.durec_live_platform_multi) {
            // Returns before the dismiss below, so the dialog stays open.
            ToastUtils.showShort(R.string.common_internal_func_disable);
            return;
        }
        // Reached only after a successful platform tap.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void disconnectCurrent() {
        // With nothing selected there is no session to stop or log out.
        if (PlatformManager.getPlatform() != PlatformType.UNSELECTED) {
            PlatformManager.getLivePlatform().stop();
            PlatformManager.logout(context);
        }
    }

    private void stopCurrentLive() {
        if (PlatformManager.getPlatform() != PlatformType.UNSELECTED) {
            PlatformManager.getStatusController(context).onClose();
        }
    }

    private boolean hasNetwork() {
        return NetworkUtils.isNetworkAvailable(RecorderApplication.getAppContext(), false);
    }

    private void reportDialogShown() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_choose_dialog", null);
    }

    private void reportClick(String name) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_choose_click", name);
    }
}
