/*
 * Backs the Facebook live settings screen with fixed choice lists, and reads and writes the stored
 * choices through the FacebookPrefs singleton. The privacy and resolution lists are built lazily
 * on first get and then cached. The select methods index into those cached lists, so the matching
 * getter must run first; on a list not yet built, select throws NullPointerException. Privacy
 * labels come from string resources read through the held context.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.Context;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class FacebookLiveSettings {
    private Context context;
    private List<String> resolutions;
    private List<String> privacyOptions;

    public FacebookLiveSettings(Context context) {
        this.context = context;
    }

    public String getPlatformId() {
        return AppSettings.getPlatformId();
    }

    public String getSavedTitle() {
        return FacebookPrefs.getInstance().getLiveTitle();
    }

    /**
     * The list is built once, and the same instance is returned on every call. A caller that
     * changes it therefore changes later results and the indexes used by selectPrivacy.
     */
    public List<String> getPrivacyOptions() {
        if (this.privacyOptions == null) {
            this.privacyOptions = new ArrayList();
            this.privacyOptions.add("EVERYONE");
            this.privacyOptions.add("ALL_FRIENDS");
            this.privacyOptions.add("FRIENDS_OF_FRIENDS");
            this.privacyOptions.add("SELF");
        }
        return this.privacyOptions;
    }

    /**
     * Maps a stored privacy value to its label. "ALL_FRIENDS", "FRIENDS_OF_FRIENDS" and "SELF"
     * each get their own string. Anything else, including "EVERYONE", null or an unknown value,
     * falls back to the public label, so getPrivacyLabel(null) returns the public string.
     */
    public String getPrivacyLabel(String privacyValue) {
        return "ALL_FRIENDS".equals(privacyValue) ? this.context.getString(R.string.durec_facebook_status_friends) : "FRIENDS_OF_FRIENDS".equals(privacyValue) ? this.context.getString(R.string.durec_facebook_status_friends_of_friends) : "SELF".equals(privacyValue) ? this.context.getString(R.string.durec_facebook_status_me) : this.context.getString(R.string.durec_common_public);
    }

    /**
     * Ordered from highest to lowest, with position 0 holding "720p". selectResolution's index
     * refers to this order.
     */
    public List<String> getResolutions() {
        if (this.resolutions == null) {
            this.resolutions = new ArrayList();
            this.resolutions.add("720p");
            this.resolutions.add("480p");
            this.resolutions.add("360p");
            this.resolutions.add("240p");
        }
        return this.resolutions;
    }

    public String getSavedResolution() {
        return FacebookPrefs.getInstance().getAccountName();
    }

    /**
     * The index must come from the list returned by getResolutions. An index outside 0..3 throws
     * IndexOutOfBoundsException.
     */
    public void selectResolution(int index) {
        FacebookPrefs.getInstance().setLiveRegion(this.resolutions.get(index));
    }

    public String getSavedPrivacy() {
        return FacebookPrefs.getInstance().getPrivacy();
    }

    /**
     * Same contract as selectResolution: getPrivacyOptions must have run first. For example,
     * position 2 stores "FRIENDS_OF_FRIENDS".
     */
    public void selectPrivacy(int index) {
        FacebookPrefs.getInstance().setPrivacy(this.privacyOptions.get(index));
    }
}
