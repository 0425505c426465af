/*
 * Rebuilds ChannelInfo objects and arrays for the Parcelable machinery. The raw methods
 * createFromParcel and newArray only forward to the typed readFromParcel and createArray.
 */
package com.talrario.screen.recorder.main.videos.live.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelInfoCreator implements Parcelable.Creator {
        public ChannelInfo readFromParcel(Parcel source) {
            return new ChannelInfo(source);
        }

        public ChannelInfo[] createArray(int size) {
            return new ChannelInfo[size];
        }

        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public Object[] newArray(int size) {
            return createArray(size);
        }
    }
