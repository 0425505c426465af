/*
 * Two-page onboarding screen. The ViewPager moves from the first guide page to the window guide.
 * Reaching page 1 locks swiping, so from there back and showNextPage can only finish the activity.
 * finish reports the end event, then runs the launcher-side setup unless a recording is active.
 */
package com.talrario.screen.recorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.live.common.guide.indicator.PageIndicator;
import com.talrario.screen.recorder.main.recorder.permission.NotificationPermissionChecker;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ScrollableViewPager;
import com.talrario.screenrecorder.R;

public class WelcomeActivity extends BaseReceiverActivity implements ViewPager.OnPageChangeListener{
    private WelcomePagerAdapter pagerAdapter;
    private ScrollableViewPager viewPager;
    private PageIndicator guideIndicator;

    /**
     * QuitActivityReceiver compares this value with the broadcast's key_affinity. An INCLUDE
     * broadcast for "welcome" closes this screen, and an EXCLUDE broadcast for "welcome" spares
     * it.
     */
    @Override
    protected String getQuitAffinity() {
        return "welcome";
    }

    @Override
    public String getActivityAlias() {
        return "引导页";
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_layout_welcome);
        pagerAdapter = new WelcomePagerAdapter(this, getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        guideIndicator = findViewById(R.id.welcome_guide_indicator);
        // Sets up the indicator with 2 and 0. The 2 matches the adapter's page count.
        guideIndicator.setup(2, 0);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "guide_show", "1");
    }

    @Override
    public void finish() {
        // Every exit path (back press, showNextPage, the second page's timed end) passes through
        // here, so guide_end is reported once per finish call.
        super.finish();
        reportGuideEnd();
        // The entry animation is 0 and the exit animation is a zoom-out, which replaces the
        // default close transition.
        overridePendingTransition(0, R.anim.durec_welcome_zoom_out);
        // The floating window, the notification-permission check, the recorder guide broadcast
        // and the heads-up prompt are all skipped while a recording is in progress.
        if (!RecorderApplication.isRecording()) {
            ((RecorderApplication) RecorderApplication.getAppContext()).showFloatWindow(true, "launcher");
            NotificationPermissionChecker checker = new NotificationPermissionChecker();
            checker.checkNotificationPermission(this);
            HomeActivity.sendRecorderGuideBroadcast();
            if (AppSettings.shouldShowHeadsUpGuide()) {
                Intent intent = new Intent("com.talrario.rec.notification.guide.heads.up");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                // Clearing the flag after sending makes the heads-up guide broadcast go out at
                // most once until the setting is set again.
                AppSettings.setShowHeadsUpGuide(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.guideIndicator.setPosition(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            // Swiping is turned off on page 1, so the user cannot swipe back to page 0. The "2"
            // label matches the "1" sent from onCreate for the first page.
            this.viewPager.setScrollable(false);
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("record_details", "guide_show", "2");
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the first page goes to the second page instead of closing, so the second page
        // is always shown before exit.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        } else {
            finish();
        }
    }
    /**
     * Same logic as onBackPressed, so page fragments can advance the guide the way the back key
     * does.
     */
    public void showNextPage() {
        if (this.viewPager.getCurrentItem() == 0) {
            this.viewPager.setCurrentItem(1);
        } else {
            finish();
        }
    }

    private void reportGuideEnd() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "guide_end", null);
    }

}
