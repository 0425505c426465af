/*
 * Rebuilds a VideoInfo from a Parcel through the constructor that reads fields in writeToParcel
 * order; newArray returns an array of null slots.
 */
package com.talrario.ad.video.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoInfoCreator implements Parcelable.Creator<VideoInfo> {
    @Override
    public VideoInfo createFromParcel(Parcel source) {
        return new VideoInfo(source);
    }

    @Override
    public VideoInfo[] newArray(int size) {
        return new VideoInfo[size];
    }
}
