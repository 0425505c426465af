/*
 * Holds one Twitch user's profile fields and stream key, filled by the constructor but left public
 * and mutable.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.user;

public class UserInfo {
    public String id;
    public String displayName;
    public String name;
    public String email;
    public String logo;
    public String url;
    public String streamKey;

    public UserInfo(String id, String displayName, String name, String email, String logo, String url, String streamKey) {
        this.id = id;
        this.displayName = displayName;
        this.name = name;
        this.email = email;
        this.logo = logo;
        this.url = url;
        this.streamKey = streamKey;
    }

    @Override
    public String toString() {
        // Prints every field quoted under an m-prefixed label, e.g. UserInfo{mId='1',
        // mDisplayName='x', ...}; null fields appear as 'null'.
        final StringBuilder sb = new StringBuilder("UserInfo{");
        sb.append("mId='").append(id).append('\'');
        sb.append(", mDisplayName='").append(displayName).append('\'');
        sb.append(", mName='").append(name).append('\'');
        sb.append(", mEmail='").append(email).append('\'');
        sb.append(", mLogo='").append(logo).append('\'');
        sb.append(", mUrl='").append(url).append('\'');
        sb.append(", mStreamKey='").append(streamKey).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
