/*
 * A listener hub whose attachSource ignores the given stream config, so attaching a source has no
 * effect.
 */
package com.talrario.screen.recorder.main.live.platforms.core;

import com.talrario.screen.recorder.main.live.common.platform.listener.ListenerHub;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;

public class NoOpLiveSessionAdapter extends ListenerHub {
    @Override
    public void attachSource(StreamConfig config) {

    }
}
