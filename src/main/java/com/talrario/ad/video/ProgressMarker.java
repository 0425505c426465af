/*
 * exceeds tests whether pos/duration is strictly above threshold: 30 of 100 exceeds 0.25.
 */
package com.talrario.ad.video;

class ProgressMarker {
    float threshold;

    public ProgressMarker(float val) {
        threshold = val;
    }

    public boolean exceeds(int pos, int duration) {
        return 1.0f * pos / duration > threshold;
    }
}
