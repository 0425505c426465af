/*
 * Background job that parses update data, then clears checking so another checkUpdate can start.
 */
package com.talrario.screen.recorder.main.update;

class UpdateCheckTask implements Runnable {
    final AppUpdateManager owner;

    UpdateCheckTask(AppUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.parseResponse();
        owner.checking = false;
    }
}
