/*
 * Full-screen preview where the user drags one overlay widget, chosen by the view id extra, over a
 * sample background to pick its position. launch passes the orientation, the show-to-user mode, a
 * starting position and a report prefix, and starts the screen for a result. The position travels
 * as a PointF holding fractions of the screen width and height. onTouch moves the widget while the
 * finger drags, and lifting the finger writes new fractions into location. Both the save button
 * and the back key return that location with RESULT_OK. While the rank widget is shown, a timer
 * runs between onResume and onPause.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.main.donation.ui.view.DonationGoalGroup;
import com.talrario.screen.recorder.main.donation.ui.view.DonationInfoView;
import com.talrario.screen.recorder.main.donation.ui.view.DonationRankView;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.guide.YouTubeLocationHelper;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.FontTextView;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screenrecorder.R;

import java.util.Timer;

public class LiveRewardInfoDisplayActivity extends BaseReceiverActivity
    implements View.OnClickListener, View.OnTouchListener {
    private FontTextView saveButton;
    private int targetViewId;
    private boolean isLandscape = false;
    private boolean showToUser = false;
    private static final String TAG = "LiveRewardInfoDisplayActivity";
    /**
     * screenWidth and screenHeight convert between pixels and the fractions in location. maxWidth
     * and maxHeight come from a different helper and bound where a widget may be placed.
     */
    int screenWidth;
    int screenHeight;

    private static final String KEY_IS_LAND = "key_is_land";
    private static final String KEY_SHOW_TO_USER = "show_to_user";
    private static final String KEY_LOCATION = "key_location";
    private static final String KEY_VIEW_ID = "target_view_id";
    private String reportPrefix;
    /**
     * Holds fractions of the screen size, not pixels. It is changed in place on each drag release
     * and returned as the result.
     */
    PointF location;
    private Timer timer;
    private int maxWidth;
    private int maxHeight;
    DonationRankView rankView;
    /**
     * Raw screen coordinates of the previous touch event. They are updated on every move, so each
     * move applies only the distance since the last event.
     */
    private int touchDownX;
    private int touchDownY;
    private static final int RESULT_OK = Activity.RESULT_OK;
    private static final String KEY_REPORT_PREFIX = "key_report_prefix";

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isLandscape = intent.getBooleanExtra(KEY_IS_LAND, false);
        showToUser = intent.getBooleanExtra(KEY_SHOW_TO_USER, false);
        reportPrefix = intent.getStringExtra(KEY_REPORT_PREFIX);
        targetViewId = intent.getIntExtra(KEY_VIEW_ID, 0);
        location = getIntent().getParcelableExtra(KEY_LOCATION);
        // requestWindowFeature must run before setContentView, which is why the window setup and
        // orientation come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(computeOrientation());
        setContentView(R.layout.durec_reward_info_display_activity_layout);

        // All four sizes are read before initViews, which uses them to place the widget.
        maxHeight = ScreenUtils.getDisplayHeight(this);
        maxWidth = ScreenUtils.getDisplayWidth(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        Logger.info(TAG, "sw=" + screenWidth + ",sh=" + screenHeight);
        initViews();
    }

    private void setLocationResult() {
        Intent intent = new Intent();
        // This is the PointF read from the launch intent, changed by any drags. Save and back both
        // return it, so either way out reports a position.
        intent.putExtra(KEY_LOCATION, location);
        setResult(RESULT_OK, intent);
    }

    private void initViews() {
        ImageView bgImageView = findViewById(R.id.iv_bg);

        if (!showToUser && isLandscape) {
            // Keeps a 1080:1920 ratio to the screen height. Multiplying before dividing keeps
            // integer precision: a height of 1080 gives 1080*1080/1920 = 607 pixels wide.
            int imgLandWidth = 1080 * screenHeight / 1920;
            FrameLayout.LayoutParams bgParams =
                new FrameLayout.LayoutParams(imgLandWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            bgParams.gravity = Gravity.CENTER;
            bgImageView.setLayoutParams(bgParams);
        }

        if (showToUser) {
            bgImageView.setImageResource(R.drawable.durec_live_reward_info_game_bg_land);
        } else {
            bgImageView.setImageResource(R.drawable.durec_live_reward_info_game_bg_portrait);
        }
        // 1: donation info, 2: donation rank, 4: donation goal
        switch (targetViewId) {
            case 1:
                showDonationView();
                break;
            case 2:
                showRankView();
                break;
            case 4:
                showDragGoal();
                break;
        }
        // The save button is wired for any id, including one that matches no case and shows no
        // widget.
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
    }

    private void showDragGoal() {
        DonationGoalGroup goalGroup = findViewById(R.id.drag_goal_group);
        goalGroup.setVisibility(View.VISIBLE);
        goalGroup.setOnTouchListener(this);
        // Fixed sample values so the preview has content. They are not read from the settings.
        goalGroup.updateGoal(0, "$100", "$30", 30);
        goalGroup.updateGoal(1, "100", "70", 70);

        // The 4 dp margin is added to both the width and the height of the goal box.
        int margin = ScreenUtils.dpToPx(this, 4);
        int width = getResources().getDimensionPixelOffset(R.dimen.donation_goal_progress_width)
            + margin;
        int height = margin
            + getResources().getDimensionPixelOffset(R.dimen.donation_goal_group_height);
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(width, height);
        // Only the right and bottom edges are capped. With screenWidth 1920, x 0.95 and width 400,
        // the fraction gives 1824, but with maxWidth 1920 the margin becomes min(1824, 1520) =
        // 1520.
        layoutParams.leftMargin =
            Math.min((int) (screenWidth * location.x), maxWidth - width);
        layoutParams.topMargin =
            Math.min((int) (screenHeight * location.y), maxHeight - height);
        goalGroup.setLayoutParams(layoutParams);
        // Reports the widget's bottom-left corner.
        reportLocation(layoutParams.leftMargin, layoutParams.topMargin + layoutParams.height);
    }

    private void showDonationView() {
        DonationInfoView donationInfoView =
            findViewById(R.id.drag_donation_view);
        donationInfoView.setVisibility(View.VISIBLE);
        donationInfoView.setOnTouchListener(this);
        donationInfoView.setDonation(createSampleDonation());
        if (isLandscape) {
            donationInfoView.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            donationInfoView.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        // The info view's size is known only after layout, so RewardViewLayoutListener places it
        // instead of this method, unlike the rank and goal widgets.
        donationInfoView.getViewTreeObserver()
            .addOnGlobalLayoutListener(new RewardViewLayoutListener(this, donationInfoView));
    }

    private void showRankView() {
        rankView = findViewById(R.id.drag_rank_view);
        rankView.setVisibility(View.VISIBLE);
        rankView.setOnTouchListener(this);
        rankView.addDonation(createSampleDonation());
        // The size comes from LiveToolSettings rather than from layout, so the rank widget can be
        // capped before it is measured.
        int width = LiveToolSettings.getDonationBubbleSize(this);
        int height = LiveToolSettings.getDonationComponentHeight(this);
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin =
            Math.min((int) (screenWidth * location.x), maxWidth - width);
        layoutParams.topMargin =
            Math.min((int) (screenHeight * location.y), maxHeight - height);
        rankView.setLayoutParams(layoutParams);
        reportLocation(layoutParams.leftMargin, layoutParams.topMargin + layoutParams.height);
    }

    private int computeOrientation() {
        // Showing to the user forces landscape even when isLandscape is false.
        if (showToUser || isLandscape) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the rank widget gets the timer. The id checks in onResume and onPause must match so
        // that every started timer is cancelled.
        if (targetViewId == 2) {
            startTimer();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (targetViewId == 2) {
            stopTimer();
        }
    }

    private void startTimer() {
        timer = new Timer();
        // Runs RefreshTask at once and then every 50 ms on the Timer's own background thread.
        timer.schedule(new RefreshTask(this), 0, 50);
    }

    private void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, which is why startTimer builds a new
            // one on each resume.
            timer.cancel();
        }
    }

    public static void launch(Activity context, int requestCode,
        boolean showToUser, boolean isLandscape,
        PointF location, int viewId, String reportPrefix) {
        Intent intent = new Intent(context, LiveRewardInfoDisplayActivity.class);
        intent.putExtra(KEY_IS_LAND, isLandscape);
        intent.putExtra(KEY_SHOW_TO_USER, showToUser);
        intent.putExtra(KEY_VIEW_ID, viewId);
        intent.putExtra(KEY_LOCATION, location);
        intent.putExtra(KEY_REPORT_PREFIX, reportPrefix);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Placeholder donation used only for this preview.
     */
    private DonationInfo createSampleDonation() {
        DonationInfo donationInfo = new DonationInfo();
        donationInfo.setName("sample_donor");
        donationInfo.setAmount(7777.0f);
        donationInfo.setType(0);
        return donationInfo;
    }

    @Override
    public String getActivityAlias() {
        return "reward info display";
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            setLocationResult();
            reportOk();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is already in place when super finishes the
        // activity.
        setLocationResult();
        super.onBackPressed();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Example move: with the view's left at 100 and raw x going from 500 to 530, the left
        // becomes 130, and 530 becomes the new reference.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.info(TAG, "action down");
                touchDownX = (int) motionEvent.getRawX();
                touchDownY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int xOffset = (int) motionEvent.getRawX() - touchDownX;
                int yOffset = (int) motionEvent.getRawY() - touchDownY;
                Logger.info(TAG, "action move dx:" + xOffset + ",dy:" + yOffset);
                int layoutLeft = xOffset + view.getLeft();
                int layoutTop = yOffset + view.getTop();
                // Keeps the widget between 0 and maxWidth minus its width. For example, width 300
                // with maxWidth 1920 turns a left of 1700 into 1620, and a negative left becomes
                // 0. The top is capped the same way against maxHeight.
                if (view.getWidth() + layoutLeft >= maxWidth) {
                    layoutLeft = maxWidth - view.getWidth();
                }
                layoutLeft = ((layoutLeft <= 0) ? 0 : layoutLeft);

                if (view.getHeight() + layoutTop >= maxHeight) {
                    layoutTop = maxHeight - view.getHeight();
                }
                layoutTop = ((layoutTop <= 0) ? 0 : layoutTop);

                Logger.info(TAG, "l:" + layoutLeft + ",r:" + (view.getWidth() + layoutLeft) + ",t:"
                    + layoutTop + ",b:" + (view.getHeight() + layoutTop));

                // Moves the view by laying it out directly; its layout params are left unchanged.
                view.layout(layoutLeft, layoutTop, view.getWidth() + layoutLeft,
                    view.getHeight() + layoutTop);

                touchDownX = (int) motionEvent.getRawX();
                touchDownY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Converts the view's pixel position back into fractions of the screen size, the
                // same units as the incoming location.
                float x = view.getX() / screenWidth;
                float y = view.getY() / screenHeight;
                location.set(x, y);
                Logger.info(TAG, "location:" + location);

                reportDrag();

                break;
        }
        // Returning true for every event, including DOWN, is what makes the view receive the MOVE
        // and UP events that follow.
        return true;
    }

    /**
     * Package-visible so RewardViewLayoutListener can call it. The helper is shown only while
     * isLridgsEnabled returns false, and enableLridgs is called right after showing it.
     */
    final void reportLocation(int x, int y) {
        if (!LiveToolSettings.isLridgsEnabled()) {
            YouTubeLocationHelper locationHelper = new YouTubeLocationHelper(this);
            locationHelper.updatePosition(x, y);
            locationHelper.show();
            LiveToolSettings.enableLridgs();
        }
    }

    private void reportDrag() {
        // The event name is the launch prefix plus drag. The orientation is sent as horizontal or
        // vertical based on isLandscape, not showToUser.
        String orientation = isLandscape ? "horizontal" : "vertical";
        LiveEventReporter.reportLiveEvent(reportPrefix + "drag", orientation);
    }

    private void reportOk() {
        String orientation = isLandscape ? "horizontal" : "vertical";
        LiveEventReporter.reportLiveEvent(reportPrefix + "ok", orientation);
    }
}
