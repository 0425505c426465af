package com.talrario.screen.recorder.main.live.common.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveGuideTest {

    @Test
    public void nextWalksThePagesAndTheLastOneEndsTheGuide() {
        LiveGuide guide = Robolectric.buildActivity(LiveGuide.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.live_guide_pager);
        TextView next = guide.findViewById(R.id.live_guide_next);
        assertEquals(LiveGuidePagerAdapter.PAGE_COUNT, pager.getAdapter().getCount());
        assertTrue(AppSettings.shouldShowLiveGuide());

        for (int i = 1; i < LiveGuidePagerAdapter.PAGE_COUNT; i++) {
            next.performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals(guide.getString(R.string.durec_live_guide_start), next.getText().toString());
        assertFalse(guide.isFinishing());

        next.performClick();
        assertTrue(guide.isFinishing());
        assertFalse(AppSettings.shouldShowLiveGuide());
    }

    @Test
    public void skipClosesOnTheFirstPageAndIsRemembered() {
        LiveGuide guide = Robolectric.buildActivity(LiveGuide.class).setup().get();
        guide.findViewById(R.id.live_guide_skip).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(0, ((ViewPager) guide.findViewById(R.id.live_guide_pager)).getCurrentItem());
        assertFalse(AppSettings.shouldShowLiveGuide());
    }
}
