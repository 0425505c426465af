/*
 * Runs when the preview fragment is hidden on back press and pops one fragment back-stack entry,
 * skipping the pop when the stack is empty.
 */
package com.talrario.screen.recorder.main.picture.picker;

class PopBackStackRunnable implements Runnable {

    final MediaPickerActivity activity;

    PopBackStackRunnable(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            this.activity.getSupportFragmentManager().popBackStack();
        }

    }
}
