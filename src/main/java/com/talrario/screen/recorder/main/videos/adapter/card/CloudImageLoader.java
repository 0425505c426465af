/*
 * Builds image cards from a JSON string read from the data pipe under key 3. It walks the "image"
 * array and keeps entries that are flagged isShow and carry at least one usable action: a jump
 * that resolves on this device, or a send that parses. Each kept entry becomes an ImageCardInfo,
 * which is added as a type-2 CardItem only when a hash of its description is already recorded in
 * AppSettings. Each added card also gets a tag remembered for later reporting.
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

public class CloudImageLoader {

    /**
     * Returns null rather than an empty list whenever no card qualifies, including empty input,
     * malformed JSON, an empty array or every entry being filtered out, so callers must check for
     * null.
     */
    public ArrayList<CardItem> loadCards(Context context) {
        ArrayList<CardItem> cards = null;
        String json = DataPipeManager.getInstance().getPipeKey(3);
        Logger.info("CloudImageCard", "data pipe:" + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONArray imagesJson = null;
        // A malformed string or a missing "image" key is swallowed here and leaves imagesJson
        // null, which ends the method with null below.
        try {
            JSONObject object = new JSONObject(json);
            imagesJson = object.getJSONArray("image");
        } catch (JSONException e) {
            // ignore
        }
        if (imagesJson == null) {
            return cards;
        }
        int size = imagesJson.length();
        if (size <= 0) {
            return cards;
        }
        for (int i = 0; i < size; i++) {
            // Each entry has its own try block, so a missing required field (isShow, action,
            // thumbUrl, location, isCanDelete) skips only that entry and the loop goes on.
            try {
                JSONObject jsonObject = imagesJson.getJSONObject(i);
                boolean isShow = jsonObject.getBoolean("isShow");
                Logger.info("CloudImageCard", "get image card data isShow:" + isShow);
                if (isShow) {
                    JSONObject actionsJson = jsonObject.getJSONObject("action");
                    JSONObject jumpJson = actionsJson.optJSONObject("jump");
                    boolean jumpValid = false;
                    ActionData jumpAction = null;
                    if (jumpJson != null) {
                        // The two actions are checked differently: a jump is parsed with defaults
                        // and must also resolve against the context, while a send only has to
                        // parse to a non-null action.
                        jumpAction = ActionParser.parseActionWithDefaults(jumpJson);
                        jumpValid = jumpAction != null && jumpAction.canResolve(context);
                    }
                    boolean sendValid = false;
                    ActionData sendAction = null;
                    JSONObject sendJson = actionsJson.optJSONObject("send");
                    if (sendJson != null) {
                        sendAction = ActionParser.parseAction(sendJson);
                        if (sendAction != null) {
                            sendValid = true;
                        }
                    }

                    // An entry whose jump is absent or unresolvable and whose send is absent or
                    // unparseable is dropped before its display fields are read.
                    if (!jumpValid && !sendValid) {
                        Logger.info("CloudImageCard", "jump and send are both invalid.");
                        continue;
                    }

                    String thumbUrl = jsonObject.getString("thumbUrl");
                    int location = jsonObject.getInt("location");
                    boolean canDelete = jsonObject.getBoolean("isCanDelete");

                    ImageCardInfo imageInfo = new ImageCardInfo();
                    imageInfo.thumbUrl = thumbUrl;
                    imageInfo.location = location;
                    imageInfo.isCanDelete = canDelete;
                    // An unresolvable jump is discarded here, so a card may carry only a send
                    // action, and its action field is then null.
                    imageInfo.action = jumpValid ? jumpAction : null;
                    imageInfo.sendAction = sendAction;
                    // The hash covers the full description, so changing any field the description
                    // includes changes the hash, and the card stays hidden until that new hash is
                    // recorded.
                    String hash = SignatureCheckUtils.hashString(imageInfo.describe());
                    if (AppSettings.isHashRecorded(hash)) {
                        if (cards == null) {
                            cards = new ArrayList<>();
                        }
                        CardItem card = new CardItem();
                        card.setType(2);
                        card.setData(imageInfo);
                        cards.add(card);
                        // The tag is the jump's dataUri, or its action name when dataUri is empty.
                        // A send-only card gets an empty tag.
                        StringBuilder sb = new StringBuilder();
                        if (imageInfo.action != null) {
                            sb.append(TextUtils.isEmpty(imageInfo.action.dataUri) ? imageInfo.action.action : imageInfo.action.dataUri);
                        }
                        LocalVideoReporter.rememberItemTag(card, sb.toString());
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
        }
        return cards;
    }
}
