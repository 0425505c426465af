package com.talrario.ad.base;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The placement ids (sids) the app's licence names: {"list":[{"sid":N}, ...]}; the first is the
 * main sid. Filled by AdSdk.init.
 */
public class SidStore {
    private static SidStore instance;
    private final List<Integer> sids = new ArrayList<>();

    public static SidStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SidStore.class) {
                if (instance == null) {
                    instance = new SidStore();
                }
            }
        }
        return instance;
    }

    /**
     * Unreadable licence text leaves the list empty.
     */
    synchronized void load(String license) {
        sids.clear();
        if (TextUtils.isEmpty(license)) {
            return;
        }
        try {
            JSONArray list = new JSONObject(license).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null && item.optInt("sid") > 0) {
                    sids.add(item.optInt("sid"));
                }
            }
        } catch (Exception e) {
            ToolboxLog.debug("SidStore", "bad license: " + e.getMessage());
        }
    }

    /**
     * 0 when the licence names none.
     */
    public synchronized int getMainSid() {
        return sids.isEmpty() ? 0 : sids.get(0);
    }

    public synchronized List<Integer> getSids() {
        return new ArrayList<>(sids);
    }

    public synchronized boolean isEnabled(int sid) {
        return sids.contains(sid);
    }
}
