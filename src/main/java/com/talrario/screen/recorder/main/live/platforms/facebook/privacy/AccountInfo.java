/*
 * Holds one Facebook account or page entry: its token, category, name, id, avatar URL and
 * permission names. It can format all of them into one multi-line string.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.privacy;

import java.util.List;

public class AccountInfo {
    public String accessToken;
    public String category;
    public String name;
    public String accountId;
    public String avatarUrl;
    public List<String> perms;

    @Override
    public String toString() {
        return "mAccessTokenStr = " + accessToken + " \n"
                + " mCategory = " + category + " \n"
                + " mName = " + name + " \n"
                + " mId = " + accountId + " \n"
                + " avatarUrl = " + avatarUrl + " \n"
                + " mPerms = " + joinPerms(perms);
    }

    /**
     * Appends " | " after every name, including the last, so [a, b] gives "a | b | " and an empty
     * list gives an empty string. A null list returns null, which toString prints as null.
     */
    private String joinPerms(List<String> perms) {
        String strPerms = null;
        if (perms == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < perms.size(); i++) {
                sb.append(perms.get(i));
                sb.append(" | ");
            }
            strPerms = sb.toString();
        }
        return strPerms;
    }
}
