package com.talrario.ad.stats;

import com.talrario.ad.base.AdSource;
import com.talrario.ad.entity.AdData;
import com.talrario.ad.inmobi.InmobiAdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Snapshot of an AdData for stats reporting, plus per-report state (position, reported, processed,
 * click count).
 */
public class AdStatsItem extends BaseStatsItem {

    public AdData data;

    private long timestamp;
    private int position;
    private int type;
    private int priority;
    private int status;
    private int extra;
    private String adId;
    private String url;
    private String name;
    private AdSource adSource;
    private boolean reported;
    private boolean processed;
    private int clickCount;
    private int network;

    /**
     * Fields are read from data once, here. hasTimestamp and toJson still read the live data
     * object.
     */
    public AdStatsItem(AdData data) {
        super(data.statsType, data.statsKey, data.statsTag);

        this.data = data;
        this.timestamp = data.timestamp;
        this.type = data.type;
        this.adId = data.adId;
        this.priority = data.priority;
        this.url = data.url;
        this.status = data.status;
        this.extra = data.extra;
        this.name = data.name;
        this.network = data.network;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public AdData getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public int getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Reads data.timestamp, not the copied field, so it reflects later changes to data.
     */
    public boolean hasTimestamp() {
        return data.timestamp > 0;
    }

    /**
     * Only "data" is written. Position, reported, processed and click count are not kept, so a
     * fromJson round trip resets them to defaults.
     */
    public static JSONObject toJson(AdStatsItem item) throws JSONException {
        JSONObject object = new JSONObject();

        if (item.data != null) {
            // InmobiAdData uses its own serializer, matching the "inmobi" branch in fromJson.
            if (item.data instanceof InmobiAdData) {
                object.put("data", InmobiAdData.toInmobiJson((InmobiAdData) item.data));
            } else {
                object.put("data", AdData.toJson(item.data));
            }
        }

        return object;
    }

    /**
     * Returns null for a null object or an unrecognised channel. Throws JSONException if "data" is
     * absent.
     */
    public static AdStatsItem fromJson(JSONObject object) throws JSONException {
        AdStatsItem item = null;

        if (object != null) {
            JSONObject dataObject = object.getJSONObject("data");

            if ("download".equals(dataObject.optString("channel"))
                    || "facebook".equals(dataObject.opt("channel"))
                    || "facebook1".equals(dataObject.opt("channel"))) {
                AdData data = AdData.fromJson(dataObject);
                item = new AdStatsItem(data);
            } else if ("inmobi".equals(dataObject.optString("channel"))) {
                InmobiAdData data = InmobiAdData.fromInmobiJson(dataObject);
                item = new AdStatsItem(data);
            } else if ("mopub".equals(dataObject.optString("channel"))) {
                AdData data = AdData.fromJson(dataObject);
                item = new AdStatsItem(data);
            }
        }

        return item;
    }

}
