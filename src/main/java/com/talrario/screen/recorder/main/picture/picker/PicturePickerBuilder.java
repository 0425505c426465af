/*
 * Collects picker options as extras in a Bundle and turns them into an Intent for
 * MediaPickerActivity. Setters chain and only write extras, and nothing reaches the Intent until
 * buildIntent or start is called. A later setter overwrites an earlier value stored under the same
 * key.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;

import java.util.ArrayList;

public class PicturePickerBuilder {

    /**
     * One Intent is reused; each buildIntent call copies the current extras onto it again.
     */
    private Intent intent;

    private Bundle extras;


    public PicturePickerBuilder(){
        intent = new Intent();
        extras = new Bundle();
    }

    public void start(Activity activity, int requestCode){
        // Put before buildIntent so the picker also receives the request code as an extra.
        extras.putInt("REQUEST_CODE", requestCode);
        activity.startActivityForResult(buildIntent(activity), requestCode);
    }

    public Intent buildIntent(Context context) {
        // The target is always MediaPickerActivity; the context passed in only resolves the
        // explicit class.
        intent.setClass(context, MediaPickerActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * 设置图片限制数量
     */
    public PicturePickerBuilder setMaxCount(int count) {
        extras.putInt("MAX_COUNT", count);
        return this;
    }

    /**
     * 设置是否显示 GIF
     */
    public PicturePickerBuilder setShowGif(boolean showGif) {
        extras.putBoolean("SHOW_GIF", showGif);
        return this;
    }

    /**
     * 设置是否显示照相机的图标项
     */
    public PicturePickerBuilder setShowCamera(boolean showCamera) {
        extras.putBoolean("SHOW_CAMERA", showCamera);
        return this;
    }

    /**
     * 设置原始图片列表
     */

    public PicturePickerBuilder setOriginalMedias(ArrayList<? extends MediaEntity> medias) {
        extras.putParcelableArrayList("ORIGINAL_MEDIAS", medias);
        return this;
    }

    /**
     * 设置是否可以预览
     */
    public PicturePickerBuilder setPreviewEnabled(boolean previewEnabled) {
        extras.putBoolean("PREVIEW_ENABLED", previewEnabled);
        return this;
    }

    public PicturePickerBuilder setDataType(int type) {
        extras.putInt("DATA_TYPE", type);
        return this;
    }

    public PicturePickerBuilder setDoneText(int res) {
        extras.putInt("DONE_TEXT", res);
        return this;
    }

    public PicturePickerBuilder setMaxRestrict(boolean maxRestrict) {
        extras.putBoolean("MAX_RESTRICT", maxRestrict);
        return this;
    }

    public PicturePickerBuilder setToolbarTitle(String title) {
        extras.putString("TOOL_BAR_STRING", title);
        return this;
    }

    /**
     * Columns of the picker grid.
     */
    public PicturePickerBuilder setSpanCount(int count) {
        // Stored under the lowercase key "column", unlike the upper-case keys the other setters
        // use.
        extras.putInt("column", count);
        return this;
    }

    /**
     * Fewest selected items the done button accepts; 2 when not set.
     */
    public PicturePickerBuilder setMinCount(int count) {
        extras.putInt("MIN_COUNT", count);
        return this;
    }

    /**
     * Turning multi-select off limits the pick to one item, which returns as soon as it is tapped
     * (no preview on tap).
     */
    public PicturePickerBuilder setMultiSelect(boolean multiSelect) {
        // Passing true writes nothing, so a MAX_COUNT or PREVIEW_ENABLED set earlier stays as it
        // was. A setMaxCount called after a false call replaces the limit of 1.
        if (!multiSelect) {
            extras.putInt("MAX_COUNT", 1);
            extras.putBoolean("PREVIEW_ENABLED", false);
        }
        return this;
    }

    /**
     * Single choice limits the pick to one item, which returns as soon as it is tapped.
     */
    public PicturePickerBuilder setSingleChoice(boolean singleChoice) {
        // Inverts the flag and delegates: setSingleChoice(true) equals setMultiSelect(false), and
        // setSingleChoice(false) changes nothing.
        return setMultiSelect(!singleChoice);
    }
}
