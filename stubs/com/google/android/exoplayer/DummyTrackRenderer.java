// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// a renderer that renders nothing, filling unused slots.
package com.google.android.exoplayer;

public final class DummyTrackRenderer extends TrackRenderer {
}
