package com.talrario.ad.stats;

/**
 * Forwards delays as delayed message 5 posted to the StatsHandler.
 */
class HandlerDelayCallback implements DelayCallback {
    final StatsHandler handler;

    HandlerDelayCallback(StatsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void scheduleDelay(long delayTime) {
        handler.sendEmptyMessageDelayed(5, delayTime);
    }
}
