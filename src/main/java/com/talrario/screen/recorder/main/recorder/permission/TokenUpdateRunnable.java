/*
 * Runnable that, when run, reads pipe key 15 from DataPipeManager and passes the resulting token
 * to the owner's match method.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import com.talrario.screen.recorder.main.datapipe.DataPipeManager;

class TokenUpdateRunnable implements Runnable {
    final DeviceMatcher owner;

    TokenUpdateRunnable(DeviceMatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String token = DataPipeManager.getInstance().getPipeKey(15);
        this.owner.match(token);
    }
}
