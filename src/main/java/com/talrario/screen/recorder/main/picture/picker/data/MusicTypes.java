/*
 * Lazily builds and serves a map from music type numbers 0 through 9 to their label string
 * resources, with 0 labelled as all music.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import com.talrario.screenrecorder.R;

import java.util.HashMap;
import java.util.Map;

public class MusicTypes {

    /**
     * Null until getLabels first runs, so read it through getLabels rather than directly.
     */
    public static Map<Integer, Integer> labelResIds;

    private static void initLabels() {
        labelResIds = new HashMap<Integer, Integer>();

        labelResIds.put(0,R.string.durec_all_music);
        labelResIds.put(1,R.string.durec_music_type_sad);
        labelResIds.put(2,R.string.durec_music_type_happy);
        labelResIds.put(3,R.string.durec_music_type_romantic);
        labelResIds.put(4,R.string.durec_music_type_dark);
        labelResIds.put(5,R.string.durec_music_type_calm);
        labelResIds.put(6,R.string.durec_music_type_pop);
        labelResIds.put(7,R.string.durec_music_type_rock);
        labelResIds.put(8,R.string.durec_music_type_jazz);
        labelResIds.put(9,R.string.durec_music_type_electronic);
    }

    public static Map<Integer, Integer> getLabels() {
        if (labelResIds == null) {
            initLabels();
        }
        return labelResIds;
    }

    /**
     * Only keys 0 to 9 exist. Any other type gets null from the map, and unboxing that null throws
     * NullPointerException.
     */
    public static int getLabelResId(int musicType) {
        return getLabels().get(musicType);
    }

}
