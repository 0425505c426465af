/*
 * Fetches the ad strategy from a remote endpoint, applies it to the shared AppConfig and related
 * registries, and then schedules the next fetch. run builds the query from the stored sids and
 * config and passes it to HttpRequester together with the saved last-modified value.
 * StrategyPullCallback takes the reply and calls back into parseStrategy or scheduleByPrioTime.
 * parseStrategy writes per-sid weights and priority orders first, then global settings. Along the
 * way it calls scheduleByPrioTime, which turns the server interval into a delay for the
 * DelayCallback.
 */
package com.talrario.ad.stats;

import android.content.Context;
import android.os.SystemClock;

import com.talrario.ad.report.event.EventReporter;
import com.talrario.ad.base.AppConfig;
import com.talrario.ad.base.CommonUtils;
import com.talrario.ad.base.HttpRequester;
import com.talrario.ad.base.RequestParams;
import com.talrario.ad.base.SidStore;
import com.talrario.ad.base.ToolboxLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StrategyPuller implements Runnable {
    /**
     * Package-visible so StrategyPullCallback can use the same context for config and reporting.
     */
    Context context;

    private DelayCallback delayScheduler;

    public StrategyPuller(Context context, DelayCallback delayScheduler) {
        this.context = context;
        this.delayScheduler = delayScheduler;
    }

    /**
     * Runs one pull: builds the request and hands it to HttpRequester with a StrategyPullCallback
     * for the outcome; only a malformed URL is handled here.
     */
    @Override
    public void run() {
        final long startTime = SystemClock.elapsedRealtime();
        try {
            List<NameValuePair> params = RequestParams.buildBaseParams(context, SidStore.getInstance(context).getMainSid());
            List<Integer> list = SidStore.getInstance(context).getSids();
            String sid = "";
            // Joins the sids with commas, then drops the trailing comma, e.g. [3, 7] gives "3,7,"
            // then "3,7"; an empty list leaves "", which the length check keeps from being cut.
            for (int i = 0; i < list.size(); i++) {
                sid += list.get(i) + ",";
            }
            if (sid.length() > 0) {
                sid = sid.substring(0, sid.length() - 1);
            }
            params.add(new BasicNameValuePair("sid", sid));
            params.add(new BasicNameValuePair("res", "1080*460,244*244,170*170,108*108"));
            params.add(new BasicNameValuePair("pk", AppConfig.getInstance(context).getToolsPk()));
            String query = URLEncodedUtils.format(params, "UTF-8");
            // The encoded query is appended straight to SRC_URL, so that constant must supply any
            // separator.
            URL url = new URL(StatsHandler.SRC_URL + query);
            ToolboxLog.debug(StatsHandler.TAG, "get src priority url: " + url);
            // Passes the last-modified value that StrategyPullCallback saves from each reply; a
            // 304 status is handled there as no new strategy.
            HttpRequester.request(url, new StrategyPullCallback(this, startTime), AppConfig.getInstance(context).getLastModified());
        } catch (MalformedURLException e) {
            // -102 marks a URL that could not be built; the next pull is still scheduled with the
            // default delay.
            StatsReporter.reportPullResult(context, -102, SystemClock.elapsedRealtime() - startTime);
            scheduleByPrioTime(0);
        }
    }

    /**
     * Applies one strategy response. A JSONException from a required field stops parsing midway,
     * leaving everything already written to AppConfig in place, and propagates to
     * StrategyPullCallback.
     */
    void parseStrategy(JSONObject json) throws JSONException {
        JSONObject datas;
        // datas is first read as an encrypted string. Any failure there falls back to reading it
        // as a plain JSON object, and if that also fails the JSONException escapes.
        try {
            datas = new JSONObject(CommonUtils.decryptOnlineSt(json.getString("datas")));
            ToolboxLog.debug(StatsHandler.TAG, CommonUtils.decryptOnlineSt(json.getString("datas")));
            ToolboxLog.debug(StatsHandler.TAG, "strategy decode succ");
        } catch (Exception e) {
            datas = json.getJSONObject("datas");
            ToolboxLog.debug(StatsHandler.TAG, "strategy decode fail");
        }
        // list is required; each element is one sid's entry, and non-object elements are skipped.
        JSONArray list = datas.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject jo = list.optJSONObject(i);
            if (jo == null)
                continue;
            int sid = jo.optInt("sid");
            boolean enable = SidStore.getInstance(context).isEnabled(sid);
            // The raw entry is reported only for enabled sids, but weights and priorities below
            // are stored for every sid.
            if (enable) {
                EventReporter.reportStrategy(context, sid, jo.toString());
            }
            JSONObject adMap = jo.optJSONObject("wt");
            // Without a non-empty wt object the whole entry is skipped, including its priority
            // list.
            if (adMap == null || adMap.length() == 0)
                continue;
            {
                // Each absent weight key defaults to 2000, so a partial wt object still overwrites
                // every weight for the sid.
                int downloadWt = adMap.optInt("download", 2 * 1000);
                AppConfig.getInstance(context).setDownloadWeight(sid, downloadWt);

                int facebookWt = adMap.optInt("facebook", 2 * 1000);
                AppConfig.getInstance(context).setFacebookWeight(sid, facebookWt);

                int inmobiWt = adMap.optInt("inmobi", 2 * 1000);
                AppConfig.getInstance(context).setInmobiWeight(sid, inmobiWt);

                int onlineWt = adMap.optInt("online", 2 * 1000);
                AppConfig.getInstance(context).setOnlineWeight(sid, onlineWt);

                int admobWt = adMap.optInt("admob", 2 * 1000);
                AppConfig.getInstance(context).setAdmobWeight(sid, admobWt);

                int dlhWt = adMap.optInt("dlh", 2 * 1000);
                AppConfig.getInstance(context).setDlhWeight(sid, dlhWt);

                int admob1Wt = adMap.optInt("admob1", 2 * 1000);
                AppConfig.getInstance(context).setAdmob1Weight(sid, admob1Wt);

                int mopubWt = adMap.optInt("mopub", 2 * 1000);
                AppConfig.getInstance(context).setMopubWeight(sid, mopubWt);

                int buzzWt = adMap.optInt("buzz", 2 * 1000);
                AppConfig.getInstance(context).setBuzzWeight(sid, buzzWt);

                int taboolaWt = adMap.optInt("taboola", 2 * 1000);
                AppConfig.getInstance(context).setTaboolaWeight(sid, taboolaWt);

                int tbWt = adMap.optInt("tbw", 2 * 1000);
                AppConfig.getInstance(context).setTbwWeight(sid, tbWt);

                int mopubbWt = adMap.optInt("mopubb", 2 * 1000);
                AppConfig.getInstance(context).setMopubbWeight(sid, mopubbWt);

                int durtbWt = adMap.optInt("durtb", 2 * 1000);
                AppConfig.getInstance(context).setDurtbWeight(sid, durtbWt);

                int admobbWt = adMap.optInt("admobb", 2 * 1000);
                AppConfig.getInstance(context).setAdmobbWeight(sid, admobbWt);

                int avocWt = adMap.optInt("avoc", 2 * 1000);
                AppConfig.getInstance(context).setAvocWeight(sid, avocWt);

                int facebook1Wt = adMap.optInt("facebook1", 2 * 1000);
                AppConfig.getInstance(context).setFacebook1Weight(sid, facebook1Wt);

                int cmbrandWt = adMap.optInt("cmbrand", 2 * 1000);
                AppConfig.getInstance(context).setCmbrandWeight(sid, cmbrandWt);

                int adxWt = adMap.optInt("adx", 2 * 1000);
                AppConfig.getInstance(context).setAdxWeight(sid, adxWt);

                int admobisWt = adMap.optInt("admobis", 2 * 1000);
                AppConfig.getInstance(context).setAdmobisWeight(sid, admobisWt);

                int oguryWt = adMap.optInt("ogury", 2 * 1000);
                AppConfig.getInstance(context).setOguryWeight(sid, oguryWt);

                int fbisWt = adMap.optInt("fbis", 2 * 1000);
                AppConfig.getInstance(context).setFbisWeight(sid, fbisWt);

                JSONArray priorityArray = jo.optJSONArray("priority");
                if (priorityArray == null || priorityArray.length() <= 0) {
                    continue;
                }

                // Builds a #-separated order and trims the final #, e.g. ["fb", "admob"] gives
                // "fb#admob#" then "fb#admob"; the array is non-empty here, so a # is always there
                // to trim.
                StringBuilder priorities = new StringBuilder();
                for (int j = 0; j < priorityArray.length(); ++j) {
                    priorities.append(priorityArray.get(j)).append("#");
                }

                String parStr = priorities.toString();
                ToolboxLog.debug(StatsHandler.TAG, "sid = " + sid + " , strategy = " + parStr);
                AppConfig.getInstance(context).setPriority(sid, parStr.substring(0, parStr.length() - 1));

                // The same trimmed string is split for PriorityRegistry, so the stored text and
                // the registry hold the same order.
                String[] array = parStr.substring(0, parStr.length() - 1).split("#");
                com.talrario.ad.PriorityRegistry.getInstance(context)
                        .setPriorities(sid, array);
            }
        }

        // logPriority is required; getInt throws when it is absent or not numeric, after the
        // per-sid values are already written.
        int logPriority = datas.getInt("logPriority");
        AppConfig.getInstance(context).setLogPriority(logPriority);
        EventReporter.updateLogPriority(context, logPriority);
        ToolboxLog.debug(StatsHandler.TAG, "getSrc logPriority :" + logPriority);

        long ttsCacheTime = 0L;
        // Minutes become milliseconds, e.g. 5 gives 300000; zero, negative or missing values store
        // 0.
        int ttsCacheMinutes = datas.optInt("ttsCacheTime");
        if (ttsCacheMinutes > 0) {
            ttsCacheTime = ttsCacheMinutes * 60 * 1000;
        }
        AppConfig.getInstance(context).setTtsCacheTime(ttsCacheTime);
        ToolboxLog.debug(StatsHandler.TAG, "getSrc ttsCacheTime :" + ttsCacheTime);

        String inMobiId = datas.optString("imId");
        AppConfig.getInstance(context).setInmobiId(inMobiId);
        ToolboxLog.debug(StatsHandler.TAG, "getSrc Inmobi ID = " + inMobiId);
        AppConfig.getInstance(context).save();

        int tcppTctp = datas.optInt("tcppTctp");
        AppConfig.getInstance(context).setTcppTctp(tcppTctp);
        ToolboxLog.debug(StatsHandler.TAG, "tcppTctp = " + tcppTctp);

        // tcppCacheTime, tcppPullTime and mbct change config only when present, and getInt throws
        // if they are not numeric.
        if (datas.has("tcppCacheTime")) {
            int tcppCacheTime = datas.getInt("tcppCacheTime");
            ToolboxLog.debug(StatsHandler.TAG, "tcppCacheTime  = " + tcppCacheTime);
            AppConfig.getInstance(context).setTcppCacheTime(tcppCacheTime);
        }
        if (datas.has("tcppPullTime"))
            applyTcppPullTime(datas.getInt("tcppPullTime"));
        if (datas.has("mbct")) {
            int mobviBannerCacheTime = datas.getInt("mbct");
            AppConfig.getInstance(context).setMobviBannerCacheTime(mobviBannerCacheTime);
        }
        // fbct replaces the stored value only when positive; otherwise the old value stays.
        int fbct = datas.optInt("fbct", 0);
        ToolboxLog.debug("StrategyPuller", "fbct  = " + fbct);
        if (fbct > 0) {
            AppConfig.getInstance(context).setFbCacheTime(fbct);
        }
        // A missing prioTime reads as 0 and so uses the stored default delay; the fields below are
        // still parsed after scheduling.
        scheduleByPrioTime(datas.optInt("prioTime"));

        String mToolsPk = datas.optString("pk");
        AppConfig.getInstance(context).setToolsPk(mToolsPk);

        String mToolsLocation = datas.optString("location");
        ToolboxLog.debug("TEST", "location:" + mToolsLocation);
        AppConfig.getInstance(context).setToolsLocation(mToolsLocation);

        boolean mToolsAllSus;
        // These flags default to 1 when absent; any value above 0 means true, and 0 or negative
        // means false.
        int mToolsAllSusEnabled = datas.optInt("isSus", 1);
        mToolsAllSus = mToolsAllSusEnabled > 0 ? true : false;
        ToolboxLog.debug("StrategyPuller", "isSus:" + mToolsAllSus);
        AppConfig.getInstance(context).setAllSus(mToolsAllSus);

        int mToolIsAllowCEnabled = datas.optInt("isAllowC", 1);
        boolean mToolIsAllowC = mToolIsAllowCEnabled > 0 ? true : false;

        int mToolIsAllowTEnabled = datas.optInt("isAllowT", 1);
        boolean mToolIsAllowT = mToolIsAllowTEnabled > 0 ? true : false;

        int mToolIsAllowSEnabled = datas.optInt("isAllowS", 1);
        boolean mToolIsAllowS = mToolIsAllowSEnabled > 0 ? true : false;
        AppConfig.getInstance(context).setAllowC(mToolIsAllowC);
        AppConfig.getInstance(context).setAllowT(mToolIsAllowT);
        AppConfig.getInstance(context).setAllowS(mToolIsAllowS);

        int itwdEnabled = datas.optInt("itwd", 1);
        boolean itwdEnabledBool = itwdEnabled > 0 ? true : false;
        AppConfig.getInstance(context).setItwdEnabled(itwdEnabledBool);

        JSONArray BrowserArray = datas.optJSONArray("priorityBrowsers");
        // Stored only when non-empty, so an absent or empty array keeps the previous value.
        if (BrowserArray != null && BrowserArray.length() > 0) {
            ToolboxLog.debug("ToolStatsCore", "browserArray : " + BrowserArray.toString());
            AppConfig.getInstance(context).setPriorityBrowsers(BrowserArray.toString());
        }

        String exg = datas.optString("exg");
        ToolboxLog.debug("StrategyPuller", "exg:" + exg);
        AppConfig.getInstance(context).setExg(exg);

        String tps = datas.optString("tps", "1000");
        applyTpsFlags(tps);
        JSONObject pInfo = datas.optJSONObject("pInfo");
        // pInfo is optional; when it is present, a missing fbc stores 0 and a missing itwdp counts
        // as enabled.
        if (pInfo != null) {
            String iabFacebookFlamingo = pInfo.optString("fbfi");
            AppConfig.getInstance(context).setIabFacebookFlamingo(iabFacebookFlamingo);

            int iabFacebookChance = pInfo.optInt("fbc");
            AppConfig.getInstance(context).setIabFacebookChance(iabFacebookChance);

            int itwdpFlag = pInfo.optInt("itwdp", 1);
            AppConfig.getInstance(context).setItwdpEnabled(itwdpFlag > 0);
        }
    }

    /**
     * Reads four flags by position, where only '1' means on: "1010" sets the first and third true
     * and the others false. Strings shorter than four characters become "1000", and characters
     * after the fourth are ignored.
     */
    private void applyTpsFlags(String tps) {
        if (tps.length() < 4) {
            tps = "1000";
        }
        AppConfig config = AppConfig.getInstance(context);
        config.setTpsFirst(tps.charAt(0) == '1');
        config.setTpsSecond(tps.charAt(1) == '1');
        config.setTpsThird(tps.charAt(2) == '1');
        config.setTpsFourth(tps.charAt(3) == '1');
    }

    void scheduleByPrioTime(int prioTime) {
        ToolboxLog.debug(StatsHandler.TAG, "prioTIme  = " + prioTime);

        // 获取优先级时间,小于30分钟无效;
        long delayTime;
        // Values under 30, including the 0 passed from error paths, use the stored default delay
        // and leave prioTime unchanged; otherwise, e.g., 45 gives 45 * 60 * 1000 = 2700000 ms and
        // 45 is stored.
        if (prioTime < 30) {
            delayTime = AppConfig.getInstance(context).getPrioDelay();
        } else {
            delayTime = prioTime * 60 * 1000;
            AppConfig.getInstance(context).setPrioTime(prioTime);
        }
        delayScheduler.scheduleDelay(delayTime);
    }

    /**
     * Stores the interval only when it is 0 or at least 30; values from 1 to 29 and negatives are
     * ignored. Either way it then calls TimerPuller's pullIfDue.
     */
    private void applyTcppPullTime(int tcppPullTime) {
        ToolboxLog.debug(StatsHandler.TAG,
                "tcppPullTime  = " + tcppPullTime);
        if (tcppPullTime == 0 || tcppPullTime >= 30) {
            AppConfig.getInstance(context).setTcppPullTime(tcppPullTime);
        }

        TimerPuller.getInstance(context).pullIfDue();
    }

}
