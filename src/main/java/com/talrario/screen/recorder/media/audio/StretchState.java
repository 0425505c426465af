/*
 * Groups mutable working fields for one AudioResampler; the class has no logic, so the code that
 * fills it gives the values their meaning.
 */
package com.talrario.screen.recorder.media.audio;

class StretchState {
    final AudioResampler processor;
    int windowSize, pitchPeriod, overlap, maxPeriod, minPeriod;
    short[] inputBuffer;
    short[] outputBuffer;
    int inputOffset;
    int outputOffset;
    int[] frameIndexes;
    double speedRatio;

    StretchState(AudioResampler processor) {
        this.processor = processor;
    }
}
