/*
 * Live streaming targets, with UNSELECTED meaning no platform has been chosen.
 */
package com.talrario.screen.recorder.main.live.common.analytics;

public enum PlatformType {

    UNSELECTED,
    FACEBOOK,
    YOUTUBE,
    TWITCH,
    MULTICAST
}
