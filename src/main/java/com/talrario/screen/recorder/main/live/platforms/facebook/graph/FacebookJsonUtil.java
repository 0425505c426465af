/*
 * Converts live targets and group lists to and from JSON strings; LiveTargetDialog decodes the
 * target saved in FacebookPrefs this way. A target is one object with the keys which, id, name,
 * avatarurl and pagetoken, where which is 1 for a privacy String, 2 for an AccountInfo page and 4
 * for a FacebookGroup. The encoder and decoder require the same fields per type. A group list is
 * an array of id/name/avatarurl objects. JSON errors are caught, so callers get null or an empty
 * list instead of an exception.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.ui.target.SubTarget;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookJsonUtil {

    /**
     * Returns null for a null target, an unknown type, or a page or group missing its required
     * fields. For example, a FacebookGroup with id "g1" and name "Team" becomes which 4 with an
     * empty pagetoken.
     */
    public static JSONObject targetToJson(Object target) {

        if (target == null) {
            Logger.info("fbtutil", "target == null");
            return null;
        }
        JSONObject jsonObject = null;
        String name = "";
        String avatarUrl = "";
        String id = "";
        String token = "";
        int which = 1;
        // For a privacy target, the String itself is stored as name, and id, avatar and token stay
        // empty.
        if (target instanceof String) {// Privacy
            name = (String) target;
            which = 1;
            Logger.info("fbtutil", "privacy == " + name);
        } else if (target instanceof AccountInfo) {// Page
            AccountInfo info = ((AccountInfo) target);
            id = info.accountId;
            name = info.name;
            avatarUrl = info.avatarUrl;
            token = info.accessToken;
            which = 2;

            // A page needs its access token as well, matching jsonToTarget, which rejects a page
            // record with an empty pagetoken.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(token)) {
                return null;
            }

            Logger.info("fbtutil", "page info == " + info.toString());
        } else if (target instanceof FacebookGroup) {// Group
            FacebookGroup group = ((FacebookGroup) target);
            id = group.id;
            name = group.name;
            avatarUrl = group.avatarUrl;
            which = 4;

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                return null;
            }

            Logger.info("fbtutil", "group info == " + group.toString());
        } else {
            Logger.info("fbtutil", "unknown target");
            return null;
        }

        jsonObject = new JSONObject();
        try {
            jsonObject.put("which", which);
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("avatarurl", avatarUrl);

            // Logged before the page token is added so the token stays out of the log
            Logger.info("fbtutil", "target obj = " + jsonObject.toString());

            jsonObject.put("pagetoken", token);// Only used for page
        } catch (JSONException e) {
        }

        return jsonObject;
    }

    /**
     * Returns null for empty input, malformed JSON, missing required fields, or a which other than
     * 1, 2 or 4. optInt yields 0 when which is absent, so such a record also decodes to null.
     */
    public static Object jsonToTarget(String jsonStr) {

        if (TextUtils.isEmpty(jsonStr)) {
            Logger.info("fbtutil", "json string is null");
            return null;
        }

        JSONObject jsonObject = null;
        Object target = null;
        try {
            jsonObject = new JSONObject(jsonStr);
            int which = jsonObject.optInt("which");
            String id = jsonObject.optString("id");
            String name = jsonObject.optString("name");
            String avatarUrl = jsonObject.optString("avatarurl");
            String pageToken = jsonObject.optString("pagetoken");

            Logger.info("fbtutil", "which = " + which + " id = " + id + " name = " + name + "  avatar = "
                    + avatarUrl);

            if (which == 1) {// Privacy
                if (TextUtils.isEmpty(name)) {
                    return null;
                }
                // A privacy target is decoded back to the bare name string, such as "EVERYONE".
                target = name;
            } else if (which == 2) {// Page
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(pageToken)) {
                    return null;
                }

                AccountInfo info = new AccountInfo();
                info.accountId = id;
                info.name = name;
                info.avatarUrl = avatarUrl;
                info.accessToken = pageToken;

                target = info;
            } else if (which == 4) {// group
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                    return null;
                }

                FacebookGroup group = new FacebookGroup();
                group.id = id;
                group.name = name;
                group.avatarUrl = avatarUrl;

                target = group;
            }
        } catch (JSONException e) {
        }

        return target;
    }

    /**
     * Null input gives null and an empty list gives "[]". Entries that are null, that do not hold
     * a FacebookGroup value, or whose group lacks an id or name are skipped.
     */
    public static String groupsToJson(List<SubTarget> targets) {
        if (targets == null) {
            return null;
        }

        FacebookGroup group;
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();
        for (SubTarget sub : targets) {
            if (sub == null || !(sub.value instanceof FacebookGroup)) {
                continue;
            }
            group = (FacebookGroup) sub.value;
            if (TextUtils.isEmpty(group.id) || TextUtils.isEmpty(group.name)) {
                continue;
            }

            jsonObject = new JSONObject();
            try {
                jsonObject.put("id", group.id);
                jsonObject.put("name", group.name);
                jsonObject.put("avatarurl", group.avatarUrl);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
            }
        }

        Logger.info("fbtutil", "groups = " + jsonArray.toString());

        return jsonArray.toString();
    }

    /**
     * Empty input gives null. A string that is not a JSON array gives an empty list, because the
     * exception is caught before any entry is added.
     */
    public static List<SubTarget> jsonToGroups(String jsonStr) {

        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        List<SubTarget> targets = new ArrayList<SubTarget>();
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        try {
            jsonArray = new JSONArray(jsonStr);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                String id = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                String avatarUrl = jsonObject.optString("avatarurl");
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                    continue;
                }

                FacebookGroup group = new FacebookGroup(id, name, avatarUrl);
                // Each group is wrapped with its name as the display text, type 4 and the group as
                // value, which is the shape groupsToJson reads back through sub.value.
                SubTarget sub = new SubTarget(name, 4, group);
                targets.add(sub);
            }
        } catch (JSONException e) {
        }

        return targets;
    }

    /**
     * Fixed privacy record for EVERYONE, the same value FacebookPrefs.getPrivacy falls back to;
     * jsonToTarget turns it into the String "EVERYONE".
     */
    public static String everyoneJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("which", 1);
            jsonObject.put("id", "");
            jsonObject.put("name", "EVERYONE");
            jsonObject.put("avatarurl", "");
            jsonObject.put("pagetoken", "");
        } catch (JSONException e) {
        }

        return jsonObject.toString();
    }
}
