/*
 * Click listener that opens the owner activity's share dialog with the app list captured at
 * construction; it deletes nothing itself.
 */
package com.talrario.screen.recorder.main.videos;

import android.view.View;

import com.talrario.screen.recorder.main.share.AppInfo;

import java.util.List;

class DeleteClickListener implements View.OnClickListener {

    final VideoEditResultActivity owner;
    final List<AppInfo> selected;

    DeleteClickListener(VideoEditResultActivity owner, List<AppInfo> selected) {
        this.owner = owner;
        this.selected = selected;
    }

    @Override
    public void onClick(View view) {
        this.owner.showShareDialog(this.selected);
    }
}
