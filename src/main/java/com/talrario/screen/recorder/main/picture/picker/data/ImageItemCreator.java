/*
 * Parcelable creator whose untyped methods delegate to typed helpers; the helpers build a
 * FolderItem from the Parcel and allocate FolderItem arrays of the requested size.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readImageItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newImageItemArray(size);
    }

    public FolderItem readImageItem(Parcel source) {
        return new FolderItem(source);
    }


    public FolderItem[] newImageItemArray(int size) {
        return new FolderItem[size];
    }
}
