/*
 * Inflates one layout holding a loading view, an empty-state view and a retry view, and keeps
 * exactly one of them visible through showLoading, showEmpty and showRetry. Taps on the retry view
 * go through a RetryClickAdapter, which reads retryListener at tap time. setOnRetryClickListener
 * can therefore be called at any point after construction, and the newest listener handles the
 * next tap.
 */
package com.talrario.screen.recorder.main.videos.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.ui.EmptyView;
import com.talrario.screen.recorder.ui.NoNetworkView;
import com.talrario.screen.recorder.ui.OnRefreshClickListener;
import com.talrario.screenrecorder.R;

public class FeedEmptyView extends FrameLayout {

    private View loadingView;
    private EmptyView emptyView;
    private NoNetworkView retryView;

    /**
     * Package-private so RetryClickAdapter can read it; while it is null, retry taps do nothing.
     */
    OnRefreshClickListener retryListener;

    public FeedEmptyView(Context context) {
        this(context, null);
    }

    public FeedEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.durec_feed_empty_view, this);
        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        retryView = findViewById(R.id.try_view);
        // The adapter is attached once here, so replacing retryListener later needs no
        // re-registration on the inner view.
        retryView.setOnRefreshClickListener(new RetryClickAdapter(this));
    }

    public void setEmptyTip(int tip) {
        emptyView.setMessage(tip);
    }

    public void setRetryMsg(String msg) {
        retryView.setTitle(msg);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }

    public void showRetry() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
    }

    public void setOnRetryClickListener(OnRefreshClickListener listener) {
        retryListener = listener;
    }
}
