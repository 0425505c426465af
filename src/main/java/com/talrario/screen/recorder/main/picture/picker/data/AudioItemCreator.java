/*
 * Parcelable creator for AudioItem: createFromParcel and newArray delegate to typed helpers that
 * call the protected AudioItem Parcel constructor or allocate an AudioItem array of the given
 * length.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readAudioItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newAudioItemArray(size);
    }

    public AudioItem readAudioItem(Parcel source) {
        return new AudioItem(source);
    }


    public AudioItem[] newAudioItemArray(int size) {
        return new AudioItem[size];
    }
}
