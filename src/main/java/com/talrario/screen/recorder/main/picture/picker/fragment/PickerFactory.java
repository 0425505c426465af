/*
 * Maps a media type code to a fragment tag or a picker fragment: 0 is video, 1 is local music, and
 * any other value is image.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.os.Bundle;

public class PickerFactory {

    // Media types: 0 = video, 1 = audio, anything else = image
    public static String getFragmentTag(int mediaType) {
        if (mediaType == 0) {
            return "video_fragment";
        } else if (mediaType == 1) {
            return "audio_fragment";
        } else {
            return "image_fragment";
        }
    }

    public static AbstractPickerFragment createFragment(Bundle arguments) {
        // A missing DATA_TYPE defaults to 2 and so gives the image picker; arguments must be
        // non-null. Example: type 1 gives a LocalMusicFragment built from the same bundle.
        int type = arguments.getInt("DATA_TYPE", 2);
        if (type == 0) {
            return VideoPickerFragment.newInstance(arguments);
        } else if (type == 1) {
            return LocalMusicFragment.newInstance(arguments);
        } else {
            return ImagePickerFragment.newInstance(arguments);
        }
    }
}
