/*
 * Serves the activity's two existing picker views as the pager's pages: position 0 is the
 * recommended picker and position 1 the local one, matching the tab titles set in initPickers.
 * Because each page object is the view itself, isViewFromObject is a plain identity check, and
 * getCount is fixed at 2.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PickerPagerAdapter extends PagerAdapter {
    final BackgroundPictureActivity activity;

    PickerPagerAdapter(BackgroundPictureActivity pictureActivity) {
        activity = pictureActivity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PicturePickerView picturePickerView;
        if (position == 0) {
            container.addView(activity.recommendedView);
            picturePickerView = activity.recommendedView;
        } else {
            container.addView(activity.localView);
            picturePickerView = activity.localView;
        }
        return picturePickerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
