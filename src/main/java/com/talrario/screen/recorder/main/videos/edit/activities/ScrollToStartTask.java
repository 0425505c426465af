/*
 * Delayed hint step that smooth-scrolls the tools list back to its first item and clears the
 * scroll-hint setting, which stops scrollToItem from repeating the hint; it does nothing if no
 * list exists.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.config.AppSettings;

class ScrollToStartTask implements Runnable {

    final VideoEditActivity activity;


    ScrollToStartTask(VideoEditActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public void run() {
        if (activity.toolsList != null) {
            activity.toolsList.smoothScrollToPosition(0);
            AppSettings.setScrollHintShown(false);
        }
    }
}
