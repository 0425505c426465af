/*
 * Gives a send step and a retry step for feedback messages: the boolean from a_2.a decides whether
 * a message is kept. Messages that fail are saved in FeedbackStore and retried in the background
 * when a feedback dialog opens.
 */
package com.talrario.screen.recorder.main.settings.feedback;

import android.content.Context;

import com.dianxinos.dxservice.core.a_2;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.ArrayList;

public class FeedbackUtils {
    // A message that could not be sent is stored for a later retry.
    public static boolean send(Context context, String appName, String appVersion, String message) {
        // Only a false result leads to the message being saved for a later retry.
        boolean isSuccessful = a_2.a(context, appName, appVersion, message, null);
        if (!isSuccessful) {
            FeedbackStore.getInstance(context).saveRecord(appName, appVersion, message);
        }
        return isSuccessful;
    }

    /**
     * Hands the retry to TaskRunner so the database work runs off the calling thread.
     */
    public static void submitPending(final Context context) {
        TaskRunner.execute(new FeedbackUploadTask(context));
    }

    static void resendSaved(final Context context) {
        FeedbackStore feedbackStore = FeedbackStore.getInstance(context);
        ArrayList<FeedbackRecord> records = feedbackStore.loadRecords();
        // Both a failed load (null) and an empty table end the retry early.
        if (records == null || records.size() == 0) {
            return;
        }

        Logger.info("FeedBackUtils", "FeedBack record size:" + records.size());

        // An exception stops the loop; records already deleted stay deleted and the rest wait for
        // the next retry.
        try {
            for (FeedbackRecord record : records) {
                // a_2.a is called directly rather than through send, so a retry that fails again
                // leaves the existing record in place instead of adding a copy.
                boolean result = a_2.a(context, record.appName, record.appVersion, record.message, null);
                if (result) {
                    // Only rows whose retry returned true are removed.
                    feedbackStore.deleteRecord(record.recordId);
                }
            }
        } catch (Exception ignored) {
        }
    }

}
