/*
 * Hosts the app's tabbed home screen: a pager of local videos, screenshots, an optional live feed,
 * tools and settings, with tab bar icons, a floating record button and a live-feed start button.
 * onCreate reads whether the live feed is enabled, builds the pages and tabs in the order that
 * indexOfTab expects, selects the tab named in the launch intent, and registers a local broadcast
 * receiver. The receiver and the pager adapter then change this activity's package-private fields
 * (viewPager, recorderButton, liveFeedButton, redNewBadge, batchDeleteMode, rateRequested,
 * liveTabSelected, currentFragment). Tab switches arrive through openTab, onNewIntent or the
 * change_home_tab broadcast.
 */
package com.talrario.screen.recorder.main;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talrario.screenrecorder.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.talrario.screen.recorder.PageTimingFragment;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.NotificationListenerUtils;
import com.talrario.screen.recorder.WelcomeActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.DeviceSpaceUtils;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.report.LiveSessionRequests;
import com.talrario.screen.recorder.main.picture.PictureListFragment;
import com.talrario.screen.recorder.main.picture.PictureStitchActivity;
import com.talrario.screen.recorder.main.picture.PictureToolsFragment;
import com.talrario.screen.recorder.main.picture.picker.data.FolderItem;
import com.talrario.screen.recorder.main.picture.picker.data.VideoItem;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.rate.RateHelper;
import com.talrario.screen.recorder.main.recorder.homepage.RecordButtonView;
import com.talrario.screen.recorder.main.settings.SettingsFragment;
import com.talrario.screen.recorder.main.update.AppUpdateManager;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideosFragment;
import com.talrario.screen.recorder.main.videos.live.LiveFeedSettings;
import com.talrario.screen.recorder.main.videos.live.LiveVideoFragment;
import com.talrario.screen.recorder.main.videos.live.ui.FeedStartButton;
import com.talrario.screen.recorder.ui.TypefaceTabLayout;
import com.talrario.screen.recorder.ui.notification.NotificationPoster;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.UsageAccessUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends ReportingActivity {

    /**
     * Package-private so that HomeBroadcastReceiver and HomePagerAdapter can switch pages
     * directly; null until setupViews runs.
     */
    ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    RecordButtonView recorderButton;
    FeedStartButton liveFeedButton;
    private View settingsRedDot;
    /**
     * The badge on the live tab's custom view; it stays null when the live tab is not built, so
     * callers check it first.
     */
    TextView redNewBadge;
    /**
     * Set by the receiver when a rate trigger arrives, and consumed in onResume so that the dialog
     * opens while the activity is in the foreground.
     */
    boolean rateRequested;
    /**
     * Updated by HomePagerAdapter.setPrimaryItem; onBackPressed uses it to decide whether Back
     * should only leave batch mode.
     */
    Fragment currentFragment;
    /**
     * Mirrors the batch delete mode broadcast; while it is true, the receiver keeps the record
     * button hidden.
     */
    boolean batchDeleteMode;
    private boolean liveEnabled;
    private List<String> tabKeys = null;
    /**
     * True while the live page is the selected page; when a live session stops, the receiver shows
     * the feed button again only if this is true.
     */
    boolean liveTabSelected = false;

    /**
     * Maps a tab key to its pager position, and must match the page order in buildPages. For
     * example, with the live feed on, the list is localVideos, screenShot, liveVideos, tools,
     * settings, so "tools" is 3. With it off, "liveVideos" is removed and "tools" becomes 2. A
     * null or unknown key returns -1, because the list holds no nulls.
     */
    int indexOfTab(String key) {
        if(tabKeys == null) {
            tabKeys =  new ArrayList<>();
            tabKeys.add("localVideos");
            tabKeys.add("screenShot");
            tabKeys.add("liveVideos");
            tabKeys.add("tools");
            tabKeys.add("settings");
        }
        // The live tab is only present while the live feed is enabled
        if (liveEnabled) {
            if (!tabKeys.contains("liveVideos")) {
                // Reinserting at index 2 restores the live tab between screenShot and tools, which
                // matches where buildPages adds LiveVideoFragment.
                tabKeys.add(2, "liveVideos");
            }
        } else {
            tabKeys.remove("liveVideos");
        }
        return tabKeys.indexOf(key);
    }

    /**
     * One receiver instance is kept so that onDestroy can unregister the same object that
     * registerReceiver added.
     */
    private BroadcastReceiver homeReceiver = new HomeBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState);

        setContentView(R.layout.durec_home_layout);
        // This is read before setupViews, because both buildPages and indexOfTab depend on it to
        // decide whether the live page and tab exist.
        liveEnabled = LiveFeedSettings.isFeedEnabled();
        setupViews();
        // This must run after setupViews, because selectTabFromIntent needs viewPager and
        // recorderButton, which setupViews assigns.
        selectTabFromIntent(getIntent());
        registerReceiver();
        NotificationPoster.cancelByType(getApplicationContext(), "SCENE_GUIDE");

        showUpdateIfNeeded();
        // This comes after setupViews because the guide branch calls recorderButton.showGuidance.
        showWelcomeOrGuide();
        LiveSessionRequests.recoverFromForceStop();
    }

    private void showUpdateIfNeeded() {
        AppUpdateManager updateManager = AppUpdateManager.getInstance();
        // A listener is attached only when the update prompt was actually shown, so the recorder
        // is restarted only after the user responds to that prompt.
        boolean shown = updateManager.tryShowUpdate(getApplicationContext(), 1, true);
        if (shown) {
            updateManager.setListener(new HomeStateListener(this));
        }
    }

    /**
     * On first run this opens the welcome screen and records that it was shown. On any later
     * launch it falls through to the one-time record button guidance.
     */
    public void showWelcomeOrGuide() {
        if (AppSettings.isWelcomeNeeded()) {
            WelcomeActivity.start(this);
            AppSettings.markWelcomeShown();
        } else {
            showRecorderGuide();
        }
    }

    /**
     * The guidance appears at most once, because the shown flag is saved right after it is
     * displayed. The method is also reached from the guidance broadcast.
     */
    final void showRecorderGuide() {
        if (!AppSettings.isRecorderGuideShown()) {
            recorderButton.showGuidance();
            AppSettings.markRecorderGuideShown();
        }
    }

    /**
     * Called by HomeStateListener after the update prompt is dismissed.
     */
    final void refreshRecorder() {
        RecorderApplication app = (RecorderApplication) RecorderApplication.getAppContext();
        app.startRecorder();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        DeviceSpaceUtils.setStatusBarColor(this);
    }

    /**
     * The receiver is registered with LocalBroadcastManager, so only broadcasts sent through the
     * same in-process manager reach it, such as those from HomePagerAdapter and
     * sendRecorderGuideBroadcast.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talrario.screen.recorder.action.change_home_tab");
        intentFilter.addAction("com.talrario.screen.recorder.action.trigger_rate");
        intentFilter.addAction("com.talrario.rec.homepage.rec");
        intentFilter.addAction("com.talrario.rec.homepage.recbtn.guidance");
        intentFilter.addAction("com.talrario.rec.batch.delete.mode");
        intentFilter.addAction("com.talrario.rec.homepage.recbtn.guidance");
        intentFilter.addAction("com.talrario.rec.notification.guide.heads.up");
        intentFilter.addAction("com.talrario.rec.living");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                homeReceiver, intentFilter);
    }

    /**
     * Used for both the launch intent and later intents. An unknown or missing "key_tab" leaves
     * the page unchanged, but the record button is still hidden. The button is shown only when the
     * extra is exactly "localVideos" and the record button setting is on.
     */
    private void selectTabFromIntent(Intent intent) {
        if (intent != null && viewPager != null) {
            String tab = intent.getStringExtra("key_tab");
            int tabIndex = indexOfTab(tab);
            if (tabIndex >= 0) {
                viewPager.setCurrentItem(tabIndex);
            }
            if (AppSettings.isRecordButtonEnabled() && "localVideos".equals(tab)) {
                this.recorderButton.setVisibility(View.VISIBLE);
            } else {
                this.recorderButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The page order here defines the tab positions; the live page is inserted third only when the
     * feed is enabled.
     */
    private List<PageTimingFragment> buildPages(boolean liveEnabled) {
        List<PageTimingFragment> pages = new ArrayList<>();
        pages.add(LocalVideosFragment.newInstance());
        pages.add(PictureListFragment.newInstance());
        if (liveEnabled) {
            pages.add(LiveVideoFragment.newInstance());
        }
        pages.add(PictureToolsFragment.newInstance());
        pages.add(SettingsFragment.newInstance());
        return pages;
    }

    private void setupViews() {
        this.viewPager = findViewById(R.id.durec_view_pager);
        TypefaceTabLayout tabLayout = findViewById(R.id.durec_home_tab_bar);

        List<PageTimingFragment> pages = buildPages(liveEnabled);
        // The adapter also serves as the page change listener, so it can broadcast record button
        // visibility and manage the live feed button on each page switch.
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pagerAdapter);
        // There are never more than five pages, so a limit of five keeps every page's fragment
        // alive instead of recreating it when the user swipes.
        viewPager.setOffscreenPageLimit(5);

        // Icons and custom views are set after setupWithViewPager, because that call creates the
        // tabs that getTabAt returns.
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab video = tabLayout.getTabAt(indexOfTab("localVideos"));
        if (video != null) {
            video.setIcon(R.drawable.durec_local_video_icon_selector);
        }
        TabLayout.Tab picture = tabLayout.getTabAt(indexOfTab("screenShot"));
        if (picture != null) {
            picture.setIcon(R.drawable.durec_picture_list_icon_selector);
        }
        // getTabAt returns null when indexOfTab gives -1, for example when the live feed is
        // disabled, so the live tab customisation is skipped.
        TabLayout.Tab live = tabLayout.getTabAt(indexOfTab("liveVideos"));
        if (live != null) {
            boolean notice = LiveFeedSettings.isFeedNotice();
            live.setCustomView(R.layout.durec_live_video_feed_icon_with_new);
            View view = live.getCustomView();
            redNewBadge = view.findViewById(R.id.durec_red_new);
            // The "new" badge starts visible only while the live-feed notice flag is set;
            // HomePagerAdapter clears it the first time the live tab is opened.
            redNewBadge.setVisibility(notice? View.VISIBLE : View.INVISIBLE);
        }
        TabLayout.Tab tool = tabLayout.getTabAt(indexOfTab("tools"));
        if (tool != null) {
            tool.setIcon(R.drawable.durec_picture_tools_icon_selector);
        }
        TabLayout.Tab setting = tabLayout.getTabAt(indexOfTab("settings"));
        if (setting != null) {
            setting.setCustomView(R.layout.durec_settings_icon_with_dot);
            View customView = setting.getCustomView();
            // settingsRedDot is always assigned, because the settings page is always built;
            // updateSettingsDot relies on this.
            settingsRedDot = customView.findViewById(R.id.durec_small_red_dot);
        }

        recorderButton = findViewById(R.id.durec_home_recorder_button);
        liveFeedButton = findViewById(R.id.durec_live_feed_start_button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is rechecked on every resume, so the dot clears after the user grants access in
        // system settings and returns.
        updateSettingsDot();
        if (rateRequested) {
            RateHelper.showRateDialog(RecorderApplication.getAppContext());
            // The flag is cleared after showing, so one trigger produces at most one dialog.
            rateRequested = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void updateSettingsDot() {
        // The dot shows if either tip still applies. For usage access, the tip applies when the
        // settings screen exists, access is not granted, and the tip was not dismissed. For the
        // notification listener, it applies when its settings exist, the tip was not dismissed,
        // the listener is off and the screen is unlocked.
        boolean shouldShowUsageDot =
                UsageAccessUtils.isSettingsAvailable(this) &&
                        !UsageAccessUtils.hasUsageAccess(this) &&
                        !AppSettings.isUsageTipDismissed();
        boolean shouldShowNotificationDot =
                NotificationListenerUtils.isListenerSettingsAvailable(this) &&
                        !AppSettings.isNotificationTipDismissed() &&
                        !NotificationListenerUtils.isListenerEnabled(this) &&
                        !ScreenUtils.isScreenLocked();

        if (shouldShowUsageDot || shouldShowNotificationDot) {
            settingsRedDot.setVisibility(View.VISIBLE);
        } else {
            settingsRedDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getActivityAlias() {
        return "HomeActivity";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTabFromIntent(intent);
    }

    /**
     * Can be called from any context. NEW_TASK allows a non-activity context, and CLEAR_TOP with
     * SINGLE_TOP routes the intent to onNewIntent of an existing HomeActivity. FLAG_UPDATE_CURRENT
     * with the fixed request code 2 replaces the extras of a matching pending intent, so the most
     * recent tab request wins.
     */
    public static void openTab(Context context, String tab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_tab", tab);
        try {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While the local videos page is in batch selection, Back only leaves that mode and does
        // not close the activity.
        if (currentFragment instanceof LocalVideosFragment) {
            LocalVideosFragment local = (LocalVideosFragment) currentFragment;
            if (local.isInBatchMode()) {
                local.exitBatchMode();
                return;
            }
        }
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later broadcasts from reaching an activity whose views are being
        // torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(homeReceiver);
        RecordingFileManager.cleanOldFiles();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pagerAdapter);
        }
        if (recorderButton != null) {
            recorderButton.resetRecordState();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored. Each request code reads the
        // "SELECTED_MEDIAS" list, and a null or empty list does nothing.
        if (resultCode == RESULT_OK) {
            // Request codes 1, 3 and 5 act on the first selected item only (edit picture, edit
            // video, convert to GIF). Code 2 collects every path for stitching, and code 4 passes
            // every item for merging.
            if (requestCode == 1) {
                if (data != null) {
                    ArrayList<FolderItem> items = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
                    if (items != null && items.size() > 0) {
                        MediaActions.editPicture(this, items.get(0).getPath(), 0);
                    }
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    ArrayList<MediaEntity> items = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
                    if (items != null && items.size() > 0) {
                        ArrayList<String> paths = new ArrayList<String>();
                        for (MediaEntity item : items) {
                            paths.add(((MediaEntity) item).getPath());
                        }
                        PictureStitchActivity.launch(this, paths, null);
                    }
                }
            } else if (requestCode == 3) {
                if (data != null) {
                    ArrayList<VideoItem> items = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
                    if (items != null && items.size() > 0) {
                        MediaActions.openVideoEditor(this, items.get(0).getPath(), "tool");
                    }
                }
            } else if (requestCode == 4) {
                if (data != null) {
                    ArrayList<VideoItem> items = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
                    if (items != null && items.size() > 0) {
                        MediaActions.mergeVideos(this, items);
                    }
                }
            } else if (requestCode == 5) {
                if (data != null) {
                    ArrayList<VideoItem> items = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
                    if (items != null && items.size() > 0) {
                        MediaActions.convertToGif(this, items.get(0).getPath());
                    }
                }
            }
        }
    }

    /**
     * Static so that other screens can ask for the guidance. It checks the shown flag before
     * sending, and showRecorderGuide checks it again when the broadcast arrives.
     */
    public static void sendRecorderGuideBroadcast() {
        if (!AppSettings.isRecorderGuideShown()) {
            Intent intent = new Intent("com.talrario.rec.homepage.recbtn.guidance");
            LocalBroadcastManager.getInstance(RecorderApplication.getAppContext()).sendBroadcast(intent);
        }
    }

}
