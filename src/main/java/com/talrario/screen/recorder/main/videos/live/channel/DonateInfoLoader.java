/*
 * Fetches whether a channel accepts donations, along with its donate URL, from the donate API. It
 * does this either asynchronously into a DonateInfoListener or by blocking and returning a
 * nullable result. clearCache cancels the requests tagged dntmng in the shared request queue, and
 * ChannelActivity calls it from onDestroy.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.tools.ApiClient;
import com.talrario.screen.recorder.main.live.tools.donate.DonateApi;
import com.talrario.screen.recorder.main.live.tools.donate.DonatableResponse;
import com.talrario.screen.recorder.main.live.tools.donate.DonatableResult;
import com.talrario.screen.recorder.main.videos.live.data.DonateInfo;
import com.talrario.screen.recorder.net.RequestQueueHolder;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import retrofit2.Response;

import java.io.IOException;

public class DonateInfoLoader {

    public static void clearCache(){
        RequestQueueHolder.cancelAll("dntmng");
    }

    public static void loadDonateInfo(String channelId, DonateInfoListener callback) {
        String language = RecorderApplication.getAppContext().getString(R.string.durec_current_language);
        Logger.info("dntmng", "channelId = " + channelId);
        requestDonateInfo(channelId, language, callback);
    }


    private static void requestDonateInfo( String channelId, String language,
        DonateInfoListener callback) {
        DonateApi api = null;
        Logger.info("dntmng", "getDonateInfoOfChannelFromCMS");
        api = ApiClient.getService(DonateApi.class);
        // enqueue returns at once, and DonateInfoCallback delivers the result later.
        api.getDonatable(channelId).enqueue(new DonateInfoCallback(callback));
    }

    /**
     * Blocks on execute, so it must run off the main thread. It returns null for any non-200 code
     * (a 204 and a 404 both give null), for an invalid or missing body, or for an IOException.
     * Otherwise it returns a DonateInfo holding only canDonate and donateUrl.
     */
    public static DonateInfo fetchDonateInfoSync(String channelId) {
        DonateInfo donateInfo = null;
        DonateApi api = null;
        Logger.info("dntmng", "getDonateInfoOfChannelSync");
        try {
            api  = ApiClient.getService(DonateApi.class);
            Response<DonatableResponse> res = api.getDonatable(channelId).execute();
            Logger.info("dntmng", "onResponse");
            if (res.code() != 200) {
                Logger.info("dntmng", "not 200");
                return donateInfo ;
            }
            DonatableResponse d = res.body();
            if (d != null && d.isValid()) {
                DonatableResult result = d.result;
                donateInfo = new DonateInfo();
                donateInfo.canDonate = result.isDonate();
                donateInfo.donateUrl = result.url;
            } else {
                Logger.info("dntmng", "empty body");
            }
        } catch (IOException e1) {
        }
        return donateInfo;
    }
}
