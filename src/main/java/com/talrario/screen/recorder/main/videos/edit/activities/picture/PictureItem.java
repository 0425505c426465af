/*
 * One picture-list entry: its kind, selection flag, bundled resource or file path, thumbnail.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.graphics.Bitmap;

public class PictureItem {
    public boolean selected = false;
    public int type;
    public int resId;
    public long lastModified;
    public Bitmap thumbnail;
    public String path;

}
