/*
 * Turns the pipe's JSON array string into a list of ExtraInfoData. It returns null, not an empty
 * list, for an empty string, text that is not a JSON array, or an empty array. Each element is
 * parsed separately, so one bad element is dropped while the rest are kept. An entry whose jump
 * cannot be parsed or cannot resolve in the application context is dropped.
 */
package com.talrario.screen.recorder.main.scene.result.card.extra;

import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.ActionParser;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraInfoParser {
    public static List<ExtraInfoData> parseExtraInfo(String json) {
        List<ExtraInfoData> dataList = null;

        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(json)) {
            Logger.info("ExtraInfoDataParser", "数据通道获取数据为空");
            return dataList;
        }

        JSONArray dataArray = null;
        try {
            dataArray = new JSONArray(json);
        } catch (JSONException e) {
            return dataList;
        }

        int length = dataArray.length();
        // "[]" leaves dataList null, the same as no data.
        if (length > 0) {
            dataList = new ArrayList<>(length);

            for (int i = 0; i < length; ++i) {
                try {
                    // Throws JSONException for a non-object element, which drops just that
                    // element.
                    JSONObject entryJson = dataArray.getJSONObject(i);
                    ExtraInfoData data = new ExtraInfoData();
                    // type, name, priority and maxShow are required; a missing key or a
                    // non-numeric priority or maxShow throws and drops the entry.
                    data.type = entryJson.getString("type");
                    data.name = entryJson.getString("name");

                    data.priority = entryJson.getInt("priority");
                    data.maxShow = entryJson.getInt("maxShow");

                    // optString gives "" for an absent key, so these fields are not left null when
                    // the key is missing.
                    data.icon = entryJson.optString("icon");
                    data.imgSrc = entryJson.optString("imgsrc");
                    data.forceShow = entryJson.optBoolean("forceshow", false);
                    data.title = entryJson.optString("title");
                    data.shortDesc = entryJson.optString("shortDesc");
                    data.description = entryJson.optString("description");
                    data.showAdMark = entryJson.optBoolean("showAdMark", false);
                    data.pkgName = entryJson.optString("pkgName");

                    // action is optional; without it data.action stays null, which isEligible
                    // rejects for apprecommender entries.
                    JSONObject actionJson = entryJson.optJSONObject("action");
                    if (actionJson != null) {
                        ExtraInfoAction action = new ExtraInfoAction();

                        // An action with no jump is kept with jump left null.
                        JSONObject jumpJson = actionJson.optJSONObject("jump");
                        if (jumpJson != null) {
                            action.jump = ActionParser.parseActionWithDefaults(jumpJson);

                            boolean abort;
                            if (action.jump == null) {
                                abort = true;

                            } else {
                                abort = !action.jump.canResolve(RecorderApplication.getAppContext());
                            }
                            if (abort) {
                                // Skips the whole entry, not just its action, and goes to the next
                                // element.
                                continue;
                            }
                        }

                        data.action = action;
                    }

                    dataList.add(data);

                } catch (JSONException e) {
                    // skip malformed entry
                }
            }
        }


        return dataList;
    }
}
