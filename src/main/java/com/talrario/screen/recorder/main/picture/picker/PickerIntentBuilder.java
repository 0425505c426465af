/*
 * Fluent builder that collects preview options in a Bundle and turns them into an Intent for
 * PicturePreviewActivity. Setters only write extras, and the preview path list itself goes through
 * ListCache. buildIntent, start, startForResult or launch must come last, since each one builds
 * from the extras present at that moment.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrario.screen.recorder.main.picture.picker.adapter.ListCache;

import java.util.ArrayList;

public class PickerIntentBuilder {

    /**
     * The same Intent object is reused by every build; buildIntent merges the extras into it each
     * time.
     */
    private Intent intent = new Intent();
    private Bundle extras = new Bundle();

    public void startForResult(Activity activity, int code) {
        Intent intent = this.buildIntent(activity);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Uses the fixed request code 666 for callers that pass none.
     */
    public void start(Activity activity) {
        this.startForResult(activity, 666);
    }

    public void launch(Context context) {
        // Copied so the shared intent does not keep FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when an activity is started from a non-activity context.
        Intent intent = new Intent(this.buildIntent(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public Intent buildIntent(Context context) {
        intent.setClass(context, PicturePreviewActivity.class);
        intent.putExtras(this.extras);
        return intent;
    }

    public PickerIntentBuilder setPreviewPaths(ArrayList<String> paths) {
        // Only a lookup key travels in the intent, and the receiver reads the list back from
        // ListCache by it; the key is the current time in milliseconds.
        String key = String.valueOf(System.currentTimeMillis());
        this.extras.putString("preview_path_list_key", key);
        ListCache.putList(key, paths);
        return this;
    }

    public PickerIntentBuilder setCurrentItem(int item) {
        this.extras.putInt("current_item", item);
        return this;
    }

    public PickerIntentBuilder setFrom(String from) {
        this.extras.putString("from", from);
        return this;
    }

    /**
     * Mode 1 makes the preview read the paths and maxCount extras when it loads; see
     * PickerLoadRunnable.
     */
    public PickerIntentBuilder setMode(int mode) {
        this.extras.putInt("mode", mode);
        return this;
    }

    public PickerIntentBuilder setPaths(ArrayList<String> paths) {
        this.extras.putStringArrayList("paths", paths);
        return this;
    }

    public PickerIntentBuilder setMaxCount(int maxCount) {
        this.extras.putInt("maxCount", maxCount);
        return this;
    }
}
