/*
 * Shows one channel's past live videos in a paged list under a header, and lets the user subscribe
 * or unsubscribe from the toolbar. The activity needs a ChannelInfo extra. onCreate builds the
 * views, starts the first page of videos, the subscription check and the settings-gated info load,
 * and registers for local login and subscription broadcasts. Video pages come back through
 * VideoListCallback into onVideosLoaded, which merges them into videoList and switches between the
 * list, empty and retry states. A subscribe click goes through an optional YouTube login and then
 * toggleSubscribe. Each outcome handler ends in updateSubscribeState, which clears the in-flight
 * flag and redraws the button and header from the shared channelInfo.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.main.gallery.LocalVideoItemDecoration;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.tools.ApiClient;
import com.talrario.screen.recorder.main.live.tools.donate.BaseResponse;
import com.talrario.screen.recorder.main.live.tools.donate.DonateApi;
import com.talrario.screen.recorder.main.videos.feed.ui.FeedEmptyView;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.channel.donate.DonateActivity;
import com.talrario.screen.recorder.main.videos.live.data.ChannelInfo;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.main.videos.live.detail.SubscriptionManager;
import com.talrario.screen.recorder.main.videos.live.stats.LiveFeedTracker;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends ReportingActivity implements View.OnClickListener {
    private AppBarLayout appBarLayout;
    TextView titleView;
    TextView subscribeButton;
    private View loadingMoreView;
    RecyclerView feedRecyclerView;
    FeedEmptyView emptyView;
    private ChannelAdapter feedAdapter;
    ChannelHeaderView channelInfoView;
    /**
     * Set true when loadVideos starts a page request, and false when onVideosLoaded receives its
     * result.
     */
    boolean loadingInProgress;
    SubscriptionManager channelHelper;
    /**
     * Only changed in place, and each change is followed by notifyDataSetChanged on feedAdapter.
     */
    final List<LiveVideoInfo2> videoList = new ArrayList<>();
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarOffsetListener(this);
    /**
     * Next page number to request, starting at 1. VideoListCallback advances it only on success,
     * so a failed page is requested again.
     */
    int page = 1;
    private BroadcastReceiver loginReceiver = new ChannelActionReceiver(this);
    /**
     * True from an online subscribe click until updateSubscribeState runs after the outcome.
     */
    boolean subscribing = false;
    /**
     * Shared mutable state: read from the intent, then updated in place by the subscription
     * handlers and pushed to the button and header.
     */
    ChannelInfo channelInfo;
    private DonateInfoListener donateCallback = new DonateInfoCallbackImpl(this);

    /**
     * The extra is added only for a non-null channelInfo. Without it, parseIntent fails and the
     * new activity finishes at once in onCreate.
     */
    public static void start(Context context, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, ChannelActivity.class);
        if (channelInfo != null) {
            intent.putExtra("channel_info", channelInfo);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        // Without a ChannelInfo the activity finishes before any view is built. This is why
        // onDestroy null-checks appBarLayout and channelHelper.
        if (!this.parseIntent()) {
            this.finish();
        } else {
            this.setContentView(R.layout.durec_live_channel_videos_activity);
            this.initTitleBar();
            this.initViews();
            // Order matters here: initViews must create emptyView, feedAdapter and channelHelper
            // before showInitialLoading and the receiver's handlers use them.
            this.showInitialLoading();
            this.registerLoginReceiver();
        }
    }

    /**
     * Returns true only when an intent exists and carries a parcelable channel_info. On success it
     * stores that value in channelInfo for the rest of the activity.
     */
    private boolean parseIntent() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return false;
        } else {
            this.channelInfo = (ChannelInfo) intent.getParcelableExtra("channel_info");
            if (this.channelInfo == null) {
                return false;
            } else {
                if (BuildFlags.DEBUG) {
                    Logger.info("chvia", "mChannelInfo:" + this.channelInfo);
                }

                return true;
            }
        }
    }

    private void initTitleBar() {
        this.titleView = this.findViewById(R.id.durec_title);
        this.titleView.setText(this.channelInfo.channelName);
        this.findViewById(R.id.durec_back).setOnClickListener(this);
        this.subscribeButton = this.findViewById(R.id.durec_subscribe_btn);
        this.subscribeButton.setOnClickListener(this);
    }

    private void initViews() {
        this.loadingMoreView = this.findViewById(R.id.channel_feed_loading_more_view);
        this.loadingMoreView.setVisibility(View.GONE);
        this.emptyView = this.findViewById(R.id.channel_feed_empty_view);
        this.emptyView.setEmptyTip(R.string.durec_no_live);
        this.emptyView.setRetryMsg(this.getString(R.string.durec_fail_to_load));
        this.emptyView.setOnRetryClickListener(new ChannelRefreshHandler(this));
        this.feedRecyclerView = this.findViewById(R.id.channel_feed_recycle_view);
        this.feedRecyclerView.addItemDecoration(new LocalVideoItemDecoration(this));
        this.feedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With a zero change duration, in-place item updates show without the change cross-fade.
        this.feedRecyclerView.getItemAnimator().setChangeDuration(0L);
        this.feedRecyclerView.addOnScrollListener(new ChannelScrollListener(this));
        this.feedAdapter = new ChannelAdapter(this);
        this.feedRecyclerView.setAdapter(this.feedAdapter);
        this.channelInfoView = this.findViewById(R.id.channel_info);
        this.channelInfoView.setChannelInfo(this.channelInfo);
        this.channelInfoView.setOnButtonClickListener(new HeaderActionListener(this));
        this.appBarLayout = this.findViewById(R.id.channel_video_appbarLayout);
        this.appBarLayout.addOnOffsetChangedListener(this.offsetListener);
        // channelHelper has to exist before refreshChannelData, which uses it right away through
        // loadChannelDetail.
        this.channelHelper = new SubscriptionManager(this);
        this.refreshChannelData();
    }

    /**
     * Takes a View visibility constant and writes it only when it differs from the current one. A
     * call made before initViews does nothing, because the null view is skipped.
     */
    void setLoadingMoreVisibility(int visibility) {
        if (this.loadingMoreView != null && this.loadingMoreView.getVisibility() != visibility) {
            this.loadingMoreView.setVisibility(visibility);
        }
    }

    /**
     * emptyView shows its loading state over the list until onVideosLoaded chooses between the
     * list, empty and retry states.
     */
    private void showInitialLoading() {
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.showLoading();
        this.loadVideos();
    }

    /**
     * Requests page number page, 10 items, for this channel. The result arrives in
     * VideoListCallback, which calls onVideosLoaded.
     */
    final void loadVideos() {
        this.loadingInProgress = true;
        ChannelApi.loadHistory(this.page, 10, this.channelInfo.channelId, new VideoListCallback(this));
    }

    /**
     * Merges a page by running removeAll and then addAll. This drops stored entries that equal
     * incoming ones and appends the new copies, so a list [A,B] with a page [B,C] becomes [A,B,C].
     */
    void onVideosLoaded(boolean inError, List<LiveVideoInfo2> videos) {
        this.loadingInProgress = false;
        if (videos != null && !videos.isEmpty()) {
            this.videoList.removeAll(videos);
            this.videoList.addAll(videos);
            this.feedAdapter.notifyDataSetChanged();
        }

        // The empty view appears only when nothing has loaded yet. If earlier items exist, an
        // error becomes a toast and the list stays in place.
        if (this.videoList.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            if (inError) {
                this.emptyView.showRetry();
            } else {
                this.emptyView.showEmpty();
            }
        } else {
            this.emptyView.setVisibility(View.GONE);
            if (inError) {
                ToastUtils.showShort(R.string.durec_network_error);
            }
        }

        // 8 and 0 are View.GONE and View.VISIBLE. The header is hidden after a failed load and
        // shown after a successful one, and the loading-more footer is hidden either way.
        this.channelInfoView.setVisibility(inError ? 8 : 0);
        this.setLoadingMoreVisibility(8);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.durec_back:
                this.onBackPressed();
                break;
            default:
                break;
            case R.id.durec_subscribe_btn:
                this.onSubscribeClick();
        }

    }

    /**
     * Tears down what onCreate and initViews started: the offset listener, pending channel
     * requests, requests tagged dntmng, the broadcast receiver and the helper's work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.appBarLayout != null) {
            this.appBarLayout.removeOnOffsetChangedListener(this.offsetListener);
        }

        ChannelApi.cancelAll();
        DonateInfoLoader.clearCache();
        this.unregisterLoginReceiver();
        if (this.channelHelper != null) {
            this.channelHelper.cancel();
        }

    }

    /**
     * Listens on the app-local broadcast bus for YouTube login and for subscribe and unsubscribe
     * actions, which ChannelActionReceiver handles.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("action_youtube_login");
        filter.addAction("action_subscribe_channel");
        filter.addAction("action_un_subscribe_channel");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.loginReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.loginReceiver);
    }

    /**
     * Runs channelHelper.checkSubscription, then the settings-gated ChannelInfoLoader.
     */
    final void refreshChannelData() {
        this.loadChannelDetail();
        this.loadSubscribeStatus();
    }

    /**
     * Handles a subscribe attempt that did not succeed. If the channel is the user's own, isSelf
     * hides the button. Otherwise a failure toast appears only for button-driven attempts while
     * logged in. Only button-driven calls (fromButton) log the analytics failure.
     */
    void onSubscribeResult(boolean isOwnChannel, boolean fromButton) {
        if (isOwnChannel) {
            this.channelInfo.isSelf = true;
            this.updateSubscribeState();
        } else {
            if (fromButton && this.isYoutubeLoggedIn()) {
                ToastUtils.showShort(R.string.durec_fail_to_subscribe);
            }

            this.updateSubscribeState();
        }

        if (fromButton) {
            LiveAnalytics.logSubscribeFail();
        }

    }

    /**
     * Counts the new subscriber and marks the channel subscribed only while a YouTube account is
     * logged in; otherwise the state is forced to unsubscribed. The toast, the server report and
     * the analytics run only for button-driven calls.
     */
    void onSubscribeSuccess(boolean fromButton) {
        if (this.isYoutubeLoggedIn()) {
            this.channelInfo.subscribeCount += 1L;
            this.channelInfo.subscribeState = true;
        } else {
            this.channelInfo.subscribeState = false;
        }

        this.updateSubscribeState();
        if (fromButton) {
            ToastUtils.showShort(R.string.durec_success_to_subscribed_youtuber);
            this.reportSubscription(this.channelInfo.channelId);
            LiveAnalytics.logSubscribeSuccess();
            LiveAnalytics.logSubscribeSuccessNew(null, this.channelInfo.channelId, "streamer", this.channelInfo.isMemberIdentity());
            LiveFeedTracker.reportClick("0", this.channelInfo.channelId);
        }

    }

    /**
     * Handles a failed unsubscribe: it shows the cancel-subscription failure toast and logs an
     * unsubscribe failure. When logged out, it also resets the state to unsubscribed.
     */
    void onSubscribeFailed(boolean fromButton) {
        if (!this.isYoutubeLoggedIn()) {
            this.channelInfo.subscribeState = false;
        }

        this.updateSubscribeState();
        if (fromButton) {
            ToastUtils.showShort(R.string.durec_fail_to_cancel_subscribe);
            LiveAnalytics.logUnsubscribeFail();
        }

    }

    /**
     * Lowers the subscriber count by one and marks the channel unsubscribed; for example, a count
     * of 12 becomes 11.
     */
    final void onUnsubscribeSuccess(boolean fromButton) {
        this.channelInfo.subscribeCount -= 1L;
        this.channelInfo.subscribeState = false;
        this.updateSubscribeState();
        if (fromButton) {
            ToastUtils.showShort(R.string.durec_cancel_to_subscription_youtuber);
            LiveAnalytics.logUnsubscribeSuccess();
        }

    }

    final boolean isYoutubeLoggedIn() {
        return YouTubeAccountManager.getInstance((Context) this).isLoggedIn();
    }

    /**
     * When offline, only a toast that matches the current state appears, and subscribing is left
     * unchanged. When online, the in-flight flag is set. A logged-out user is sent to login first,
     * and SubscribeLoginListener calls toggleSubscribe once login completes.
     */
    final void onSubscribeClick() {
        if (!NetworkUtils.isNetworkConnected(RecorderApplication.getAppContext())) {
            if (this.channelInfo.subscribeState) {
                ToastUtils.showShort(R.string.durec_fail_to_cancel_subscribe);
            } else {
                ToastUtils.showShort(R.string.durec_fail_to_subscribe);
            }

        } else {
            this.subscribing = true;
            YouTubeAccountManager youTubeAccountManager = YouTubeAccountManager.getInstance(this.getApplicationContext());
            if (!youTubeAccountManager.isLoggedIn()) {
                youTubeAccountManager.setCallback(new SubscribeLoginListener(this)).login(this);
            } else {
                this.toggleSubscribe();
            }

        }
    }

    /**
     * Disables the button until an outcome handler calls updateSubscribeState, which re-enables it
     * through refreshSubscribeButton. The current subscribeState chooses between unsubscribe and
     * subscribe.
     */
    final void toggleSubscribe() {
        this.subscribeButton.setEnabled(false);
        if (this.channelInfo.subscribeState) {
            this.channelHelper.unsubscribe(this.channelInfo.channelId, "chvia");
            LiveAnalytics.logUnsubscribe("streamer");
        } else {
            this.channelHelper.subscribe(this.channelInfo.channelId, "chvia");
            LiveAnalytics.logSubscribe("streamer");
        }

    }

    /**
     * Runs after each change to channelInfo's subscription fields, so the toolbar button and the
     * header show the same state.
     */
    final void updateSubscribeState() {
        this.subscribing = false;
        this.refreshSubscribeButton();
        this.channelInfoView.updateSubscription(this.channelInfo);
    }

    /**
     * Asks channelHelper for this channel's subscription state, and SubscribeStateHandler receives
     * the answer.
     */
    final void loadChannelDetail() {
        this.channelHelper.checkSubscription( this.channelInfo.channelId, new SubscribeStateHandler(this));
    }


    final void loadSubscribeStatus() {
        // When isVideoSendEnabled is false, the button is marked hidden and no task starts.
        // Otherwise ChannelInfoLoader runs on a new plain Thread.
        if (!LiveSettings.getInstance().isVideoSendEnabled()) {
            this.channelInfo.subscribeHidden = true;
            this.updateSubscribeState();
        } else {
            (new Thread(new ChannelInfoLoader(this))).start();
        }

    }

    /**
     * Fixed screen label supplied to the ReportingActivity base.
     */
    @Override
    public String getActivityAlias() {
        return "主播历史直播页";
    }

    /**
     * Tells the donate backend about the new subscription. appId comes from
     * LiveSettings.getChatTitle, and the response is discarded through BaseResponse.emptyCallback.
     */
    private void reportSubscription(String channelId) {
        String appId = LiveSettings.getInstance().getChatTitle();
        DonateApi api = ApiClient.getService(DonateApi.class);
        api.subscribe(appId, channelId).enqueue(BaseResponse.emptyCallback);
    }

    /**
     * For the user's own channel the button is INVISIBLE and keeps its layout space. Otherwise the
     * icon, background, label and text color follow subscribeState, where -1 is opaque white as an
     * ARGB int.
     */
    final void refreshSubscribeButton() {
        if (this.channelInfo != null) {
            ChannelInfo info = this.channelInfo;
            this.subscribeButton.setEnabled(true);
            if (info.isSelf) {
                this.subscribeButton.setVisibility(View.INVISIBLE);
            } else {
                this.subscribeButton.setVisibility(View.VISIBLE);
                this.subscribeButton.setEnabled(true);
                if (info.subscribeState) {
                    this.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.durec_channel_toolbar_subscribed_icon, 0, 0, 0);
                    this.subscribeButton.setBackgroundResource(R.drawable.durec_channel_toolbar_subscribed_btn_bg_selector);
                    this.subscribeButton.setText(R.string.durec_common_subscribed);
                    this.subscribeButton.setTextColor(-1);
                } else {
                    this.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.durec_channel_toolbar_subscribe_icon, 0, 0, 0);
                    this.subscribeButton.setBackgroundResource(R.drawable.durec_channel_toolbar_subscribe_btn_bg_selector);
                    this.subscribeButton.setText(R.string.durec_common_subscribe);
                    this.subscribeButton.setTextColor(-4554004);
                }
            }
        }

    }

    /**
     * channelInfo.donateInfo must be set beforehand, because its donateUrl is read directly.
     */
    final void openDonate() {
        DonateActivity.start(this, this.channelInfo.donateInfo.donateUrl, this.channelInfo.channelName, "打赏主播页");
        LiveAnalytics.logDonateWatchClick("streamer");
    }

    /**
     * The request runs asynchronously, and its result arrives in donateCallback.
     */
    final void loadDonateInfo() {
        DonateInfoLoader.loadDonateInfo(this.channelInfo.channelId, this.donateCallback);
    }

}
