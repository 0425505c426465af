/*
 * Turns the scene-guide JSON configuration into stored entries. parseAsync drops empty input;
 * otherwise it queues a SceneGuideParseTask, which calls parseGuides and then logSaveResults.
 * parseGuides writes the global pkgEnable and clsEnable flags to AppSettings. It then flattens
 * every group under data into one item per package name and per class name, each tagged with its
 * group key.
 */
package com.talrario.screen.recorder.main.scene.guide;

import android.text.TextUtils;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneGuideParser {
    private static final String TAG = "SceneGuideParser";

    public static void parseAsync(String data) {
        if (TextUtils.isEmpty(data)) {
            Logger.info(TAG, "数据通道获取数据为空");
            return;
        }

        TaskRunner.execute(new SceneGuideParseTask(data));
    }
    /**
     * A JSONException stops parsing and returns the items gathered so far. A missing config aborts
     * before any setting changes. Example: data {g:{pkg:[a,b], cls:[c]}} yields three items in
     * group g, two with package names and one with a class name. A non-string array entry throws a
     * ClassCastException, which is not caught here.
     */
    static List<SceneGuideItem> parseGuides(String data) {
        List<SceneGuideItem> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // 全局配置
            JSONObject config = jsonObject.getJSONObject("config");
            boolean pkgEnable = config.getBoolean("pkgEnable");
            boolean clsEnable = config.getBoolean("clsEnable");
            // 更新全局配置
            AppSettings.setPkgEnabled(pkgEnable);
            AppSettings.setClsEnabled(clsEnable);

            // 配置数据
            JSONObject dataObj = jsonObject.getJSONObject("data");
            Iterator<String> keys = dataObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject guideObj = dataObj.getJSONObject(key);

                // 包名
                JSONArray pkgArray = guideObj.getJSONArray("pkg");
                int pkgCount = pkgArray.length();
                for (int i = 0; i < pkgCount; i++) {
                    SceneGuideItem item = new SceneGuideItem();
                    item.setPkgName((String) pkgArray.get(i));
                    item.setGroup(key);
                    result.add(item);
                }
                // 类名
                JSONArray clsArray = guideObj.getJSONArray("cls");
                int clsCount = clsArray.length();
                for (int i = 0; i < clsCount; i++) {
                    SceneGuideItem item = new SceneGuideItem();
                    item.setClsName((String) clsArray.get(i));
                    item.setGroup(key);
                    result.add(item);
                }
            }
        } catch (JSONException e) {
            Logger.info(TAG, "解析数据出错：e=" + e.getMessage());
        }
        return result;
    }

    /**
     * The store is cleared before saving, so each parse fully replaces the previous guides. An
     * empty result leaves the store empty. The return values of both calls are only written to the
     * log.
     */
    static void logSaveResults(List<SceneGuideItem> result) {
        int lastId = SceneGuideStore.clearAll();
        long saveId = SceneGuideStore.saveAll(result);
        // 获取保存及删除的数据条目
        Logger.info(TAG,"删除的数据最后一行id:" + lastId);
        Logger.info(TAG,  "保存的数据最后一行id:" + saveId);
    }
}
