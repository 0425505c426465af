/*
 * Invoked by GuidanceCheckTask once the five-minute guidance delay has elapsed.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

public interface GuidanceCallback {

    void onGuidanceChecked();
}
