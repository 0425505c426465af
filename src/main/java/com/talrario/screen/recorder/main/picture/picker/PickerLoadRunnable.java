/*
 * Applies a LoadPathsTask result to the preview activity, but only while that activity is neither
 * finishing nor destroyed. It shows the picture fragment at the task's position, using the loaded
 * items or, if they are null, the task's own paths. It closes the activity when neither has
 * entries, and in mode 1 it first reads the paths and maxCount extras back from the intent.
 */
package com.talrario.screen.recorder.main.picture.picker;

import java.util.List;

class PickerLoadRunnable implements Runnable {

    final LoadPathsTask owner;
    final List items;

    PickerLoadRunnable(LoadPathsTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        if (!owner.activity.isFinishing() && !owner.activity.isDestroyed()) {
            List displayPathList = items == null ? owner.paths : items;
            if (displayPathList != null && !displayPathList.isEmpty()) {
                if (owner.activity.mode == 1) {
                    owner.activity.selectedPaths = owner.activity.getIntent().getStringArrayListExtra("paths");
                    owner.activity.position = owner.activity.getIntent().getIntExtra("maxCount", 0);
                }

                owner.activity.showPictureFragment(displayPathList, owner.position);
            } else {
                owner.activity.finish();
            }
        }
    }
}
