/*
 * Carries a donate flag and a URL. They are written to a parcel as an int 1/0 followed by the
 * string, and the Parcel constructor reads them back in that order. ChannelInfo nests this object
 * with writeParcelable.
 */
package com.talrario.screen.recorder.main.videos.live.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DonateInfo implements Parcelable {
    public static final Creator<DonateInfo> CREATOR = new DonateInfoCreator();
    public boolean canDonate;
    public String donateUrl;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.canDonate ? 1 : 0);
        dest.writeString(this.donateUrl);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DonateInfo {");
        sb.append("canDonate:");
        sb.append(this.canDonate);
        sb.append(" url:");
        sb.append(this.donateUrl);
        sb.append("}");
        return sb.toString();
    }

    public DonateInfo(Parcel in) {
        boolean isTrue = true;
        // Only 1 reads as true; any other int gives false.
        this.canDonate = in.readInt() != 1 ? false : isTrue;
        this.donateUrl = in.readString();
    }

    public DonateInfo() {
    }
}
