/*
 * Shows a horizontal category strip above a vertically paged list of live videos, fetched through
 * LiveApi. loadVideos runs the first full load, pull-to-refresh, scroll-driven load-more and
 * category switches. It fetches categories first only when none of its three flags is set, and
 * otherwise requests videos directly. Results come back through callback objects that receive the
 * same flags, and they end in onVideosLoaded, onLoadFailed or onRefreshFailed. Helper classes in
 * the package read and change the shared fields page, gameId, loading, hasNetwork and startTime.
 * They also call updateState, which switches between the empty, loading, retry and list views.
 * Time spent viewing each category is reported to LiveAnalytics.
 */
package com.talrario.screen.recorder.main.videos.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.PageTimingFragment;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.LocalVideoItemDecoration;
import com.talrario.screen.recorder.main.videos.feed.ui.FeedEmptyView;
import com.talrario.screen.recorder.main.videos.feed.ui.FeedRefreshLayout;
import com.talrario.screen.recorder.main.videos.live.adapter.CategoryAdapter;
import com.talrario.screen.recorder.main.videos.live.adapter.CategoryListener;
import com.talrario.screen.recorder.main.videos.live.adapter.FeedAdapter;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.main.videos.live.data.SortableItem;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

public class LiveVideoFragment extends PageTimingFragment {

    private static final int STATE_START_LOADING = 1; // show loading tip
    private static final int STATE_REACHED_THE_BOTTOM_NOT_LOADING = 2;
    /**
     * Package-visible because the scroll listener and the category click handler pass these states
     * to updateState.
     */
    static final int STATE_REACHED_THE_BOTTOM_LOADING = 3;
    static final int STATE_CATEGORY_SELECTED = 4;
    private static final int STATE_INIT_FAILED = 5;

    private View rootView;
    private CategoryAdapter categoryAdapter;
    private FeedAdapter videoAdapter;
    private View loadingMoreView;
    FeedRefreshLayout refreshLayout;
    private FeedEmptyView emptyView;
    private RecyclerView videoList;
    private RecyclerView categoryList;
    ArrayList<LiveVideoInfo2> newVideos = new ArrayList<>(); // just for loading
    /**
     * FeedAdapter is built over this exact list. Results are cleared into it or appended to it
     * rather than assigned, so the adapter keeps seeing them.
     */
    ArrayList<LiveVideoInfo2> videos = new ArrayList<>();
    /**
     * Handed to CategoryAdapter by reference, so changes are shown with notifyDataSetChanged
     * instead of a new adapter.
     */
    ArrayList<SortableItem> categories = new ArrayList<>();
    private boolean firstLoad = true;
    /**
     * Set true when any load starts, and false again on success or failure. The scroll listener
     * reads it to avoid starting a second load-more.
     */
    boolean loading;
    boolean hasNetwork = true;
    /**
     * One-based page index sent to LiveApi. The scroll listener increments it before a load-more,
     * a category click resets it to 1, and onLoadFailed decrements it after a failed refresh.
     */
    int page = 1;
    /**
     * Stays -1 until a category is picked. Duration reports in onStop and reportPageDuration only
     * happen when it is positive.
     */
    int gameId = -1;
    String categoryName;
    /**
     * A value of -1 means no category timer is running, and reportDuration logs nothing while it
     * is not positive.
     */
    long startTime = -1;
    /**
     * Set only when a full load (categories plus videos) starts. updateAdapters logs the elapsed
     * time once, then sets it back to -1.
     */
    private long loadStartTime = -1;

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    private CategoryListener categoryListener = new CategoryClickHandler(this);

