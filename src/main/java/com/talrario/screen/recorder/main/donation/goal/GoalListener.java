/*
 * Receives each poll's subscriber count, or a reset when polling fails.
 */
package com.talrario.screen.recorder.main.donation.goal;

public interface GoalListener {
    void onProgress(int progress);
    void onReset();
}
