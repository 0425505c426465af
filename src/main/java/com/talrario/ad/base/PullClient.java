package com.talrario.ad.base;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.ad.entity.AdData;
import com.talrario.ad.entity.AdResponse;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pulls ads for a sid from the ad server on a worker thread. The reply is
 * {"requestId":"...","ads":[AdData json, ...]}.
 */
public class PullClient {
    private static PullClient instance;
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PullClient(Context context) {
        this.context = context;
    }

    public static PullClient getInstance(Context context) {
        if (instance == null) {
            synchronized (PullClient.class) {
                if (instance == null) {
                    instance = new PullClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * value, when set, names the ad the pull is for.
     */
    public void pull(final int sid, final int count, final ResultCallback callback, final String value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = RequestParams.buildBaseParams(context, sid);
                params.add(new BasicNameValuePair("sid", String.valueOf(sid)));
                params.add(new BasicNameValuePair("count", String.valueOf(count)));
                if (!TextUtils.isEmpty(value)) {
                    params.add(new BasicNameValuePair("value", value));
                }
                try {
                    URL url = new URL(AppConfig.getInstance(context).getServerUrl() + "/ads?"
                            + URLEncodedUtils.format(params, "UTF-8"));
                    HttpRequester.request(url, new ResponseCallback() {
                        @Override
                        public void onResponse(int statusCode, ApiResponse response) {
                            if (statusCode != HttpURLConnection.HTTP_OK || response.json == null) {
                                callback.onFailure(statusCode, response.body);
                                return;
                            }
                            AdResponse ads = new AdResponse();
                            ads.requestId = response.json.optString("requestId");
                            ads.ads = new ArrayList<>();
                            JSONArray list = response.json.optJSONArray("ads");
                            for (int i = 0; list != null && i < list.length(); i++) {
                                JSONObject item = list.optJSONObject(i);
                                if (item != null) {
                                    ads.ads.add(AdData.fromJson(item));
                                }
                            }
                            callback.onResult(statusCode, ads);
                        }

                        @Override
                        public void onFailure(int statusCode, String responseString) {
                            callback.onFailure(statusCode, responseString);
                        }
                    }, null);
                } catch (Exception e) {
                    callback.onFailure(-1, e.getMessage());
                }
                callback.onComplete();
            }
        });
    }
}
