/*
 * Lets a caller ask for later work to run after a delay.
 */
package com.talrario.ad.stats;

interface DelayCallback {
    void scheduleDelay(long delayTime);
}
