/*
 * Holds one added music clip's settings: a source path and name, the cut range inside the audio,
 * its placement range, a volume and a looping flag. VolumeConfig uses copyFrom to build a separate
 * object for each track. equals compares tracks by content, and toString writes one field per line
 * for logging.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

import android.text.TextUtils;

public class AudioTrack2 {
    public long id;
    public String musicPath;
    public String musicName;
    public long musicStartTime; //音频开始剪切的时间
    public long musicEndTime; //音频结束剪切的时间
    public long positionLeft;
    public long positionRight;
    public float musicVolume;
    public boolean looper;

    /**
     * Overwrites every field from the given track, id included, and the argument must not be null.
     * Strings are copied by reference.
     */
    public void copyFrom(AudioTrack2 soundTrack) {
        this.id = soundTrack.id;
        this.musicPath = soundTrack.musicPath;
        this.musicName = soundTrack.musicName;
        this.musicStartTime = soundTrack.musicStartTime;
        this.musicEndTime = soundTrack.musicEndTime;
        this.positionLeft = soundTrack.positionLeft;
        this.positionRight = soundTrack.positionRight;
        this.musicVolume = soundTrack.musicVolume;
        this.looper = soundTrack.looper;
    }

    @Override
    public boolean equals(Object obj) {
        // id is left out of the comparison, so two tracks with different ids but identical
        // settings count as equal. Volume is matched within the 1e-5 tolerance of
        // EditSession.nearlyEqual rather than by exact float equality, while the times and
        // positions must match exactly.
        if (obj == null || !(obj instanceof AudioTrack2)) return false;
        AudioTrack2 t1 = (AudioTrack2) obj;
        return TextUtils.equals(musicPath, t1.musicPath)
                && TextUtils.equals(musicName, t1.musicName)
                && musicStartTime == t1.musicStartTime
                && musicEndTime == t1.musicEndTime
                && positionLeft == t1.positionLeft
                && positionRight == t1.positionRight
                && EditSession.nearlyEqual(musicVolume, t1.musicVolume)
                && looper == t1.looper;

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("id:").append(id).append("\n");
        builder.append("musicPath:").append(musicPath).append("\n");
        builder.append("musicName:").append(musicName).append("\n");
        builder.append("musicStartTime:").append(musicStartTime).append("\n");
        builder.append("musicEndTime:").append(musicEndTime).append("\n");
        builder.append("positionLeft:").append(positionLeft).append("\n");
        builder.append("positionRight:").append(positionRight).append("\n");
        builder.append("musicVolume:").append(musicVolume).append("\n");
        builder.append("looper:").append(looper).append("\n");
        return builder.toString();
    }
}
