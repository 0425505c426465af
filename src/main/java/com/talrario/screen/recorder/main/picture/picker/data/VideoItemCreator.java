/*
 * Parcelable creator for VideoItem: createFromParcel builds one through its Parcel constructor and
 * newArray allocates a VideoItem array of the requested size, both through typed helper methods.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readVideoItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newVideoItemArray(size);
    }

    public VideoItem readVideoItem(Parcel source) {
        return new VideoItem(source);
    }


    public VideoItem[] newVideoItemArray(int size) {
        return new VideoItem[size];
    }
}
