package com.talrario.ad.stats;

/**
 * Forwards delays as a delayed MSG_PULL_STRATEGY posted to the StatsHandler.
 */
class HandlerDelayCallback implements DelayCallback {
    final StatsHandler handler;

    HandlerDelayCallback(StatsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void scheduleDelay(long delayTime) {
        handler.sendEmptyMessageDelayed(StatsHandler.MSG_PULL_STRATEGY, delayTime);
    }
}
