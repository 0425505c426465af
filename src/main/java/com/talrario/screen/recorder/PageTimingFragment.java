/*
 * Base fragment that reports a page event when it becomes visible to the user and a duration event
 * when it stops being visible, both tagged with the name from createParams. pageStartTime holds
 * the start time in milliseconds, and -1 means no timing is running.
 */
package com.talrario.screen.recorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrario.screen.recorder.report.AnalyticsReporter;

import java.lang.reflect.Field;

public abstract class PageTimingFragment extends Fragment {

    private long pageStartTime = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private child manager field by reflection after detaching;
        // if that field is missing or not writable, the detach fails with a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startPageTiming();
        } else {
            reportPageDuration();
        }
    }

    protected void startPageTiming() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportEvent(createParams());
        pageStartTime = System.currentTimeMillis();
    }

    protected void reportPageDuration() {
        // A hide with no show before it reports nothing, and repeated hides report once. Example:
        // shown at 1000 ms and hidden at 4500 ms reports 3500.
        if (pageStartTime != -1) {
            long duration = System.currentTimeMillis() - pageStartTime;
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportValueEvent(createParams(), "持续时间", null, duration);
            pageStartTime = -1;
        }
    }

    public abstract String createParams();
}
