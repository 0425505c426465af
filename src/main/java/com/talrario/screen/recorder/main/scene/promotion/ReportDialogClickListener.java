/*
 * Handles the dialog button that submits a video link. It reads the text the user entered and
 * rejects links of 300 characters or more with a toast. Otherwise it records the submit event and
 * passes the link, with the promotion name, id, video id and language, to
 * SubmitVideoDialog.submitLink.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ReportDialogClickListener implements DialogInterface.OnClickListener {

    final EditText urlEditText;

    final Context context;

    final SubmitVideoDialog requester;

    final String promotionName;

    final int promotionId;

    final String videoId;

    final String language;

    /**
     * Takes id and then vid after language, while submitLink expects id, videoId and then
     * language, so keep the two orders in mind when changing either.
     */
    ReportDialogClickListener(SubmitVideoDialog submitVideoDialog, EditText editText, Context context, String activityName, String language, int id, String vid) {
        requester = submitVideoDialog;
        urlEditText = editText;
        this.context = context;
        promotionName = activityName;
        this.language = language;
        promotionId = id;
        videoId = vid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String submitLink = urlEditText.getText().toString();
        // A 299-character link goes through and a 300-character link is refused; empty text is not
        // checked here.
        if (submitLink.length() >= 300) {
            ToastUtils.showShort(context, R.string.durec_report_youtube_url_char_max_length);
            return;
        }
        PromotionReporter.reportSubmitVideo(promotionName, language);
        requester.submitLink(context, submitLink, promotionName, promotionId, videoId, language);
    }
}
