/*
 * Reads one feed entrance card from a JSON string in the data pipe and wraps it in a one-element
 * TYPE_FEED_ENTRANCE list. Returns null when the string is empty, when it is not valid JSON, when
 * isShow or thumbUrl is missing, or when isShow is false.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedEntranceLoader {

    public ArrayList<CardItem> loadFeedEntrance(Context context) {
        String raw = DataPipeManager.getInstance().getPipeKey(12);
        Logger.info("FeedEntranceCard", "data pipe:" + raw);
        if (!TextUtils.isEmpty(raw)) {
            JSONObject object;
            try {
                object = new JSONObject(raw);
                boolean isShow = object.getBoolean("isShow");
                if (isShow) {
                    String thumbUrl = object.getString("thumbUrl");
                    // optInt makes location default to 0 when it is absent, and CardListLoadRunner
                    // treats 0 as a front-of-list card.
                    int location = object.optInt("location");
                    ThumbInfo data = new ThumbInfo();
                    data.thumbUrl = thumbUrl;
                    data.location = location;
                    ArrayList<CardItem> cards = new ArrayList<>();
                    CardItem item = new CardItem();
                    item.setType(CardItem.TYPE_FEED_ENTRANCE);
                    item.setData(data);
                    cards.add(item);
                    return cards;
                }
            } catch (JSONException e) {
            }
        }
        return null;
    }
}
