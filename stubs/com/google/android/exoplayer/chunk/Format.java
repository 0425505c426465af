// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the media format type carried by load and format events.
package com.google.android.exoplayer.chunk;

public class Format {
}
