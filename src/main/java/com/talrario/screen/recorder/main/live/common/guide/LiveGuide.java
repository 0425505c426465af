package com.talrario.screen.recorder.main.live.common.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.guide.indicator.PageIndicator;
import com.talrario.screen.recorder.main.live.common.select.LiveStarter;
import com.talrario.screenrecorder.R;

/**
 * The guide shown before the first live stream: a few pages on how live streaming works. Finishing
 * it opens the platform picker; skipping it just closes it. Either way it is not shown again.
 */
public class LiveGuide extends BaseReceiverActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private ViewPager viewPager;
    private PageIndicator indicator;
    private TextView nextButton;

    public static void show(Context context) {
        Intent intent = new Intent(context, LiveGuide.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getQuitAffinity() {
        return "live";
    }

    @Override
    public String getActivityAlias() {
        return "live guide";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_live_guide_layout);
        viewPager = findViewById(R.id.live_guide_pager);
        viewPager.setAdapter(new LiveGuidePagerAdapter(this));
        viewPager.addOnPageChangeListener(this);
        indicator = findViewById(R.id.live_guide_indicator);
        indicator.setup(LiveGuidePagerAdapter.PAGE_COUNT, 0);
        findViewById(R.id.live_guide_skip).setOnClickListener(this);
        nextButton = findViewById(R.id.live_guide_next);
        nextButton.setOnClickListener(this);
        LiveEventReporter.reportLiveGuideShow();
    }

    @Override
    public void onClick(View v) {
        int page = viewPager.getCurrentItem();
        if (v.getId() == R.id.live_guide_skip) {
            // Steps are counted from 1.
            LiveEventReporter.reportLiveGuideSkip(page + 1);
            AppSettings.setLiveGuidanceShown();
            finish();
        } else if (v.getId() == R.id.live_guide_next) {
            if (page < LiveGuidePagerAdapter.PAGE_COUNT - 1) {
                LiveEventReporter.reportLiveGuideNext(String.valueOf(page + 1));
                viewPager.setCurrentItem(page + 1);
            } else {
                LiveEventReporter.reportLiveGuideEnd();
                AppSettings.setLiveGuidanceShown();
                finish();
                // The guide is done, so this start goes on to the platform picker.
                LiveStarter.start(getApplicationContext());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.setPosition(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        nextButton.setText(position == LiveGuidePagerAdapter.PAGE_COUNT - 1
                ? R.string.durec_live_guide_start : R.string.durec_live_guide_next);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
