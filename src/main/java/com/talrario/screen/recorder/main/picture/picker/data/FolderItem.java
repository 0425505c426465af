/*
 * Media entity for a folder entry. It copies a MediaEntity's fields and adds an item count and a
 * display priority, and it is parcelable with those two ints written after the base fields.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;

public class FolderItem extends MediaEntity {
    public static final Parcelable.Creator<FolderItem> CREATOR = new ImageItemCreator();
	private int itemCount;
	private int priority;   // 展示优先级

    public FolderItem() {
    }

    /**
     * Copies id, path, date, type, media type and size from baseItem. The priority passed in is
     * kept apart from the copied type, and BucketComparator orders by the type.
     */
    public FolderItem(MediaEntity baseItem, int itemCount, int priority) {
        setMediaId(baseItem.getMediaId());
        setPath(baseItem.getPath());
        setDateAdded(baseItem.getDateAdded());
        setType(baseItem.getType());
        setMediaType(baseItem.getMediaType());
        setSize(baseItem.getSize());
        setItemCount(itemCount);
        setPriority(priority);
    }

    /**
     * Reads must mirror writeToParcel: base fields first, then itemCount, then priority.
     */
    protected FolderItem(Parcel in) {
        super(in);
        itemCount = in.readInt();
        priority = in.readInt();
    }

    public void setPriority(int priority){
        this.priority = priority;
    }
    public void setItemCount(int itemCount){
        this.itemCount = itemCount;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(itemCount);
        dest.writeInt(priority);
    }
}
