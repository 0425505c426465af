/*
 * Singleton that subscribes to the chat service when it is built and turns donation messages into
 * DonationInfo records for registered listeners. The event handler calls parse and then dispatch.
 * Listeners live in a static concurrent set, so adding or removing one during a dispatch does not
 * throw, and a duplicate is held once.
 */
package com.talrario.screen.recorder.main.donation.info;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.tools.chat.ChatMessage;
import com.talrario.screen.recorder.main.live.tools.chat.ChatServiceManager;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DonationInfoSource {

    /**
     * Created eagerly at class load, so the chat subscription in the constructor happens the first
     * time this class is touched.
     */
    public static volatile DonationInfoSource instance = new DonationInfoSource();
    private static final Set<DonationInfoListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<DonationInfoListener, Boolean>());

    public static DonationInfoSource getInstance() {
        return instance;
    }

    private DonationInfoSource() {
        DonationEventHandler handler = new DonationEventHandler(this);
        ChatServiceManager.getInstance().addListener(handler);
    }

    /**
     * Calls each listener synchronously on the caller's thread, in the set's unspecified order.
     */
    void dispatch(DonationInfo info) {
        for (DonationInfoListener listener : listeners) {
            if(listener != null) {
                Logger.info("DonationInfoSource", info.toString() + "will dispatch to listener" + listener.toString());
                listener.onDonationInfo(info);
            }
        }
    }

    /**
     * 解析chatMessage成donationInfo
     */
    DonationInfo parse(ChatMessage message) {
        DonationInfo info = null;
        String payload = message.getMessage();

        // Returns null for an empty payload or any JSONException, including a missing name, amount
        // or type key. A successful parse is not validated here; the caller checks it with
        // isValid.
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject json = new JSONObject(payload);
                DonationInfo parsed = new DonationInfo();
                parsed.setName(json.getString("name"));
                parsed.setAmount((float) json.getDouble("amount"));
                parsed.setType(json.getInt("type"));
                info = parsed;
            } catch (JSONException e) {
                Logger.fail(payload, e);
            }
        }

        return info;
    }

    public void addListener(DonationInfoListener listener) {
        Logger.info("DonationInfoSource", "will add listener" + listener.toString());
        listeners.add(listener);
    }

    public void removeListener(DonationInfoListener listener) {
        Logger.info("DonationInfoSource", "will remove listener" + listener.toString());
        listeners.remove(listener);
    }

}
