/*
 * Describes one live video: its ids, title, thumbnail, live flag, owning channel and an extra
 * string. Identity rests on videoId alone, so equals and hashCode agree and hash-based collections
 * treat equal ids as one entry. Parcel writes and reads follow one fixed order, with the
 * ChannelInfo nested as its own Parcelable. toString flattens the video and channel fields into
 * one line for logs.
 */
package com.talrario.screen.recorder.main.videos.live.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveVideoInfo2 implements Parcelable {
    /**
     * Parcelable lookup uses this field; LiveVideoInfoCreator forwards to the Parcel constructor.
     */
    public static final Creator<LiveVideoInfo2> CREATOR = new LiveVideoInfoCreator();
    public ChannelInfo channel;
    public String extraInfo;
    public boolean living;
    public int platform;
    public int type;
    public String videoId;
    public String videoThumbnails;
    public String videoTitle;


    /**
     * Only videoId is compared, so other fields may differ. Two objects with null ids are equal,
     * but a null id against a non-null id is not. A null argument or one of another type gives
     * false.
     */
    public boolean equals(Object obj) {
        boolean result = false;
        if (!(obj instanceof LiveVideoInfo2)) {
            return false;
        }
        LiveVideoInfo2 other = (LiveVideoInfo2) obj;
        if (this.videoId != null) {
            result = this.videoId.equals(other.videoId);
        } else if (other.videoId == null) {
            result = true;
        }
        return result;
    }

    public int hashCode() {
        // Uses the same single field as equals, with 0 for a null id, so equal objects always
        // share a hash code.
        return this.videoId != null ? this.videoId.hashCode() : 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor below.
        dest.writeInt(this.type);
        dest.writeInt(this.platform);
        dest.writeString(this.videoId);
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoThumbnails);
        dest.writeInt(this.living ? 1 : 0);
        // The nested channel is written with its class name so the reader can rebuild it through
        // ChannelInfo's CREATOR.
        dest.writeParcelable(this.channel, flags);
        dest.writeString(this.extraInfo);
    }


    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LiveVideoInfo{");
        String separator = ", ";
        sb.append("type=");
        sb.append(this.type);
        sb.append(separator);
        sb.append("platform=");
        sb.append(this.platform);
        sb.append(separator);
        sb.append("videoId='");
        sb.append(this.videoId);
        char c = '\'';
        sb.append(c);
        sb.append(separator);
        sb.append("videoTitle='");
        sb.append(this.videoTitle);
        sb.append(c);
        sb.append(separator);
        sb.append("videoThumbnails='");
        sb.append(this.videoThumbnails);
        sb.append(c);
        sb.append(separator);
        sb.append("isLiving=");
        sb.append(this.living);
        sb.append(separator);
        sb.append("channelId='");
        // The channel fields are read directly from channel, so this needs a channel to be set.
        sb.append(this.channel.channelId);
        sb.append(c);
        sb.append(separator);
        sb.append("channelName='");
        sb.append(this.channel.channelName);
        sb.append(c);
        sb.append(separator);
        sb.append("channelAvatarUrl='");
        sb.append(this.channel.avatarUrl);
        sb.append(c);
        sb.append(separator);
        sb.append("channelDesc='");
        sb.append(this.channel.channelDesc);
        sb.append(c);
        sb.append(separator);
        sb.append("subscribeCount=");
        sb.append(this.channel.subscribeCount);
        sb.append(separator);
        sb.append("subscribeHide=");
        sb.append(this.channel.subscribeHidden);
        sb.append(separator);
        sb.append("gameId=");
        sb.append(this.channel.gameId);
        sb.append(separator);
        sb.append("gameName='");
        sb.append(this.channel.gameName);
        sb.append(c);
        sb.append(separator);
        sb.append("userIdentity='");
        sb.append(this.channel.userIdentity);
        sb.append(c);
        sb.append('}');
        return sb.toString();
    }

    protected LiveVideoInfo2(Parcel in) {
        this.type = in.readInt();
        this.platform = in.readInt();
        this.videoId = in.readString();
        this.videoTitle = in.readString();
        this.videoThumbnails = in.readString();
        this.living = in.readInt() == 1;
        // ChannelInfo's class loader lets readParcelable resolve the nested type. The cast matches
        // what writeToParcel placed at this position.
        this.channel = (ChannelInfo) in.readParcelable(ChannelInfo.class.getClassLoader());
        this.extraInfo = in.readString();
    }

    public LiveVideoInfo2() {
    }
}
