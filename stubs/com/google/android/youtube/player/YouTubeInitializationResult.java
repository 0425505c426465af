// Stand-in for the YouTube Android Player API's YouTubeInitializationResult
// (com.google.android.youtube.player), which no registry serves: the outcomes callers name.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    ERROR_CONNECTING_TO_SERVICE
}
