package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

/**
 * Posted through TaskRunner from FlvTagWriter and shows the poor-network toast.
 */
class NetworkPoorNotifier implements Runnable {
    final FlvTagWriter flvMuxer;
    
    NetworkPoorNotifier(FlvTagWriter flvMuxer) {
        this.flvMuxer = flvMuxer;
    }

    @Override
    public void run() {
        ToastUtils.showShort(R.string.durec_network_status_poor);
    }
}
