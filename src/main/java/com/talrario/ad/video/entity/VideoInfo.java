/*
 * Describes one video ad (media urls, size, local path, download state) and the ad object it plays
 * for. It is Parcelable: writeToParcel and the protected constructor move the same fields in the
 * same order, so any change to one must be mirrored in the other. attachAd uses reflection to swap
 * the ad's AdBase field for an AdWrapper. release stops the ad, puts the original value back and
 * destroys the ad.
 */
package com.talrario.ad.video.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.talrario.ad.AdBase;
import com.talrario.ad.entity.model.AdEntity;
import com.talrario.ad.video.cache2.AdLog;

import java.lang.reflect.Field;

/**
 * 视频广告对象
 */
public class VideoInfo implements Parcelable {
    /**
     * Android reads this static field to rebuild instances from a Parcel.
     */
    public static final Creator<VideoInfo> CREATOR = new VideoInfoCreator();
    private static final String tag = VideoInfo.class.getSimpleName();
    /**
     * Static, so it is looked up once, from the first attached ad's class, and reused by every
     * VideoInfo.
     */
    private static Field adField;
    public long duration;
    public String url;
    public String format;
    public String path;
    public String md5;
    public float ratio;
    public String videoUrl;
    public int width;
    public int height;
    /**
     * Time of the frame shown behind the end card when no image url is given, in milliseconds.
     */
    public int keyFrameMillis;
    public String posterUrl;
    public String landingPage;
    public String source;
    public int size;
    public String cover;
    public String name;
    private String extra;
    private boolean autoPlay = false;
    private AdWrapper wrapper;
    private AdEntity ad;
    /**
     * Starts as NOT_DOWNLOAD; an instance read from a parcel can hold null when -1 was written.
     */
    private VideoState state = VideoState.NOT_DOWNLOAD;

    /**
     * Reads fields in exactly writeToParcel's order; keyFrameMillis, name, ad and wrapper are not
     * parcelled and keep their defaults.
     */
    protected VideoInfo(Parcel in) {
        duration = in.readLong();
        cover = in.readString();
        url = in.readString();
        format = in.readString();
        path = in.readString();
        md5 = in.readString();
        ratio = in.readFloat();
        videoUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        posterUrl = in.readString();
        landingPage = in.readString();
        source = in.readString();
        size = in.readInt();
        int tmpState = in.readInt();
        // -1 means null; any other value indexes VideoState.values(), so reordering the enum
        // changes how stored states read back.
        state = tmpState == -1 ? null : VideoState.values()[tmpState];
        extra = in.readString();
        // Any nonzero byte reads as true.
        autoPlay = in.readByte() != 0;
    }

    public boolean hasVideoUrl() {
        // False for a null or empty url.
        return !TextUtils.isEmpty(videoUrl);
    }

    /**
     * Does nothing without an ad. After attaching to the view, it finds the first field declared
     * directly on the ad's runtime class whose type is exactly AdBase, skipping inherited and
     * subclass-typed fields, and swaps its value for a wrapper. Reflection failures are logged,
     * not thrown.
     */
    public void attachAd(View view, AdMarker marker) {
        if (ad != null) {
            ad.attach(view);
            Class<?> enclosing = ad.getClass();
            Field[] fields = enclosing.getDeclaredFields();
            try {
                // The field search runs only while nothing is cached.
                if (adField == null) {
                    for (int i = 0, l = fields.length; i < l; i++) {
                        Class<AdBase> clazz = AdBase.class;
                        Field field = fields[i];
                        if (clazz.equals(field.getType())) {
                            adField = field;
                            break;
                        }
                    }
                }
                wrapAdField(marker);
            } catch (Exception e) {
                AdLog.log(tag, e.getMessage());
            }
        }
    }

    /**
     * Without a cached field nothing is wrapped. setAccessible allows a private field to be read
     * and written.
     */
    private void wrapAdField(AdMarker marker) throws IllegalAccessException {
        if (adField != null) {
            adField.setAccessible(true);
            AdBase base = (AdBase) adField.get(ad);
            wrapper = new AdWrapper(base, marker);
            // The ad now holds the wrapper in place of its original AdBase, which the wrapper
            // keeps.
            adField.set(ad, wrapper);
        }
    }

    /**
     * Puts the wrapped original back into the ad's field; without a wrapper the field is left
     * alone. Errors are logged.
     */
    private void restoreAdField() {
        try {
            if (adField != null) {
                adField.setAccessible(true);
                if (wrapper != null) {
                    adField.set(ad, wrapper.getWrapped());
                }
            }
        } catch (Exception e) {
            AdLog.log(tag, e.getMessage());
        }
    }

    /**
     * Does nothing when no ad is set. The field is restored before destroy, so destroy runs with
     * the original AdBase in place.
     */
    public void release() {
        if (ad == null) {
            return;
        }
        ad.stop();
        restoreAdField();
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
        ad.destroy();
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeString(cover);
        dest.writeString(url);
        dest.writeString(format);
        dest.writeString(path);
        dest.writeString(md5);
        dest.writeFloat(ratio);
        dest.writeString(videoUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(posterUrl);
        dest.writeString(landingPage);
        dest.writeString(source);
        dest.writeInt(size);
        // -1 is written for a null state so the constructor can restore null.
        dest.writeInt(state == null ? -1 : state.ordinal());
        dest.writeString(extra);
        dest.writeByte((byte) (autoPlay ? 1 : 0));
    }
}
