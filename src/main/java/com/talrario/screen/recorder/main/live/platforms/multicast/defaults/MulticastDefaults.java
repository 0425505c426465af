/*
 * Keeps a single MulticastDefaults, built when the class loads and returned typed as PollTask,
 * whose fetchData and processData hooks both do nothing.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.defaults;

import com.talrario.screen.recorder.main.live.common.platform.poll.PollTask;

public class MulticastDefaults extends PollTask {
    private static PollTask instance = new MulticastDefaults();

    @Override
    protected void fetchData() {

    }

    @Override
    protected void processData() {

    }

    public static PollTask getInstance() {
        return instance;
    }

}
