// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the renderer base type the player is prepared with.
package com.google.android.exoplayer;

public abstract class TrackRenderer {
}
