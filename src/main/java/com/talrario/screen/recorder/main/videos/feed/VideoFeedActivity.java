/*
 * Hosts the featured-video screen: a ViewPager with one VideoFeedFragment per category, a
 * FeedTabLayout, and an empty view for loading and retry. onCreate binds the views, requests
 * categories from VideoFeedManager through FeedResultHandler, and records the entry source;
 * setupPager() builds the pages from a category list. Back press can show a one-time exit prompt.
 * onDestroy detaches the pager listener, reports time spent, and clears Glide's memory cache for
 * shortcut launches. Static helpers start the screen with a source tag and create a launcher
 * shortcut to it.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.videos.feed.ui.FeedEmptyView;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class VideoFeedActivity extends ReportingActivity {

    private ViewPager viewPager;
    private FeedTabLayout tabLayout;
    FeedEmptyView emptyView;

    private FeedPagerAdapter pagerAdapter;

    private long startTime;

    private String form = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_video_feed_layout);
        // Binds emptyView. This must run before loadCategories(), which shows that view
        // and starts the load.
        initViews();
        initTitleBar();
        loadCategories();
        reportEnter();
        // startTime stays 0 until this point, and onDestroy skips the duration report while it is
        // 0.
        startTime = System.currentTimeMillis();
    }

    private void initViews() {
        viewPager = findViewById(R.id.feed_view_pager);
        tabLayout = findViewById(R.id.feed_tab_layout);
        emptyView = findViewById(R.id.feed_empty_view);
        emptyView.setEmptyTip(R.string.durec_no_available_video);
        emptyView.setOnRetryClickListener(new VideoRefreshListener(this));
    }

    private void initTitleBar() {
        TextView titleTextView = findViewById(R.id.durec_title);
        titleTextView.setText(R.string.durec_screen_vids);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.durec_video_feed_toolbar_title_margin);
        findViewById(R.id.durec_back).setVisibility(View.GONE);
    }

    /**
     * The empty view is switched to its loading state before the request, so it covers the screen
     * while categories load.
     */
    final void loadCategories() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        VideoFeedManager.loadCategories(new FeedResultHandler(this));
    }

    final int getFeedCount() {
        return VideoFeedManager.getBehavior();
    }

    /**
     * Creates one VideoFeedFragment per category, each with the shared behavior value plus that
     * category's id and name as arguments. Tab titles keep the same order as the categories. An
     * empty list yields an adapter with no pages.
     */
    void setupPager(ArrayList<Category> r, int behavior) {
        int size = r.size();
        List<Fragment> fragments = new ArrayList<>(size);
        List<String> names = new ArrayList<>(size);
        for (Category c : r) {
            VideoFeedFragment feedFragment = new VideoFeedFragment();
            Bundle extras = new Bundle();
            extras.putInt("behavior", behavior);
            extras.putInt("id", c.id);
            extras.putString("name", c.name);
            feedFragment.setArguments(extras);
            fragments.add(feedFragment);
            names.add(c.name);
        }
        pagerAdapter = new FeedPagerAdapter(this, getSupportFragmentManager(), fragments, names);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pagerAdapter);
        // ViewPager does not call onPageSelected for the page shown first, so page 0 is announced
        // to the adapter by hand.
        pagerAdapter.onPageSelected(0);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);

    }

    /**
     * Builds the exit prompt from the emoji dialog layout with the emoji title hidden. Quit
     * finishes the activity through ExitDialogClickListener; Cancel is given no listener.
     */
    private void showExitDialog() {
        CustomDialog dlg = new CustomDialog(this);
        dlg.setTitlePanelVisible(false);
        dlg.setCloseButtonVisible(false);

        View view = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
        ImageView emojiView = view.findViewById(R.id.emoji_icon);
        emojiView.setImageResource(R.drawable.durec_video_feed_exit_icon);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        TextView textView = view.findViewById(R.id.emoji_message);
        textView.setText(getString(R.string.durec_exit_featured_videos_prompt));
        dlg.addContent(view);

        dlg.setPositiveButton(R.string.durec_common_quit, new ExitDialogClickListener(this));
        dlg.setNegativeButton(R.string.durec_common_cancel, null);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    @Override
    public void onBackPressed() {
        // The setting is cleared before the dialog opens, so the prompt appears at most once;
        // later back presses leave normally.
        if (AppSettings.isExitDialogEnabled()) {
            AppSettings.setExitDialogEnabled(false);
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (viewPager != null) {
            // Unregisters the adapter that setupPager added as a page-change listener.
            viewPager.removeOnPageChangeListener(pagerAdapter);
        }
        if (startTime != 0) {
            reportUsage(System.currentTimeMillis() - startTime);
        }
        // form is set in reportEnter(), and shortcut launches carry "shortcut" in
        // ShortcutRunnable's extras.
        if (TextUtils.equals(form, "shortcut")) {
            Glide.get(this).clearMemory();
        }
    }

    /**
     * Reads the launch source from the "form" extra and maps it to the analytics label. "homePage"
     * becomes "homepage", "shortcut" stays "shortcut", and any other value, or no extra, reports a
     * null label.
     */
    private void reportEnter() {
        Intent it = getIntent();
        if (it != null) {
            Bundle extras = it.getExtras();
            if (extras != null) {
                form = extras.getString("form");
            }
        }
        String from = null;
        if (TextUtils.equals(form, "homePage")) {
            from = "homepage";
        } else if (TextUtils.equals(form, "shortcut")) {
            from = "shortcut";
        }
        AnalyticsReporter.getInstance().reportLabelEvent("feed_details", "feed_enter", from);
    }

    private void reportUsage(long duration) {
        AnalyticsReporter.getInstance().reportValueEvent("feed_details", "feed_use_duration", null, duration);
    }

    final void reportRetry() {
        AnalyticsReporter.getInstance().reportLabelEvent("feed_details", "feed_load_retry", null);
    }

    /**
     * form becomes the "form" extra that reportEnter() reads.
     */
    public static void start(Context context, String form) {
        Intent starter = new Intent(context, VideoFeedActivity.class);
        starter.putExtra("form", form);
        context.startActivity(starter);
    }

    /**
     * The shortcut is created on a background thread while the toast shows at once, so the toast
     * neither waits for nor reflects the result.
     */
    public static void createShortcut(Context context) {

        String label = context.getResources().getString(R.string.durec_screen_vids);
        TaskRunner.runInBackground(new ShortcutRunnable(context, label));
        ToastUtils.showShort(context.getResources().getString(R.string.durec_created_screen_videos_shortcut, label));
    }


    @Override
    public String getActivityAlias() {
        return "Featured Videos页";
    }

}
