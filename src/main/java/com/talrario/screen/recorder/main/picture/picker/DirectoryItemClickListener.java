/*
 * Applies a folder chosen in the directory popup. It closes the popup, shows the folder's bucket
 * path, passes the folder and its index to the current fragment and logs an analytics event.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    final MediaPickerActivity activity;

    DirectoryItemClickListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dirPopup.dismiss();

        final MediaGroup image = activity.mediaItems.get(position);
        activity.dirNameText.setText(image.getBucketPath());
        // The title follows the folder only when no toolbar title was given; an explicit title is
        // kept.
        if (TextUtils.isEmpty(activity.toolBarTitle)) {
            activity.titleText.setText(image.getBucketPath());
        }
        // With no fragment yet, the choice only updates the labels.
        if (activity.currentFragment != null) {
            activity.currentFragment.onSelected(position, image);
        }

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "video_select", null);
    }
}
