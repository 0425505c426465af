// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the device's audio output capabilities; the framework player decides on its own.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilities {

    private static final AudioCapabilities DEFAULT = new AudioCapabilities();

    private AudioCapabilities() {
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return DEFAULT;
    }
}
