package com.talrario.screen.recorder.media.audio;

import android.util.Pair;

/**
 * Data class describing a music clip to mix into our exported audio track
 */
public class MusicClipInfo {

    /**
     * The path to the clip
     */
    public String path;

    /**
     * The clip name
     */
    public String name;

    /**
     * The volume to apply
     */
    public float volume = 1;

    /**
     * Whether the clip loops
     */
    public boolean loop;

    /**
     * The range within the music, in microseconds
     */
    public Pair<Long, Long> rangeUsInMusic;

    /**
     * The range within the video, in microseconds
     */
    public Pair<Long, Long> rangeUsInVideo;

    @Override
    public String toString() {
        // Both ranges must be non-null, since their first and second are read here; a null range
        // throws NullPointerException.
        return "name:" + this.name + "\nrangeUsInMusic:" + this.rangeUsInMusic.first + " " + this.rangeUsInMusic.second +
                "\nrangeUsInVideo:" + this.rangeUsInVideo.first + " " + this.rangeUsInVideo.second + "\nloop:" + this.loop;
    }

}
