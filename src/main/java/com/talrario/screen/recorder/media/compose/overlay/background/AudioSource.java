package com.talrario.screen.recorder.media.compose.overlay.background;

import android.util.Pair;

/**
 * One background picture laid under the video: the value is a Bitmap, a drawable resource id
 * (Integer) or a file path (String), shown while the time is in timeRange (always when null).
 */
public class AudioSource {
    public Object value;
    public Pair<Long, Long> timeRange;
}
