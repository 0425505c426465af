package com.talrario.screen.recorder.main.live.platforms.facebook.privacy;

/**
 * A Facebook group a live video can go to, as parsed from the Graph API or read back from the
 * saved target JSON.
 */
public class FacebookGroup {
    public String id;
    public String name;
    public String avatarUrl;
    public String privacy;
    /**
     * Set while the search dialog checks whether the group can be added; the row then shows a
     * progress bar.
     */
    public boolean loading;

    public FacebookGroup() {
    }

    public FacebookGroup(String id, String name, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String toString() {
        return "mId = " + id + " \n"
                + " mName = " + name + " \n"
                + " avatarUrl = " + avatarUrl + " \n"
                + " mPrivacy = " + privacy;
    }
}
