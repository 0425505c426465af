/*
 * Counts finished recordings and, after the third, schedules the share prompt one second later
 * through ShowShareDialogTask.
 */
package com.talrario.screen.recorder.main.scene.share;

import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class ShareManager {

    public static void checkShareGuide(Context context) {
        int recordCount = AppSettings.getRecordCount();
        Logger.info("SceneShareManager", "当前已经录屏次数:" + recordCount);
        // Worked case: stored counts 0 and 1 are only incremented; on the third call the count
        // read is 2, so the dialog is posted and 3 is stored, and from then on neither branch runs
        // unless the count is changed elsewhere.
        if (recordCount == 2) {
            Logger.info("SceneShareManager", "第三次录屏结束，展示分享应用引导");
            TaskRunner.postDelayed(new ShowShareDialogTask(context), 1000);
        }
        if (recordCount < 3) {
            recordCount++;
            AppSettings.setRecordCount(recordCount);
        }
    }

    static void showShareDialog(Context context) {
        final Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.putExtra(ShareDialogActivity.EXTRA_FORM, ShareDialogActivity.FORM_DIALOG);
        // NEW_TASK is set because the context passed in may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
