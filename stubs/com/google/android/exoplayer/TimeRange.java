// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the seekable range type of the available-range event.
package com.google.android.exoplayer;

public interface TimeRange {
}
