package com.talrario.screen.recorder;

import com.talrario.screen.recorder.main.update.UpdateListener;

class ActivityFinishCallback implements UpdateListener {
    final WelcomeFlow host;

    ActivityFinishCallback(WelcomeFlow host) {
        this.host = host;
    }
    @Override
    public void onUpdate(boolean dismiss) {
        // Choosing update always ends the host, whatever dismiss is.
        host.host.finish();
    }

    @Override
    public void onLater(boolean forceUpdate) {
        // Deferring a forced update also ends the host. Otherwise the flow moves on.
        if (forceUpdate) {
            host.host.finish();
        } else {
            host.nextStep();
        }
    }
}
