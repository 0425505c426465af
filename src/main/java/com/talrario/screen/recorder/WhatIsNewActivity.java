/*
 * Shows a "what's new" page after an app upgrade. shouldShowWhatIsNew decides from the stored
 * version, the upgrade check, a settings flag and a JSON switch from the data pipe, and start
 * launches the page and clears the flag. onCreate fills the text from a string array, gives the
 * text block a top margin of 0.6 screen widths, and then lets TextContentPreDrawListener center it
 * above the go button. Both the go button and back go through leavePage, and page show and end are
 * reported as record_details label events.
 */
package com.talrario.screen.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.AppUpgradeChecker;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatIsNewActivity extends ReportingActivity implements View.OnClickListener {

    /**
     * Package-private so TextContentPreDrawListener can read their positions and change the
     * container's margin.
     */
    Button goButton;
    LinearLayout textContainer;
    private TextView contentText;
    //为true时在第3行文本中填入应用名
    private boolean useFormattedText = false;

    /**
     * Static, so a value read from the pipe stays in effect for later calls in the same process,
     * even when the pipe then returns null.
     */
    private static boolean shouldShow = true;

    public static boolean shouldShowWhatIsNew(Context context) {
        // 已保存的版本号低于当前版本号时，标记需要显示
        if (AppSettings.getLastVersionCode() < PackageUtils.getVersionCode(context)) {
            AppSettings.setShowWhatIsNew(true);
        }
        // 升级后显示，并且设置内显示开启
        if (AppUpgradeChecker.isUpgraded(context) && AppSettings.isShowWhatIsNew()) {
            // 从管道拉取配置
            String data = DataPipeManager.getInstance().getPipeKey(6);
            // With no pipe data, the last stored shouldShow is returned, true by default.
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getBoolean throws JSONException when is_show is missing or not a boolean, so
                    // malformed or incomplete config hides the page.
                    shouldShow = jsonObject.getBoolean("is_show");
                } catch (JSONException e) {
                    return false;
                }
                Logger.info("WhatIsNewActivity", "isShow:" + shouldShow);
            }
            return shouldShow;
        }
        return false;
    }

    @Override
    public String getActivityAlias() {
        return "What's New页面";
    }

    /**
     * start WhatIsNewActivity
     */
    public static void start(Context context, int requestCode) {
        // With a context that is not an activity, nothing launches and the show flag stays set.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WhatIsNewActivity.class);
            ((Activity)context).startActivityForResult(intent, requestCode);
            // Cleared right after launch, so later checks return false until the version
            // comparison in shouldShowWhatIsNew sets it again.
            AppSettings.setShowWhatIsNew(false);
        }
    }

    /**
     * 页面的手势识别
     */
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_what_is_new_layout);

        contentText = findViewById(R.id.durec_what_is_new_text);
        contentText.setText(useFormattedText ? buildFormattedWhatsNewText() : buildWhatsNewText());

        goButton = findViewById(R.id.durec_what_go_it_btn);
        textContainer = findViewById(R.id.durec_what_text_content);

        // gestureListener is declared further down, but as a field initializer it is already set
        // when onCreate runs.
        gestureDetector = new GestureDetector(this, gestureListener);
        // The fixed margin must be applied before the pre-draw listener runs, because that
        // listener adds its centering offset on top of it.
        adjustTopMargin();
        goButton.setOnClickListener(this);
        waitForLayout();

        reportPage("newpage_show");
    }

    private String buildWhatsNewText() {
        String[] array = getResources().getStringArray(R.array.durec_whatsnew_text);
        StringBuilder sb = new StringBuilder();
        for (String line : array) {
            sb.append(line).append("\n");
        }
        // Drops the newline added after the last line, so lines "A" and "B" become "A\nB"; an
        // empty array yields an empty string.
        if (sb.length() > 0) {
            int lastNLIndex = sb.lastIndexOf("\n");
            if (lastNLIndex >= 0 && lastNLIndex < sb.length()) {
                sb.deleteCharAt(lastNLIndex);
            }
        }
        return sb.toString();
    }

    //在第3行文本中填入应用名
    private String buildFormattedWhatsNewText() {
        String[] array = getResources().getStringArray(R.array.durec_whatsnew_text);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            String line = array[i];
            // Only the third entry is treated as a format string and gets the app name; the other
            // entries are appended as they are.
            if (i == 2) {
                line = String.format(line, getString(R.string.app_name));
                sb.append(line);
            } else {
                sb.append(line);
            }
            sb.append("\n");
        }
        if (sb.length() > 0) {
            int lastNLIndex = sb.lastIndexOf("\n");
            if (lastNLIndex >= 0 && lastNLIndex < sb.length()) {
                sb.deleteCharAt(lastNLIndex);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity goes to the gesture detector, and its result
        // becomes the return value.
        return gestureDetector.onTouchEvent(event);
    }

    private GestureDetector.OnGestureListener gestureListener = new WhatIsNewGestureListener(this);

    @Override
    public void onClick(View view) {
        if (view == goButton) {
            // The go button and back both leave through leavePage, so newpage_end is
            // reported on either exit.
            leavePage();
        }
    }

    final void leavePage() {
        finish();
        // Called after finish: the page below gets no enter animation, and this page slides out to
        // the left.
        overridePendingTransition(0, R.anim.durec_slide_out_left);
        reportPage("newpage_end");
    }

    @Override
    public void onBackPressed() {
        leavePage();
    }

    //文本顶部留出0.6的空间即可
    private void adjustTopMargin() {
        float screenWidth = ScreenUtils.getScreenWidth(this);
        // Example: a 1080 px wide screen gives a 648 px top margin.
        float marginTop = screenWidth * 0.6f;

        FrameLayout.LayoutParams textContentLP = (FrameLayout.LayoutParams) textContainer.getLayoutParams();
        textContentLP.topMargin = (int) marginTop;
        textContainer.setLayoutParams(textContentLP);
    }

    private void waitForLayout() {
        textContainer.getViewTreeObserver().addOnPreDrawListener(new TextContentPreDrawListener(this));
    }

    private void reportPage(String label) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(
                "record_details",
                label, null);
    }
}
