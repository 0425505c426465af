/*
 * Builds cloud video cards from a JSON string read from the data pipe. The JSON must hold a
 * "video" array. An entry becomes a TYPE_CARD_VIDEO item only if it is marked shown, its jump
 * action parses and resolves on this device, and AppSettings reports the card enabled. Returns
 * null when the string is empty or unparsable, when the array is empty, or when no entry passes
 * all the checks, so callers must null-check.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.main.gallery.ActionParser;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.SignatureCheckUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudVideoCardLoader {

    public ArrayList<CardItem> loadCards(Context context) {
        String raw = DataPipeManager.getInstance().getPipeKey(3);
        Logger.info("CloudVideoCard", "data pipe:" + raw);
        if (!TextUtils.isEmpty(raw)) {
            JSONObject object;
            JSONArray array = null;
            try {
                object = new JSONObject(raw);
                // A parse failure or a missing "video" key leaves array null, and the method falls
                // through to return null.
                array = object.getJSONArray("video");
            } catch (JSONException e) {
            }
            if (array != null) {
                int size = array.length();
                if (size >0) {
                    // Created lazily, so a non-empty array in which every entry is filtered out
                    // still yields null rather than an empty list.
                    ArrayList<CardItem> cards = null;
                    JSONObject videoObj;
                    for (int i = 0; i < size; i++) {
                        // Each entry has its own try, so a missing or mistyped field drops only
                        // that entry and the loop goes on.
                        try {
                            videoObj = array.getJSONObject(i);
                            boolean isShow = videoObj.getBoolean("isShow");
                            Logger.info("CloudVideoCard", "get video card data isShow:" + isShow);
                            if (isShow) {
                                JSONObject actionObj = videoObj.getJSONObject("action");
                                JSONObject jumpObj = actionObj.getJSONObject("jump");
                                ActionData action = ActionParser.parseActionWithDefaults(jumpObj);
                                boolean canHandle = action != null && action.canResolve(context);
                                if (canHandle) {
                                    // Strict getters mean an entry lacking any of these fields
                                    // throws and is skipped, even after its action resolved.
                                    String thumbUrl = videoObj.getString("thumbUrl");
                                    String title = videoObj.getString("title");
                                    int location = videoObj.getInt("location");
                                    boolean isCanDelete = videoObj.getBoolean("isCanDelete");
                                    VideoCardInfo card = new VideoCardInfo();
                                    card.thumbUrl = thumbUrl;
                                    card.title = title;
                                    card.location = location;
                                    card.isCanDelete = isCanDelete;
                                    card.action = action;
                                    // The enabled check is keyed by a hash of toString(), which
                                    // covers thumbUrl, title, location, isCanDelete and action, so
                                    // changing any of them gives the card a different key.
                                    boolean isEnabled = AppSettings.isCardEnabled(SignatureCheckUtils.hashString(card.toString()));
                                    if (isEnabled) {
                                        if (cards == null) {
                                            cards = new ArrayList<>();
                                        }
                                        CardItem item = new CardItem();
                                        item.setType(CardItem.TYPE_CARD_VIDEO);
                                        item.setData(card);
                                        cards.add(item);

                                        // The tag is the action's data URI, or the action string
                                        // when the URI is empty.
                                        String data = TextUtils.isEmpty(card.action.dataUri) ? card.action.action : card.action.dataUri;
                                        LocalVideoReporter.rememberItemTag(item, data);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                    return cards;
                }
            }
        }
        return null;
    }
}
