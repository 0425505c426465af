/*
 * Launches an explicit ACTION_SEND to one chosen app for a video, a set of images or a text, and
 * builds the attach-info string that ShareDialog passes to its listener. Each share method targets
 * the ComponentName built from info.name (package) and info.packageName (activity class). It adds
 * FLAG_ACTIVITY_NEW_TASK because the context need not be an Activity, and catches any exception
 * from the launch.
 */
package com.talrario.screen.recorder.main.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    public static void shareVideo(Context context, AppInfo info, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(
                new ComponentName(
                        info.name,
                        info.packageName));
        intent.setType("video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        Resources resources = context.getResources();
        String appName = resources.getString(R.string.app_name);
        String shareString = resources.getString(R.string.durec_share_video_content, appName);
        // YouTube gets the promotional sentence as the subject and only the app name as text;
        // every other app gets the sentence as text.
        if (TextUtils.equals(info.name, "com.google.android.youtube")) {
            intent.putExtra(Intent.EXTRA_SUBJECT, shareString);
            intent.putExtra(Intent.EXTRA_TEXT, appName);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, shareString);
        }
        // A failed launch is only logged here, so ShareDialog still reports the share to its
        // listener.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.warn("ShareHelper", "share video failed", e);
        }
    }

    public static void shareImage(Context context, AppInfo info, String path) {
        List<String> paths = new ArrayList<String>(1);
        paths.add(path);
        shareImages(context, info, paths);
    }

    public static void shareImages(Context context, AppInfo info, List<String> paths) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(
                new ComponentName(
                        info.name, info.packageName));
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Twitter only gets the first image
        if (paths.size() == 1 || info.name.contains("com.twitter.android")) {
            // paths must hold at least one entry here; ShareDialog only shows when it does.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(paths.get(0))));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : paths) {
                uris.add(Uri.fromFile(new File(path)));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.warn("ShareHelper", "share images failed", e);
        }
    }

    public static void shareText(Context context, AppInfo info, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(
                new ComponentName(
                        info.name, info.packageName));
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The text goes in EXTRA_TEXT and no stream is attached.
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.warn("ShareHelper", "share text failed", e);
        }
    }

    public static String toAttachInfo(String path) {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        return toAttachInfo(paths);
    }

    /**
     * Each path becomes one brace group holding its stored class name, package name and app name
     * joined by '#', with missing values skipped. Example: all three present gives {A#B#C}, only
     * the app name gives {C}, and the class name alone gives {A#}. Two paths give two groups back
     * to back, and null paths give an empty string.
     */
    public static String toAttachInfo(List<String> paths) {
        StringBuilder attachInfo = new StringBuilder();
        if (paths != null) {
            for (String path : paths) {
                attachInfo.append("{");
                String value = FileAttachInfoManager.getInfo(path, "attach_classname_", null);
                if (value != null) {
                    attachInfo.append(value).append("#");
                }
                value = FileAttachInfoManager.getInfo(path, "attach_pkgname_", null);
                if (value != null) {
                    attachInfo.append(value).append("#");
                }
                value = FileAttachInfoManager.getInfo(path, "attach_appname_", null);
                if (value != null) {
                    attachInfo.append(value);
                }
                attachInfo.append("}");
            }
        }
        return attachInfo.toString();
    }

}
