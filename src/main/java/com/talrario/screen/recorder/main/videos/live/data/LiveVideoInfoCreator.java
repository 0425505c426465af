/*
 * Rebuilds LiveVideoInfo2 objects and arrays for the Parcelable machinery. The raw methods
 * createFromParcel and newArray only forward to the typed readFromParcel and createArray.
 */
package com.talrario.screen.recorder.main.videos.live.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveVideoInfoCreator implements Parcelable.Creator {
        public LiveVideoInfo2 readFromParcel(Parcel source) {
            return new LiveVideoInfo2(source);
        }

        public LiveVideoInfo2[] createArray(int size) {
            return new LiveVideoInfo2[size];
        }

        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public Object[] newArray(int size) {
            return createArray(size);
        }
    }
