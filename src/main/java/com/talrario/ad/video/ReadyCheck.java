/*
 * Lets implementers report whether they are ready.
 */
package com.talrario.ad.video;

public interface ReadyCheck {
    boolean isReady();
}
