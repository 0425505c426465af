/*
 * Runs on the UI thread at the end of RecommendLoadTask. It hides the picker's progress bar, then
 * refreshes the adapter with the list the task filled.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.view.View;

class HideProgressTask implements Runnable {
    final RecommendLoadTask loader;

    HideProgressTask(RecommendLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.owner.progressBar.setVisibility(View.GONE);
        loader.owner.updateAdapter();
    }
}
