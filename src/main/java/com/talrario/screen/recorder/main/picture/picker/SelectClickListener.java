/*
 * Toggles selection of the picture shown in the preview, keeping the view's selected state and the
 * selected path list in step and reporting the click.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.view.View;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class SelectClickListener implements View.OnClickListener {
    final PicturePreviewActivity activity;

    SelectClickListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean wasSelected = activity.selectedCountView.isSelected();
        if (wasSelected) {
            activity.setSelectedState(false, -1);
        } else {
            // activity.position acts as the limit here: with position 9 and 9 paths already
            // selected, 10 > 9 shows the tip and nothing changes.
            if (activity.selectedPaths.size() + 1 > activity.position) {
                ToastUtils.showShort(activity.getString(R.string.__picker_over_max_count_tips, activity.position));
                return;
            }
            // The new item's index is the count before adding, so the first pick gets 0.
            activity.setSelectedState(true, activity.selectedPaths.size());
        }

        if (wasSelected) {
            activity.selectedPaths.remove(activity.currentPath);
        } else {
            activity.selectedPaths.add(activity.currentPath);
        }
        activity.reportCheckboxClick(wasSelected);
    }
}
