package com.talrario.ad.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screenrecorder.R;

/**
 * Settings of the ad module, kept in the "ad_config" preferences: the server address, the
 * strategy the server last sent (weights and priorities per sid, cache times, flags) and the pull
 * timers. Setters write at once; save() flushes them to disk.
 */
public class AppConfig {
    private static final String PREFS = "ad_config";
    /**
     * The fallback delay between strategy pulls, in minutes, until the server sends its own.
     */
    private static final int DEFAULT_PRIO_TIME = 120;
    private static AppConfig instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void save() {
        prefs.edit().commit();
    }

    /**
     * Base address of the ad server (no trailing slash): the "server_url" setting, else
     * ad_server_url from the resources.
     */
    public String getServerUrl() {
        return prefs.getString("server_url", context.getString(R.string.ad_server_url));
    }

    public String getLastModified() {
        return prefs.getString("last_modified", null);
    }

    public void setLastModified(String lastModified) {
        putString("last_modified", lastModified);
    }

    public String getToolsPk() {
        return prefs.getString("tools_pk", "");
    }

    public void setToolsPk(String pk) {
        putString("tools_pk", pk);
    }

    public void setPriority(int sid, String priority) {
        putString("priority_" + sid, priority);
    }

    public void setTtsCacheTime(long time) {
        prefs.edit().putLong("tts_cache_time", time).apply();
    }

    /**
     * Minutes between strategy pulls, as the server last sent them (30 or more).
     */
    public void setPrioTime(int minutes) {
        putInt("prio_time", minutes);
    }

    public long getPrioDelay() {
        return prefs.getInt("prio_time", DEFAULT_PRIO_TIME) * 60 * 1000L;
    }

    /**
     * Minutes between timer pulls; 0 turns the timer off.
     */
    public void setTcppPullTime(int minutes) {
        putInt("tcpp_pull_time", minutes);
    }

    public long getPullInterval() {
        return prefs.getInt("tcpp_pull_time", 0) * 60 * 1000L;
    }

    public long getLastPullTime() {
        return prefs.getLong("last_pull_time", 0);
    }

    public void updateLastPullTime() {
        prefs.edit().putLong("last_pull_time", System.currentTimeMillis()).apply();
    }

    /**
     * The sid timer pulls are made for: the licence's main sid.
     */
    public int getSid() {
        return SidStore.getInstance(context).getMainSid();
    }

    public void setDownloadWeight(int sid, int weight) {
        putInt("wt_download_" + sid, weight);
    }

    public void setFacebookWeight(int sid, int weight) {
        putInt("wt_facebook_" + sid, weight);
    }

    public void setInmobiWeight(int sid, int weight) {
        putInt("wt_inmobi_" + sid, weight);
    }

    public void setOnlineWeight(int sid, int weight) {
        putInt("wt_online_" + sid, weight);
    }

    public void setAdmobWeight(int sid, int weight) {
        putInt("wt_admob_" + sid, weight);
    }

    public void setDlhWeight(int sid, int weight) {
        putInt("wt_dlh_" + sid, weight);
    }

    public void setAdmob1Weight(int sid, int weight) {
        putInt("wt_admob1_" + sid, weight);
    }

    public void setMopubWeight(int sid, int weight) {
        putInt("wt_mopub_" + sid, weight);
    }

    public void setBuzzWeight(int sid, int weight) {
        putInt("wt_buzz_" + sid, weight);
    }

    public void setTaboolaWeight(int sid, int weight) {
        putInt("wt_taboola_" + sid, weight);
    }

    public void setTbwWeight(int sid, int weight) {
        putInt("wt_tbw_" + sid, weight);
    }

    public void setMopubbWeight(int sid, int weight) {
        putInt("wt_mopubb_" + sid, weight);
    }

    public void setDurtbWeight(int sid, int weight) {
        putInt("wt_durtb_" + sid, weight);
    }

    public void setAdmobbWeight(int sid, int weight) {
        putInt("wt_admobb_" + sid, weight);
    }

    public void setAvocWeight(int sid, int weight) {
        putInt("wt_avoc_" + sid, weight);
    }

    public void setFacebook1Weight(int sid, int weight) {
        putInt("wt_facebook1_" + sid, weight);
    }

    public void setCmbrandWeight(int sid, int weight) {
        putInt("wt_cmbrand_" + sid, weight);
    }

    public void setAdxWeight(int sid, int weight) {
        putInt("wt_adx_" + sid, weight);
    }

    public void setAdmobisWeight(int sid, int weight) {
        putInt("wt_admobis_" + sid, weight);
    }

    public void setOguryWeight(int sid, int weight) {
        putInt("wt_ogury_" + sid, weight);
    }

    public void setFbisWeight(int sid, int weight) {
        putInt("wt_fbis_" + sid, weight);
    }

    public void setLogPriority(int value) {
        putInt("log_priority", value);
    }

    public void setTcppTctp(int value) {
        putInt("tcpp_tctp", value);
    }

    public void setTcppCacheTime(int value) {
        putInt("tcpp_cache_time", value);
    }

    public void setMobviBannerCacheTime(int value) {
        putInt("mbct", value);
    }

    public void setFbCacheTime(int value) {
        putInt("fbct", value);
    }

    public void setIabFacebookChance(int value) {
        putInt("iab_fb_chance", value);
    }

    public void setInmobiId(String value) {
        putString("inmobi_id", value);
    }

    public void setToolsLocation(String value) {
        putString("tools_location", value);
    }

    public void setPriorityBrowsers(String value) {
        putString("priority_browsers", value);
    }

    public void setExg(String value) {
        putString("exg", value);
    }

    public void setIabFacebookFlamingo(String value) {
        putString("iab_fb_flamingo", value);
    }

    public void setAllSus(boolean value) {
        prefs.edit().putBoolean("all_sus", value).apply();
    }

    public void setAllowC(boolean value) {
        prefs.edit().putBoolean("allow_c", value).apply();
    }

    public void setAllowT(boolean value) {
        prefs.edit().putBoolean("allow_t", value).apply();
    }

    public void setAllowS(boolean value) {
        prefs.edit().putBoolean("allow_s", value).apply();
    }

    public void setItwdEnabled(boolean value) {
        prefs.edit().putBoolean("itwd", value).apply();
    }

    public void setItwdpEnabled(boolean value) {
        prefs.edit().putBoolean("itwdp", value).apply();
    }

    public void setTpsFirst(boolean value) {
        prefs.edit().putBoolean("tps_1", value).apply();
    }

    public void setTpsSecond(boolean value) {
        prefs.edit().putBoolean("tps_2", value).apply();
    }

    public void setTpsThird(boolean value) {
        prefs.edit().putBoolean("tps_3", value).apply();
    }

    public void setTpsFourth(boolean value) {
        prefs.edit().putBoolean("tps_4", value).apply();
    }
}
