/*
 * Click handler for FeedTabLayout. It maps the tapped view to its index in the tab container and
 * moves the ViewPager there, notifying the listener of a selection. If that page is already
 * current, it reports a reselection instead.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final FeedTabLayout owner;

    TabClickListener(FeedTabLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = owner.tabContainer.indexOfChild(v);
        // A view that is not a direct child of the container gives -1 and is ignored.
        if (id != -1) {
            if (owner.viewPager.getCurrentItem() != id) {
                if (owner.smoothScroll) {
                    owner.viewPager.setCurrentItem(id, false);
                } else {
                    owner.viewPager.setCurrentItem(id);
                }

                if (owner.listener != null) {
                    owner.listener.onTabSelected(id);
                }
            } else {
                if (owner.listener != null) {
                    owner.listener.onTabReselected(id);
                }
            }
        }
    }
}
