/*
 * Rebuilds MediaEntity objects from a Parcel through MediaEntity's protected Parcel constructor,
 * and makes typed arrays, serving as MediaEntity.CREATOR.
 */
package com.talrario.screen.recorder.main.picture.picker.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaEntityCreator implements Parcelable.Creator {
    MediaEntityCreator() {
    }

    @Override
    public MediaEntity createFromParcel(Parcel source) {
        // Delegates to createEntity, which reads fields in writeToParcel order.
        return this.createEntity(source);
    }

    public MediaEntity createEntity(Parcel source) {
        return new MediaEntity(source);
    }

    @Override
    public MediaEntity[] newArray(int size) {
        return this.createEntityArray(size);
    }

    public MediaEntity[] createEntityArray(int count) {
        return new MediaEntity[count];
    }
}
