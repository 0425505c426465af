/*
 * Holds the background picture setting as a type, resource id, path and Bitmap, and copies all
 * four from another PictureConfig.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

import android.graphics.Bitmap;

/**
 * 视频编辑使用的背景图片
 */
public class PictureConfig {
    public int type;
    public int resId;
    public String path;
    public Bitmap bitmap;

    /**
     * The Bitmap is shared by reference, not duplicated.
     */
    public void copyFrom(PictureConfig other) {
        this.type = other.type;
        this.resId = other.resId;
        this.path = other.path;
        this.bitmap = other.bitmap;
    }

    @Override
    public String toString() {
        return ">>BgImageInfo \n" +
                "type:" + type + "<" +
                "resId:" + resId + " " +
                "path:" + path +
                "> " +
                "bitmap:" + bitmap;
    }
}
