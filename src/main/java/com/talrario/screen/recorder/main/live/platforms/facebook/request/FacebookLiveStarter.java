/*
 * Drives one Facebook live session through the BaseController lifecycle. If the live video id is
 * already known, onStart asks FacebookApi for the share URL. Otherwise it starts the
 * LiveVideoIdRequest singleton, whose StartLiveCallbackImpl calls startManagedLive once the id,
 * stream base URL and stream key are stored in liveInfo. onStop clears pending work and posts
 * end_live_video to the live video id. onFinish also cancels the id request, detaches the
 * create-video callback and notifies the listener.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.controller.BaseController;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookApi;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.PrivacySetting;
import com.talrario.screen.recorder.main.live.platforms.facebook.params.ParamsBuilder;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class FacebookLiveStarter extends BaseController {
    GraphRequest liveRequest;
    String liveTitle;
    Handler handler;
    /**
     * Field initializers run before the constructor body, so manager already exists when the
     * constructor attaches apiListener to it.
     */
    FacebookListener apiListener = new ShareStateCallback(this);
    FacebookApi manager = new FacebookApi();
    FacebookLiveInfo liveInfo;

    public FacebookLiveStarter(Context context, FacebookLiveInfo liveInfo) {
        super(context);
        this.manager.setListener(apiListener);
        this.liveInfo = liveInfo;
    }

    @Override
    public void onStart() {
        // The title is rebuilt on each start from the liveInfo.getToken() value plus localized
        // topic and suffix strings.
        liveTitle = buildLiveTitle(liveInfo.getToken());
        Logger.info("Fblrequest", "start live title = " + liveTitle);
        if (!TextUtils.isEmpty(liveInfo.getLiveVideoId())) {
            Logger.info("Fblrequest", "startLive: FacebookLiveInfo.liveVideoId not empty");
            startManagedLive(liveInfo);
        } else {
            Logger.info("Fblrequest", "startLive: FacebookLiveInfo.liveVideoId is empty");
            LiveVideoIdRequest.getInstance().start(liveInfo, new StartLiveCallbackImpl(this));
        }
    }

    private String buildLiveTitle(String quoteTitle) {
        Resources resources = RecorderApplication.getAppContext().getResources();
        // The suffix template takes the app name and a store-link line. The topic template then
        // wraps the quoted title, the topic text and that suffix.
        String template = resources.getString(R.string.durec_live_title_suffix, resources.getString(R.string.app_name),
                "\nAndroid: https://play.google.com/store/apps/details?id=com.talrario.screenrecorder");
        return resources.getString(R.string.durec_fb_live_title_topic, quoteTitle, resources.getString(R.string.durec_live_topic_content), template);
    }

    void startManagedLive(FacebookLiveInfo liveInfo) {
            this.manager.fetchLiveVideoShareUrl(liveInfo);


    }
    final void createLiveVideo (String description, FacebookLiveInfo liveInfo){

            PrivacySetting privacySetting = new PrivacySetting(PrivacySetting.getConfigValue());
            ParamsBuilder builder = new ParamsBuilder();
            builder.put("description", description);
            // Privacy JSON built from the stored config value is sent only when no page or group
            // is selected, because shouldSetPrivacy is false otherwise.
            if (this.liveInfo.shouldSetPrivacy()) {
                builder.put("privacy", privacySetting.toJson());
            }
            GraphRequestBuilder requestBuilder = GraphRequestBuilder.create();
            // When create() yields null, no request is posted and the listener's onStart is called
            // instead.
            if (requestBuilder == null) {
                Logger.error("Fblrequest", "start Live error, facebook user id is null");
                if (listener != null) {
                    listener.onStart();
                }
            } else {
                // The request is kept so that onFinish can clear its callback afterward.
                liveRequest = requestBuilder.setPath(liveInfo.getLiveVideoId()).setParams(builder.getParams()).setCallback(new RequestCompletionCallback(this)).postWithToken(liveInfo);
            }


    }
    @Override
    public void onStop() {
        // Queued handler messages and pending manager requests are cleared before the end request
        // is posted, so none of them runs after the stream is ended.
        releaseResources();
        // Without a live video id there is nothing to end. If create() yields null, the end
        // request is skipped with no log or callback.
        if (!TextUtils.isEmpty(liveInfo.getLiveVideoId())) {
            ParamsBuilder builder = new ParamsBuilder();
            builder.put("end_live_video", true);
            Logger.info("Fblrequest", "Live stopped = " + builder.getParams().toString());
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder != null) {
                graphRequestBuilder.setPath(liveInfo.getLiveVideoId()).setParams(builder.getParams()).setCallback(new LiveStopCallback(this)).postWithToken(liveInfo);
            }
        } else {
            Logger.info("Fblrequest", "stopLive: LiveInfo.videoId is empty");
        }
    }

    private void releaseResources() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (manager!=null){
            manager.cancelRequests();
        }
    }

    @Override
    public void onFinish() {
        Logger.info("Fblrequest", "cancelRequest...");
        // Stops the shared id request that onStart may have started, before local resources are
        // released.
        LiveVideoIdRequest.getInstance().cancel();
        releaseResources();
        if (liveRequest != null) {
            // Clearing the callback keeps a late create-video response from reaching
            // RequestCompletionCallback.
            liveRequest.setCallback(null);
        } else {
            Logger.info("Fblrequest", "cancelRequest...mRequest is null");
        }
        if (listener != null) {
            listener.onFinish();
        } else {
            Logger.info("Fblrequest", "cancelRequest...callback is null");
        }
    }
}
