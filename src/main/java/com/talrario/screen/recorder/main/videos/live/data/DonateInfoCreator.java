/*
 * Rebuilds DonateInfo objects and arrays for the Parcelable machinery. The raw methods
 * createFromParcel and newArray only forward to the typed readFromParcel and createArray.
 */
package com.talrario.screen.recorder.main.videos.live.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DonateInfoCreator implements Parcelable.Creator {
        public DonateInfo readFromParcel(Parcel source) {
            return new DonateInfo(source);
        }

        public DonateInfo[] createArray(int size) {
            return new DonateInfo[size];
        }

        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public Object[] newArray(int size) {
            return createArray(size);
        }
    }
