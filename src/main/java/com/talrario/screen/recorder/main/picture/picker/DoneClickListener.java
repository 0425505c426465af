/*
 * Handles the picker's done button: it copies the current adapter's selection, and if the
 * selection is large enough it hands the copy to the activity and closes the picker; otherwise it
 * shows a hint chosen by data type. A done-click analytics event follows either way.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.view.View;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

class DoneClickListener implements View.OnClickListener {

    final MediaPickerActivity activity;

    DoneClickListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
            // Copying into a new list keeps the result apart from later adds or removals on the
            // adapter's own selection list.
            ArrayList result = new ArrayList(this.activity.getCurrentAdapter().getSelectedList());
             // At least minCount items (two unless MIN_COUNT is set) are required. Fewer show a hint, and the picker stays
             // open. Data types 0 and 1 share the same message.
             if(result.size() >= this.activity.minCount) {
                this.activity.setSelectedResult(result);
                this.activity.finish();
            } else if(this.activity.dataType == 0) {
                ToastUtils.showShort(R.string.durec_video_merge_enable);
            }else if (this.activity.dataType == 1) {
                ToastUtils.showShort( R.string.durec_video_merge_enable);
            }else {
                ToastUtils.showShort(R.string.durec_picture_stitch_enable);
            }
        // Logged on every click, whether or not the selection was accepted; request code 4 files
        // it under merge_details, any other code under image_edit.
        if(this.activity.requestCode == 4){
            AnalyticsReporter.startSession();
            AnalyticsReporter.reportLabelEvent("merge_details", "done_click", null);
        }else {
            AnalyticsReporter.startSession();
            AnalyticsReporter.reportLabelEvent("image_edit", "done_click", null);
        }
    }

}
