/*
 * Routes the update prompt's choices to the WelcomeFlow host: accepting finishes the host, while
 * deferring finishes it only when the update is forced and otherwise advances with nextStep.
 */
package com.talrario.screen.recorder;

import com.talrario.screen.recorder.main.update.UpdateListener;

class ActivityFinishCallback implements UpdateListener {
    final WelcomeFlow flow;

    ActivityFinishCallback(WelcomeFlow flow) {
        this.flow = flow;
    }
    @Override
    public void onUpdate(boolean dismiss) {
        flow.host.finish();
    }

    @Override
    public void onLater(boolean forceUpdate) {
        if (forceUpdate) {
            flow.host.finish();
        } else {
            flow.nextStep();
        }
    }
}
