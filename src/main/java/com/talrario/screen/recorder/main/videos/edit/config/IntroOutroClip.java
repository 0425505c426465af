/*
 * Describes an intro or outro clip built from a template. It holds template and style types, a
 * name, paths for the h and v templates, and a chosen background image as both path and Bitmap. It
 * also holds a thumbnail, a duration, selection and vertical flags, and the element lists for the
 * h and v templates. EditInfo holds one clip for each end and duplicates it through copyFrom.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.TemplateElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频片头片尾
 */
public class IntroOutroClip {
    /*
        模版类型
     */
    public int templateType;
    /*
        样式类型
     */
    public int styleType;
    /*
        模版名字
     */
    public String name;
    /**
     * h 模版
     */
    public String hTemplatePath;
    /**
     * v 模版
     */
    public String vTemplatePath;
    /*
        选择的背景图地址
     */
    public String localSelectedBitmapPath;
    /*
        选择的背景图bitmap
     */
    public Bitmap selectedBitmap;
    /*
        模版缩略图
     */
    public Bitmap thumbnail;
    /*
        时长
     */
    public long duration;
    /*
        是否选中
     */
    public boolean selected;
    /*
        是否竖屏
     */
    public boolean vertical;
    public List<TemplateElement> hTemplateElements;
    public List<TemplateElement> vTemplateElements;


    /**
     * Numbers, flags and strings are copied directly, but both Bitmaps are shared by reference, so
     * the two clips point at the same Bitmap objects. Each element list is rebuilt as a new
     * ArrayList of TemplateElement objects constructed from the source items, and a null source
     * list stays null.
     */
    public void copyFrom(IntroOutroClip other) {
        this.templateType = other.templateType;
        this.styleType = other.styleType;
        this.name = other.name;
        this.hTemplatePath = other.hTemplatePath;
        this.vTemplatePath = other.vTemplatePath;
        this.localSelectedBitmapPath = other.localSelectedBitmapPath;
        this.selectedBitmap = other.selectedBitmap;
        this.thumbnail = other.thumbnail;
        this.duration = other.duration;
        this.selected = other.selected;
        this.vertical = other.vertical;
        if (other.hTemplateElements == null) {
            hTemplateElements = null;
        } else {
            List<TemplateElement> list = new ArrayList<>();
            for (TemplateElement item : other.hTemplateElements) {
                list.add(new TemplateElement(item));
            }
            hTemplateElements = list;
        }
        if (other.vTemplateElements == null) {
            vTemplateElements = null;
        } else {
            List<TemplateElement> list = new ArrayList<>();
            for (TemplateElement item : other.vTemplateElements) {
                list.add(new TemplateElement(item));
            }
            vTemplateElements = list;
        }
    }

    @Override
    public String toString() {
        // Only the template type, both template paths, the duration and the background path are
        // printed.
        return "IntroOutroInfo{" +
                "templateType=" + templateType +
                ", hTemplatePath='" + hTemplatePath + '\'' +
                ", vTemplatePath='" + vTemplatePath + '\'' +
                ", duration=" + duration +
                ", localSelectedBitmapPath=" + localSelectedBitmapPath +
                '}';
    }
}
