/*
 * Carries one polled count onto GoalDataHelper's update thread, where applyLiveProgress applies
 * it.
 */
package com.talrario.screen.recorder.main.donation.goal;

class ProgressTask implements Runnable {
    final GoalDataHelper owner;
    final int progress;

    ProgressTask(GoalDataHelper owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.owner.applyLiveProgress(progress);
    }
}