    public static LiveVideoFragment newInstance() {
        return new LiveVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so views are set up and the first load runs only once per
        // fragment instance. Later calls reuse the view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.durec_live_video_fragment, null);
            initViews();
            loadInitial();
        }
        // A view can have only one parent. The cached root is detached from its old container
        // before being returned to the new one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public String createParams() {
        return "asd";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the category timer only when the page is visible to the user. Hidden pages do not
        // count time.
        if (getUserVisibleHint()) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void startPageTiming() {
        super.startPageTiming();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void reportPageDuration() {
        super.reportPageDuration();
        if (gameId > 0) {
            reportDuration();
            // Resetting to -1 stops a later reportDuration from logging the same interval again.
            startTime = -1;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getUserVisibleHint() && gameId > 0) {
            reportDuration();
            startTime = -1;
        }
    }

    /**
     * Logs the milliseconds since startTime under a key built from the current-language string
     * resource, an underscore and the gameId. For example, gameId 7 gives "<language>_7". It does
     * not reset startTime, so each caller sets or clears it afterwards.
     */
    final void reportDuration() {
        if (startTime > 0) {
            String item = getContext().getResources().getString(R.string.durec_current_language);
            item += "_" + gameId;
            LiveAnalytics.logFeedDuration(System.currentTimeMillis() - startTime, item);
        }
    }

    private void initViews() {
        loadingMoreView = rootView.findViewById(R.id.live_video_loading_more_view);
        loadingMoreView.setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.live_video_empty_view);
        emptyView.setEmptyTip(R.string.durec_no_live);
        emptyView.setRetryMsg(getContext().getResources().getString(R.string.durec_fail_to_load));
        emptyView.setOnRetryClickListener(new RetryClickListener(this));

        categoryList = rootView.findViewById(R.id.durec_live_video_category_recycle_view);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(categoryLayoutManager);
        categoryList.addItemDecoration(new SpaceItemDecoration(20));

        videoList = rootView.findViewById(R.id.durec_live_video_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        videoList.setLayoutManager(layoutManager);
        // A change duration of zero removes the change animation, so items bound again after
        // notifyDataSetChanged do not cross-fade.
        videoList.getItemAnimator().setChangeDuration(0);
        videoList.addOnScrollListener(new LoadMoreScrollListener(this));

        refreshLayout = rootView.findViewById(R.id.live_video_swipe_refresh_layout);
        refreshLayout.setScrollUpChild(emptyView);
        refreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.durec_colorPrimary));
        refreshLayout.setOnRefreshListener(new LiveRefreshListener(this));
    }

    /**
     * Pending LiveApi requests are cancelled before each new load. A full load happens only when
     * all three flags are false, as from loadInitial. For example, a category click passes (false,
     * false, true) and a scroll load-more passes (false, true, false), and both go straight to
     * requestVideos. The flags are passed on unchanged so the final handler knows which kind of
     * load finished.
     */
    final void loadVideos(boolean refresh, boolean loadMore, boolean forceLoadVideoOnly) {
        LiveApi.cancelAll();
        loading = true;
        boolean loadAll = refresh || loadMore || forceLoadVideoOnly ? false : true;
        if (loadAll) {
            Logger.info("lvideeftgo", "load all ......");
            loadStartTime = System.currentTimeMillis();
            LiveApi.fetchCategories(new CategoryLoadCallback(this, refresh, loadMore, forceLoadVideoOnly));
        } else {
            Logger.info("lvideeftgo", "load video only ......");
            requestVideos(refresh, loadMore, forceLoadVideoOnly);
        }

    }

    final void requestVideos(boolean refresh, boolean loadMore, boolean forceLoadVideoOnly) {
        Logger.info("lvideeftgo", "game id = " + gameId);
        // A game-switch event is logged for a forced load or a full load, but not for a refresh or
        // a load-more.
        if (forceLoadVideoOnly || (!refresh && !loadMore)) {
            reportGameSwitch(gameId);
        }
        // Asks for pages of 10 videos for the current page and gameId.
        LiveApi.fetchVideos(page, 10, gameId,
                new VideoLoadCallback(this, refresh, loadMore, forceLoadVideoOnly));
    }

    /**
     * The retry view is always shown here. The flag only decides whether the category strip stays
     * visible: it stays visible unless the failed load was a load-more. Setting hasNetwork to
     * false makes the scroll listener show a network error toast when the user reaches the end.
     */
    void onLoadFailed(boolean refresh, boolean loadMore) {
        LiveApi.cancelAll();
        refreshLayout.setRefreshing(false);
        boolean showRetryView = !loadMore;
        showRetryView(showRetryView);
        if (refresh) {
            // A failed refresh steps page back by one.
            page--;
        }
        hasNetwork = false;
        loading = false;
    }

    final void onRefreshFailed() {
        LiveApi.cancelAll();
        refreshLayout.setRefreshing(false);
        // Unlike onLoadFailed, this shows the empty state rather than retry, with the category
        // strip hidden.
        showEmptyView(false);
        hasNetwork = false;
        loading = false;
    }

    private void loadInitial() {
        updateState(STATE_START_LOADING);
        loadVideos(false, false, false);
    }

    private boolean isVideoListEmpty() {
        return videos.size() == 0;
    }

    void setLoadingMoreVisibility(int visibility) {
        // The null check allows calls before initViews has found the view. Visibility is only set
        // when it actually changes.
        if (loadingMoreView != null && loadingMoreView.getVisibility() != visibility) {
            loadingMoreView.setVisibility(visibility);
        }
    }

    void updateState(int state) {
        switch (state) {
            case STATE_START_LOADING:
                refreshLayout.setRefreshing(false);
                setLoadingMoreVisibility(View.GONE);
                hideAll();
                break;
            case STATE_REACHED_THE_BOTTOM_LOADING:
                refreshLayout.setRefreshing(false);
                hideEmptyView();
                setLoadingMoreVisibility(View.VISIBLE);
                break;
            case STATE_REACHED_THE_BOTTOM_NOT_LOADING:
                if (isVideoListEmpty()) {
                    showEmptyView(true);
                } else {
                    hideEmptyView();
                }
                setLoadingMoreVisibility(View.GONE);
                break;
            case STATE_INIT_FAILED:
                refreshLayout.setRefreshing(false);
                setLoadingMoreVisibility(View.GONE);
                showEmptyTip();
                break;
            // While a new category's videos load, the old video list is hidden and the empty view
            // shows its loading state. The category strip is left as it is.
            case STATE_CATEGORY_SELECTED:
                refreshLayout.setRefreshing(false);
                setLoadingMoreVisibility(View.GONE);
                setVideoListVisibility(View.GONE);
                showEmptyTip();
                break;
            default:
                break;
        }
    }

    final void onVideosLoaded(boolean refresh, boolean loadMore, boolean forceLoadVideoOnly) {
        refreshLayout.setRefreshing(false);
        // clearList is true only for a full load. It is the one case where categories were fetched
        // too, so only then is the category adapter refreshed.
        boolean clearList = !refresh && !loadMore && !forceLoadVideoOnly;
        // A full load, a refresh or a forced load replaces the list with newVideos. A load-more
        // appends to it. For example, 10 loaded videos plus a load-more of 10 gives 20 videos.
        if (clearList || refresh || forceLoadVideoOnly) { // clear
            videos.clear();
            if (newVideos.size() > 0) {
                videos.addAll(newVideos);
            } else {
                Logger.info("lvideeftgo", "pull down success, but there are no new videos.");
            }
            reportVideoCount(newVideos);
        } else { // load more
            videos.addAll(newVideos);
            setLoadingMoreVisibility(View.GONE);
        }
        loading = false;
        hasNetwork = true;
        updateAdapters(clearList);
        if (isVideoListEmpty()) {
            showEmptyView(true);
        } else {
            showVideoList();
        }
    }

    /**
     * Counts only the videos whose channel reports isMemberIdentity. That count is logged with the
     * current category name and id.
     */
    private void reportVideoCount(ArrayList<LiveVideoInfo2> newVideos) {
        int count = 0;
        for (LiveVideoInfo2 video : newVideos) {
            if (video.channel.isMemberIdentity()) {
                count++;
            }
        }
        LiveAnalytics.logFeedLoadCard(categoryName, gameId, count);
    }

    private void showVideoList() {
        setCategoryListVisibility(View.VISIBLE);
        setVideoListVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The empty view's visibility is only set when it is not already visible, but showEmpty is
     * called every time.
     */
    private void showEmptyView(boolean showCategoryList) {
        if (showCategoryList) {
            setCategoryListVisibility(View.VISIBLE);
        } else {
            setCategoryListVisibility(View.GONE);
        }
        setVideoListVisibility(View.GONE);
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        emptyView.showEmpty();
    }

    private void showRetryView(boolean showCategoryList) {
        if (showCategoryList) {
            setCategoryListVisibility(View.VISIBLE);
        } else {
            setCategoryListVisibility(View.GONE);
        }
        setVideoListVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showRetry();
    }

    /**
     * Hides both lists and shows the empty view in its loading state, used before the first load.
     */
    private void hideAll() {
        setVideoListVisibility(View.GONE);
        setCategoryListVisibility(View.GONE);
        showEmptyTip();
    }

    private void setVideoListVisibility(int visibility) {
        if (videoList.getVisibility() != visibility) {
            videoList.setVisibility(visibility);
        }
    }

    private void setCategoryListVisibility(int visibility) {
        if (categoryList.getVisibility() != visibility) {
            categoryList.setVisibility(visibility);
        }
    }

    private void updateAdapters(boolean notifyCategory) {
        // Responses can arrive after the fragment is detached. In that case getContext would
        // return null and the adapters cannot be built.
        if (!isAdded()) {
            return;
        }
        if (notifyCategory) {
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(getContext(), categories);
                categoryAdapter.setListener(categoryListener);
                categoryList.setAdapter(categoryAdapter);
            } else {
                categoryAdapter.notifyDataSetChanged();
            }

            if (loadStartTime > 0) {
                LiveAnalytics.logFeedLoadDuration(System.currentTimeMillis() - loadStartTime);
                loadStartTime = -1;
            }
        }

        // The item decoration is added only together with the first adapter. Adding it on every
        // update would stack the spacing.
        if (videoAdapter == null) {
            Context context = getContext();
            videoList.addItemDecoration(new LocalVideoItemDecoration(context));
            videoAdapter = new FeedAdapter(context, videos);
            videoList.setAdapter(videoAdapter);
        } else {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until the video adapter exists.
     */
    void notifyItemsRemoved(int start, int count) {
        if (videoAdapter != null) {
            videoAdapter.notifyItemRangeRemoved(start, count);
        }
    }

    /**
     * Despite its name, this shows the empty view in its loading state.
     */
    private void showEmptyTip() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showLoading();
        }
    }

    private void hideEmptyView() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void reportGameSwitch(int gameId) {
        // Reads the language string through the application context, so it does not need the
        // fragment's context.
        String item = RecorderApplication.getAppContext().getResources().getString(R.string.durec_current_language);
        item += "_" + gameId;
        LiveAnalytics.logGameShow(item);
    }

    void reportError(VolleyError error) {
        // A null error is logged with an empty message.
        LiveAnalytics.logFeedLoadFail(error != null ? error.getMessage() : "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on each attach for connectivity changes. onDetach unregisters the same
        // receiver.
        registerNetworkReceiver(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterNetworkReceiver(getContext());
    }

    private void registerNetworkReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterNetworkReceiver(Context context) {
        context.unregisterReceiver(networkReceiver);
    }
}
