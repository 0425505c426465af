// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the receiver of subtitle cues.
package com.google.android.exoplayer.text;

import java.util.List;

public interface TextRenderer {
    void a(List<Cue> cues);
}
