package com.talrario.ad.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.talrario.ad.base.AdSdk;
import com.talrario.ad.base.AppConfig;
import com.talrario.ad.base.SidStore;
import com.talrario.screen.recorder.Wait;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stats job against a local ad server: the strategy pull, what it stores, and the batch it
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStatsTest {
    private static final String LICENSE = "{\"list\":[{\"sid\":3},{\"sid\":7}]}";
    private Context context;
    private LocalServer server;
    private final List<Long> delays = new ArrayList<>();

    static class LocalServer extends NanoHTTPD {
        final List<String> strategyQueries = new ArrayList<>();
        final List<JSONObject> stats = new ArrayList<>();
        String strategy = "{}";
        int strategyStatus = 200;

        LocalServer() {
            super("127.0.0.1", 0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            try {
                if (session.getUri().equals("/strategy")) {
                    synchronized (this) {
                        strategyQueries.add(session.getQueryParameterString());
                    }
                    return newFixedLengthResponse(strategyStatus == 200 ? Response.Status.OK
                            : Response.Status.INTERNAL_ERROR, "application/json", strategy);
                }
                if (session.getUri().equals("/stats")) {
                    Map<String, String> files = new HashMap<>();
                    session.parseBody(files);
                    JSONArray batch = new JSONArray(files.get("postData"));
                    synchronized (this) {
                        for (int i = 0; i < batch.length(); i++) {
                            stats.add(batch.getJSONObject(i));
                        }
                    }
                    return newFixedLengthResponse(Response.Status.OK, "application/json", "{}");
                }
            } catch (Exception e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.toString());
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
        }

        synchronized JSONObject findStat(String key) {
            for (JSONObject stat : stats) {
                if (key.equals(stat.optString("key"))) {
                    return stat;
                }
            }
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resetSingleton(StatsHandler.class);
        resetSingleton(AppConfig.class);
        resetSingleton(SidStore.class);
        server = new LocalServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getListeningPort()).commit();
        // the handler takes the server address from the setting; records of earlier tests go
        StatsHandler.getInstance(context);
        StatsReporter.takeBatch();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetSingleton(StatsHandler.class);
    }

    private static void resetSingleton(Class<?> clazz) throws Exception {
        Field field = clazz.getDeclaredField("instance");
        field.setAccessible(true);
        Object old = field.get(null);
        if (old instanceof StatsHandler) {
            ((StatsHandler) old).getLooper().quitSafely();
        }
        field.set(null, null);
    }

    @Test
    public void initPullsTheStrategyStoresItAndSendsABatch() throws Exception {
        server.strategy = "{\"datas\":{\"list\":[{\"sid\":3,\"wt\":{\"facebook\":500},"
                + "\"priority\":[\"facebook\",\"download\"]}],\"logPriority\":1,\"prioTime\":60,\"pk\":\"p1\"}}";

        AdSdk.init(context, LICENSE);

        Wait.until(() -> server.findStat("pull") != null);
        synchronized (server) {
            assertTrue(server.strategyQueries.get(0), server.strategyQueries.get(0).contains("sid=3%2C7"));
        }
        assertEquals(200, server.findStat("pull").getInt("code"));
        // the strategy of an enabled sid is reported with the batch
        Wait.until(() -> server.findStat("strategy") != null);
        assertEquals("3", server.findStat("strategy").getString("value"));

        SharedPreferences prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        assertEquals(500, prefs.getInt("wt_facebook_3", 0));
        // weights missing from "wt" are stored as 2000
        assertEquals(2000, prefs.getInt("wt_download_3", 0));
        assertEquals("facebook#download", prefs.getString("priority_3", null));
        assertEquals("p1", AppConfig.getInstance(context).getToolsPk());
        assertEquals(60 * 60 * 1000L, AppConfig.getInstance(context).getPrioDelay());
    }

    @Test
    public void serverErrorIsOnlyReported() throws Exception {
        server.strategyStatus = 500;
        server.strategy = "oops";
        StrategyPuller puller = new StrategyPuller(context, delays::add);

        puller.run();

        assertTrue(delays.isEmpty());
        Wait.until(() -> server.findStat("pull") != null);
        assertEquals(500, server.findStat("pull").getInt("code"));
    }

    @Test
    public void unreachableServerReschedulesWithTheFallbackDelay() throws Exception {
        int port = server.getListeningPort();
        server.stop();
        context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + port).commit();
        resetSingleton(StatsHandler.class);
        StatsHandler.getInstance(context);
        StrategyPuller puller = new StrategyPuller(context, delays::add);

        puller.run();

        assertEquals(1, delays.size());
        assertEquals(120 * 60 * 1000L, (long) delays.get(0));
    }

    @Test
    public void strategyRules() throws Exception {
        StrategyPuller puller = new StrategyPuller(context, delays::add);
        String datas = "{\"list\":[{\"sid\":5,\"wt\":{\"admob\":10}}],\"logPriority\":2,\"prioTime\":20,"
                + "\"ttsCacheTime\":5,\"tps\":\"10\"}";
        // "datas" may come Base64-encoded
        JSONObject json = new JSONObject().put("datas",
                android.util.Base64.encodeToString(datas.getBytes("UTF-8"), android.util.Base64.NO_WRAP));

        puller.parseStrategy(json);

        SharedPreferences prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        assertEquals(10, prefs.getInt("wt_admob_5", 0));
        // a prioTime under 30 minutes keeps the fallback delay
        assertEquals(120 * 60 * 1000L, (long) delays.get(0));
        assertEquals(5 * 60 * 1000L, prefs.getLong("tts_cache_time", 0));
        // a tps shorter than four characters counts as "1000"
        assertTrue(prefs.getBoolean("tps_1", false));
        assertEquals(false, prefs.getBoolean("tps_2", true));

        // logPriority is required
        try {
            puller.parseStrategy(new JSONObject("{\"datas\":{\"list\":[]}}"));
            throw new AssertionError("no JSONException");
        } catch (org.json.JSONException expected) {
        }
    }
}
