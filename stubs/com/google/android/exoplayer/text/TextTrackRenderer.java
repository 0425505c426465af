// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the subtitle renderer. The framework player shows no subtitles, so it delivers no cues.
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.TrackRenderer;

public final class TextTrackRenderer extends TrackRenderer {

    public TextTrackRenderer(FrameworkSampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
    }
}
