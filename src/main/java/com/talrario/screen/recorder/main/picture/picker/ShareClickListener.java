/*
 * Shares the previewed file, choosing the gif or the image share by whether ".gif" appears after
 * the first character of the path.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class ShareClickListener implements View.OnClickListener {
    final PicturePreviewActivity owner;

    ShareClickListener(PicturePreviewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        final String currentPath = owner.getCurrentPath();
        boolean isGif = !TextUtils.isEmpty(currentPath) && currentPath.indexOf(".gif") > 0;
        if (isGif) {
            // Only gif shares get the preview callback that reports the completed share, plus an
            // extra click event; images use ShareReportListener instead.
            MediaActions.shareGif(owner, currentPath, new PreviewShareCallback(this));

            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("record_details", "share_gif_click", "preview");
        } else {
            MediaActions.shareImage(owner, currentPath, new ShareReportListener(this));
        }
    }
}
