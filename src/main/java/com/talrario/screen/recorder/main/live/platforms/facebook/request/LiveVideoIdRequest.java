/*
 * Creates the Facebook live video object for a stream through one shared instance and reports the
 * result to a StartLiveCallback. The value of state decides what start does: the first call sends
 * the POST, calls made while it is in flight only swap the listener, and after the end a new
 * listener is told onReady at once. cancel and clearTask both detach the callback from the pending
 * request, so its late response is lost. cancel also reports code 34 and rewinds only a started
 * request, while clearTask always returns to the start state without telling the listener.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import com.facebook.GraphRequest;
import com.talrario.screen.recorder.main.live.platforms.facebook.params.ParamsBuilder;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.PrivacySetting;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

public class LiveVideoIdRequest {
    private static LiveVideoIdRequest instance = null;

    private static final int STATE_NOT_START = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_END = 3;

    /**
     * Set to STARTED in start and put back to NOT_START by cancel, clearTask or a failed create.
     */
    int state = STATE_NOT_START;
    /**
     * Receives the single result of the current start, and is set to null once told so no result
     * is reported twice.
     */
    StartLiveCallback listener;
    /**
     * The last POST sent, kept so that cancel and clearTask can clear its callback.
     */
    GraphRequest request;

    private LiveVideoIdRequest() {
    }

    /**
     * Creates the shared instance on first use, checking again inside the class lock before
     * creating it.
     */
    public static LiveVideoIdRequest getInstance() {
        if (instance == null) {
            synchronized (LiveVideoIdRequest.class) {
                if (instance == null) {
                    instance = new LiveVideoIdRequest();
                }
            }
        }
        return instance;
    }

    public void start(FacebookLiveInfo info, StartLiveCallback listener) {
        switch (state) {
            case STATE_NOT_START:
                this.listener = listener;
                // State is set to STARTED before sending, so a failed create inside
                // requestLiveBaseInfo can set it back to NOT_START.
                state = STATE_STARTED;
                // This should only start once.
                requestLiveBaseInfo(info);
                Logger.info("fblvrequest","STATE_NOT_START");
                break;
            case STATE_STARTED:
                // A second start while the POST is in flight only replaces the listener, so only
                // the latest caller hears the result.
                this.listener = listener;
                Logger.info("fblvrequest","STATE_STARTED");
                break;
            case STATE_END:
                // Once finished, the passed listener gets onReady directly and is not stored.
                if (listener != null) {
                    listener.onReady();
                }
                Logger.info("fblvrequest","STATE_END");
                break;
        }

        Logger.info("fblvrequest","listener = " + this.listener);
        Logger.info("fblvrequest","state = " + state);
    }

    public void cancel() {
        Logger.info("fblvrequest","FacebookLiveVideoIdRequest : cancel");
        if (request != null) {
            Logger.info("fblvrequest","FacebookLiveVideoIdRequest : setCallback(null)");
            // With its callback cleared, a response still on its way reaches no one.
            request.setCallback(null);
        }
        if (listener != null) {
            Logger.info("fblvrequest","FacebookLiveVideoIdRequest : onRequestError(LiveStreamManager.LIVE_FAIL_CANCEL, null)");
            listener.onRequestError(34, null);
            listener = null;
        }

        // A started request may be started again after a cancel
        if (state == STATE_STARTED) {
            // An ended request keeps STATE_END, so later starts still get onReady at once.
            state = STATE_NOT_START;
        }
    }

    public void clearTask() {
        Logger.info("fblvrequest","FacebookLiveVideoIdRequest : clearTask");
        if (request != null) {
            request.setCallback(null);
        }
        // Unlike cancel, this also resets an ended request and drops the listener without calling
        // it.
        state = STATE_NOT_START;
        listener = null;
    }

    private void requestLiveBaseInfo(final FacebookLiveInfo info) {
        JSONObject params = null;

        Logger.info("fblvrequest","FacebookLiveVideoIdRequest : requestLiveBaseInfo");
        // The privacy parameter is JSON text nested inside the JSON body, giving privacy =
        // {"value":"EVERYONE"}.
        PrivacySetting privacySetting = new PrivacySetting("EVERYONE");
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("privacy", privacySetting.toJson());

        GraphRequestBuilder requestBuilder = GraphRequestBuilder.create();
        // With no signed-in user, code 33 is reported if someone is listening, and state goes back
        // to NOT_START so a later start can try again.
        if (requestBuilder == null) {
            Logger.info("fblvrequest","request live base info, facebook user id is null");
            if (listener != null) {
                onLiveBaseInfoFailed(33, null);
            }
            state = STATE_NOT_START;

            return;
        }
        Logger.info("fblvrequest","live path = " + info.getGraphPath());
        // Posts to the target's graph path plus /live_videos, using the page token when the video
        // has a page. The privacy body is sent only if shouldSetPrivacy() is true; otherwise
        // params stays null.
        request = requestBuilder
                .setPath(info.getGraphPath() + "/live_videos")
                .setParams(info.shouldSetPrivacy() ? paramsBuilder.getParams() : params)
                .setCallback(new VideoIdResponseCallback(this, info))
                .postWithToken(info);
    }

    /**
     * Needs a non-null listener, which requestLiveBaseInfo checks before calling; the listener is
     * cleared afterwards so the error is not reported twice.
     */
    void onLiveBaseInfoFailed(int error, Exception e) {
        Logger.info("fblvrequest","onLiveBaseInfoFailed code = " + error);
        listener.onRequestError(error, e);
        listener = null;
    }
}
