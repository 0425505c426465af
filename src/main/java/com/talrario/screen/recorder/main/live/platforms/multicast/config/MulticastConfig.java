/*
 * Holds one eagerly created PollTask, returned by getInstance, whose fetchData and processData
 * steps are both empty, so running it changes nothing.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.config;

import com.talrario.screen.recorder.main.live.common.platform.poll.PollTask;

public class MulticastConfig extends PollTask {
    private static MulticastConfig instance = new MulticastConfig();

    @Override
    protected void fetchData() {

    }

    @Override
    protected void processData() {

    }

    public static MulticastConfig getInstance() {
        return instance;
    }

}
