// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the DRM key request callback type; the framework player plays clear media only.
package com.google.android.exoplayer.drm;

public interface MediaDrmCallback {
}
