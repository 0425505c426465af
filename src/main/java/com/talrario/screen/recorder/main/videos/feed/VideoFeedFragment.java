/*
 * Shows one category's videos as a paged RecyclerView with pull-to-refresh, an empty/retry view
 * and a load-more indicator. Arguments supply the category id, name and behavior; the first
 * onCreateView builds the views and requests page 1 from VideoFeedManager. Helper listeners such
 * as FeedRetryListener change the shared page and videos fields and call loadPage, and the static
 * helpers let those classes reach members, two of them private. A connectivity receiver is
 * registered on attach and unregistered on detach, and the report methods send feed_details
 * analytics events.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.PageTimingFragment;
import com.talrario.screen.recorder.main.videos.feed.ui.FeedRefreshLayout;
import com.talrario.screen.recorder.main.videos.feed.ui.FeedEmptyView;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

public class VideoFeedFragment extends PageTimingFragment {
    /**
     * Category name from the arguments, appended to analytics labels and passed on by item click
     * listeners.
     */
    String categoryName;
    int behavior;

    private View rootView;
    RecyclerView recyclerView;
    FeedEmptyView emptyView;
    FeedRefreshLayout refreshLayout;
    private View loadingMoreView;
    /**
     * May be null; setUserVisibleHint checks before notifying it.
     */
    FeedAdapter adapter;
    /**
     * Set true by loadPage as each request starts.
     */
    boolean loading;

    /**
     * Screen width in pixels; coverHeight is its 16:9 height, and avatarCorner is a pixel size
     * from resources.
     */
    int screenWidth;
    int coverHeight;
    int avatarCorner;

    private int categoryId;
    /**
     * 1-based page index; FeedRetryListener resets it to 1 before reloading.
     */
    int page = 1;

    ArrayList<FeedVideo> videos = new ArrayList<>();

    boolean hasMore = true;
    boolean loadable = true;
    /**
     * Created with the fragment; registered in onAttach and unregistered in onDetach, so each
     * attach needs a matching detach or unregisterReceiver throws IllegalArgumentException.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    // Static entry points used by the feed's helper classes
    static void changeLoadingVisibility(VideoFeedFragment fragment, int visibility) {
        fragment.setLoadingVisibility(visibility);
    }

    static void logListLoadTime(VideoFeedFragment fragment, long time) {
        fragment.reportListLoadTime(time);
    }

    static void logLoadFail(VideoFeedFragment fragment, String error) {
        fragment.reportLoadFail(error);
    }

    static void logVideoClick(VideoFeedFragment fragment, String video) {
        fragment.reportVideoClick(video);
    }

    /**
     * The inflated root is cached across view recreation, so views are set up and page 1 is
     * requested only once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so the XML root's layout params are not applied.
            rootView = inflater.inflate(R.layout.durec_video_feed_fragment_layout, null);
            initViews();
            initData();
        }
        // A cached root can still be attached to its old parent; removing it first avoids the
        // IllegalStateException from adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        avatarCorner = getResources().getDimensionPixelSize(R.dimen.durec_avatar_corner);
        recyclerView = rootView.findViewById(R.id.video_feed_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new FeedScrollListener(this));

        emptyView = rootView.findViewById(R.id.video_feed_empty_view);
        emptyView.setEmptyTip(R.string.durec_no_available_video);
        emptyView.setOnRetryClickListener(new FeedRetryListener(this));

        refreshLayout = rootView.findViewById(R.id.video_feed_swipe_refresh_layout);
        refreshLayout.setScrollUpChild(recyclerView);
        refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        initScreenSize();
        loadingMoreView = rootView.findViewById(R.id.video_feed_loading_more_view);
        // Hidden until a load-more runs; setLoadingVisibility toggles it.
        loadingMoreView.setVisibility(View.GONE);
    }

    /**
     * The null check covers calls made before onCreateView has built the views; visibility is only
     * written when it differs.
     */
    void setLoadingVisibility(int visibility) {
        if (loadingMoreView == null) {
            return;
        }
        if (loadingMoreView.getVisibility() != visibility) {
            loadingMoreView.setVisibility(visibility);
        }
    }

    private void initScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Integer 16:9 ratio, e.g. a width of 1080 gives 1080 * 9 / 16 = 607, truncating 607.5.
        coverHeight = (screenWidth) * 9 / 16;
    }

    private void initData() {
        // Without arguments categoryId stays 0, categoryName null and behavior 0, and page 1 is
        // still requested.
        Bundle data = getArguments();
        if (data != null) {
            categoryId = data.getInt("id");
            categoryName = data.getString("name");
            behavior = data.getInt("behavior");
        }
        emptyView.showLoading();
        loadPage(page, false, false);
    }

    /**
     * Asks VideoFeedManager for 20 videos of this category on the given page; the start time and
     * the refresh and load-more flags go to FeedLoadCallback, and elapsedRealtime is used because
     * wall-clock changes do not affect it.
     */
    final void loadPage(int page, final boolean isRefresh, boolean isLoadMore) {
        loading = true;
        final long timeBegin = SystemClock.elapsedRealtime();
        // The page argument shadows the field, so this call does not update the field.
        VideoFeedManager.loadVideos(categoryId, page, 20, new FeedLoadCallback(this, timeBegin, isRefresh, isLoadMore));
    }

    /**
     * Called by FeedPagerAdapter when this page is selected.
     */
    public void onShown() {
        reportTagVisit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerNetworkReceiver(context);
    }

    /**
     * NetworkChangeReceiver receives the CONNECTIVITY_ACTION broadcasts registered here.
     */
    public void registerNetworkReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }

    public void unregisterNetworkReceiver(Context context) {
        context.unregisterReceiver(networkReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterNetworkReceiver(getContext());
    }

    // report
    public void reportTagVisit() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_tag_visit", categoryId + "_" + categoryName);
    }

    /**
     * The _feed suffix separates these clicks from the _user suffix that VideoViewHolder uses for
     * user video clicks.
     */
    void reportVideoClick(String video) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_video_click", video + "_" + categoryName + "_feed");
    }

    /**
     * The load-more, refresh, success and retry events carry no label.
     */
    final void reportLoadMore() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_loadmore", null);
    }

    final void reportRefresh() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_refresh", null);
    }

    final void reportLoadSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_load_suc", null);
    }

    /**
     * Reached through logLoadFail; the parameter carries the error text.
     */
    private void reportLoadFail(String video) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_load_fail", video);
    }

    final void reportLoadRetry() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_load_retry", null);
    }

    final void reportVideoShow(String video) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_video_show", video);
    }

    final void reportShareClick(String share) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_video_share_click", share);
    }

    final void reportShare(String share) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_video_share", share);
    }

    /**
     * Sent as a value event so the load time is reported as a number instead of a label.
     */
    private void reportListLoadTime(long time) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent("feed_details", "list_load_time", null, time);
    }

    /**
     * Label is video_ followed by the user name.
     */
    final void reportUserClick(String extraValue) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_user_click", "video_" + extraValue);
    }

    @Override
    public String createParams() {
        return "Featured Videos\u6807\u7b7e\u9875";
    }

    /**
     * Redraws rows when this page becomes visible so they reflect changes made while it was
     * hidden; skipped while adapter is null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
