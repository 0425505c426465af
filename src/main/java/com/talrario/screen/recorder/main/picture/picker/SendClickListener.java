/*
 * Starts deleting the picture shown in the preview and reports the delete action; the prompt's
 * answer arrives in DeleteCallback.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class SendClickListener implements View.OnClickListener {
    final PicturePreviewActivity activity;

    SendClickListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final String currentPath = activity.getCurrentPath();
        // A path counts as a gif when ".gif" appears after its first character; an empty path is
        // never a gif.
        boolean isGif = !TextUtils.isEmpty(currentPath) && currentPath.indexOf(".gif") > 0;

        MediaActions.deletePicture(activity, activity.getCurrentPath(), new DeleteCallback(this, isGif));
        activity.reportDelete(isGif);
    }
}
