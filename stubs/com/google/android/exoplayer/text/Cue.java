// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// a subtitle cue.
package com.google.android.exoplayer.text;

public class Cue {
}
