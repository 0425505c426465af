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
    /**
     * Returns null for empty input, invalid JSON or an empty array. Otherwise it returns a list
     * that may be empty if every entry is skipped.
     */
    public static List<ExtraInfoData> parseExtraInfo(String str) {
        List<ExtraInfoData> dataList = null;

        if (TextUtils.isEmpty(str)) {
            Logger.info("ExtraInfoDataParser", "数据通道获取数据为空");
            return dataList;
        }

        JSONArray dataArray = null;
        try {
            dataArray = new JSONArray(str);
        } catch (JSONException e) {
            return dataList;
        }

        int length = dataArray.length();
        if (length > 0) {
            dataList = new ArrayList<>(length);

            for (int i = 0; i < length; ++i) {
                try {
                    JSONObject obj = dataArray.getJSONObject(i);
                    ExtraInfoData data = new ExtraInfoData();
                    // type, name, priority and maxShow are required. A missing or mistyped one
                    // throws, and only that entry is dropped by the catch below.
                    data.type = obj.getString("type");
                    data.name = obj.getString("name");

                    data.priority = obj.getInt("priority");
                    data.maxShow = obj.getInt("maxShow");

                    // Optional fields never throw, so their absence never drops an entry.
                    data.icon = obj.optString("icon");
                    data.imgSrc = obj.optString("imgsrc");
                    data.forceShow = obj.optBoolean("forceshow", false);
                    data.title = obj.optString("title");
                    data.shortDesc = obj.optString("shortDesc");
                    data.description = obj.optString("description");
                    data.showAdMark = obj.optBoolean("showAdMark", false);
                    data.pkgName = obj.optString("pkgName");

                    JSONObject obj2 = obj.optJSONObject("action");
                    if (obj2 != null) {
                        ExtraInfoAction action = new ExtraInfoAction();

                        // An action without a jump is kept. A jump that fails to parse or cannot
                        // resolve drops the whole entry.
                        JSONObject obj3 = obj2.optJSONObject("jump");
                        if (obj3 != null) {
                            action.jump = ActionParser.parseActionWithDefaults(obj3);

                            boolean abort;
                            if (action.jump == null) {
                                abort = true;

                            } else {
                                abort = !action.jump.canResolve(RecorderApplication.getAppContext());
                            }
                            if (abort) {
                                // Skips adding this entry and moves on to the next array element.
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
