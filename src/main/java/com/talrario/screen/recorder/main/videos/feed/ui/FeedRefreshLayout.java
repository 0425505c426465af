/*
 * Swipe-to-refresh layout whose pull gesture can be blocked by a chosen child or by a flag. With a
 * scroll-up child set, the layout reports that the child can scroll up, which keeps a pull from
 * starting a refresh, whenever that child can still scroll toward its top or validDataCount is
 * true. Without a child, the base layout decides.
 */
package com.talrario.screen.recorder.main.videos.feed.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class FeedRefreshLayout extends SwipeRefreshLayout {

    private View scrollUpChild;
    private boolean validDataCount;

    public FeedRefreshLayout(Context context) {
        super(context);
    }

    public FeedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // validDataCount has an effect only when a scroll-up child is set.
        if (scrollUpChild != null) {
            return ViewCompat.canScrollVertically(scrollUpChild, -1)
                    || validDataCount;
        }

        return super.canChildScrollUp();
    }

    public void setScrollUpChild(View scrollUpChild) {
        this.scrollUpChild = scrollUpChild;
    }

    public void setValidDataCount(boolean validDataCount) {
        this.validDataCount = validDataCount;
    }
}
