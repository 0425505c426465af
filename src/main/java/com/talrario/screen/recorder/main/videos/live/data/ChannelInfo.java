/*
 * Holds one channel's profile, subscription and donation data and carries it across Android
 * parcels. writeToParcel and the Parcel constructor share one fixed field order, and booleans
 * travel as the ints 1 or 0. An int flag comes before donateInfo, so a missing value is restored
 * as null. toString lists every field for logs.
 */
package com.talrario.screen.recorder.main.videos.live.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelInfo implements Parcelable {
    /**
     * Parcelable lookup reads this static field; ChannelInfoCreator forwards to the Parcel
     * constructor.
     */
    public static final Creator<ChannelInfo> CREATOR = new ChannelInfoCreator();
    public String avatarUrl;
    public String channelDesc;
    public String channelId;
    public String channelName;
    public DonateInfo donateInfo;
    public long gameId;
    public String gameName;
    public boolean isSelf;
    public boolean subscribeHidden;
    public long subscribeCount;
    public boolean subscribeState;
    public int userIdentity;


    /**
     * Integer division keeps only the hundreds. 250 / 100 is 2, so it returns true, while 199
     * gives 1 and 300 gives 3. Any userIdentity from 200 through 299 therefore counts.
     */
    public boolean isMemberIdentity() {
        return this.userIdentity / 100 == 2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor read for read. Swapping two writes of the
        // same type would silently swap their values.
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.channelDesc);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.userIdentity);
        dest.writeInt(this.subscribeHidden ? 1 : 0);
        dest.writeLong(this.subscribeCount);
        dest.writeLong(this.gameId);
        dest.writeString(this.gameName);
        dest.writeInt(this.subscribeState ? 1 : 0);
        dest.writeInt(this.isSelf ? 1 : 0);
        // The 1/0 flag tells the reader whether a DonateInfo follows; with 0, nothing more is
        // written.
        if (this.donateInfo != null) {
            dest.writeInt(1);
            dest.writeParcelable(this.donateInfo, flags);
            return;
        }
        dest.writeInt(0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChannelInfo<");
        sb.append(Integer.toHexString(hashCode()));
        sb.append(">{ id:");
        sb.append(this.channelId);
        sb.append(" name:");
        sb.append(this.channelName);
        sb.append(" desc:");
        sb.append(this.channelDesc);
        sb.append(" avatarUrl:");
        sb.append(this.avatarUrl);
        sb.append(" userIdentity:");
        sb.append(this.userIdentity);
        sb.append(" subscribeHide:");
        sb.append(this.subscribeHidden);
        sb.append(" subscribeCount:");
        sb.append(this.subscribeCount);
        sb.append(" gameId:");
        sb.append(this.gameId);
        sb.append(" gameName:");
        sb.append(this.gameName);
        sb.append(" subscribeState:");
        sb.append(this.subscribeState);
        sb.append(" isSelf:");
        sb.append(this.isSelf);
        sb.append(" donateInfo:");
        sb.append(this.donateInfo);
        sb.append("}");
        return sb.toString();
    }

    protected ChannelInfo(Parcel in) {
        boolean isTrue = true;
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.channelDesc = in.readString();
        this.avatarUrl = in.readString();
        this.userIdentity = in.readInt();
        this.subscribeHidden = in.readInt() == 1;
        this.subscribeCount = in.readLong();
        this.gameId = in.readLong();
        this.gameName = in.readString();
        this.subscribeState = in.readInt() == 1;
        // Any int other than 1 reads as false, which matches the 1/0 written for isSelf.
        this.isSelf = in.readInt() != 1 ? false : isTrue;
        // donateInfo stays null when the flag is 0. The DonateInfo class loader lets
        // readParcelable find its CREATOR.
        if (in.readInt() == 1) {
            this.donateInfo = (DonateInfo) in.readParcelable(DonateInfo.class.getClassLoader());
        }
    }

    public ChannelInfo() {
    }
}
