package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The choices of the YouTube live screens: privacy and resolution. Choices are stored by value in
 * LiveSettings, picked by their position in the option lists.
 */
class YoutubeUploadOptions {
    private static final List<String> PRIVACY_OPTIONS = Arrays.asList("public", "unlisted", "private");
    private static final List<String> RESOLUTION_OPTIONS = Arrays.asList("240p", "360p", "480p", "720p");

    private final Context context;

    YoutubeUploadOptions(Context context) {
        this.context = context;
    }

    public List<String> getPrivacyOptions() {
        return PRIVACY_OPTIONS;
    }

    /**
     * One description line per privacy option, in the order of getPrivacyOptions.
     */
    public List<String[]> getStatusOptions() {
        List<String[]> subheads = new ArrayList<>();
        subheads.add(new String[]{context.getString(R.string.durec_live_privacy_public_desc)});
        subheads.add(new String[]{context.getString(R.string.durec_live_privacy_unlisted_desc)});
        subheads.add(new String[]{context.getString(R.string.durec_live_privacy_private_desc)});
        return subheads;
    }

    public String getPrivacy() {
        return LiveSettings.getInstance().getPrivacyStatus();
    }

    /**
     * An unknown value is shown as it is.
     */
    public String getPrivacyLabel(String privacy) {
        if (TextUtils.equals(privacy, "public")) {
            return context.getString(R.string.durec_live_privacy_public);
        } else if (TextUtils.equals(privacy, "unlisted")) {
            return context.getString(R.string.durec_live_privacy_unlisted);
        } else if (TextUtils.equals(privacy, "private")) {
            return context.getString(R.string.durec_live_privacy_private);
        }
        return privacy;
    }

    public void select(int position) {
        LiveSettings.getInstance().setPrivacyStatus(PRIVACY_OPTIONS.get(position));
    }

    public List<String> getResolutionOptions() {
        return RESOLUTION_OPTIONS;
    }

    public String getResolution() {
        return LiveSettings.getInstance().getResolution();
    }

    public void saveResolution(int position) {
        LiveSettings.getInstance().setResolution(RESOLUTION_OPTIONS.get(position));
    }

    /**
     * The summary of the user info row: the signed-in account.
     */
    public String getCategory() {
        return LiveSettings.getInstance().getCurrentAccount();
    }

    /**
     * The share link holds the channel id; its live page always shows the channel's current live.
     * Null while no channel is known.
     */
    public String getLiveLink() {
        String channelId = LiveSettings.getInstance().getShareLink();
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        return "https://www.youtube.com/channel/" + channelId + "/live";
    }
}
