/*
 * Renames a local video from a dialog. rename shows a RenameDialog prefilled with the video's
 * title, and hands a RenameCallback the item list and the row listener. renameVideo keeps the old
 * folder and writes a .mp4 name. It returns 2 when a listed local video already has that path. On
 * success it updates the matching item's name, title and path, notifies the listener with its
 * index, moves the attach info keys and updates MediaProvider.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.main.provider.MediaProvider;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;
import com.talrario.screen.recorder.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoRenameHelper {

    public static void rename(Context context, LocalVideoInfo videoInfo, ArrayList<CardItem> items,
                              OnPositionSelectedListener listener) {
        showRenameDialog(context, videoInfo, items, listener);
    }

    private static void showRenameDialog(Context context, LocalVideoInfo videoInfo, ArrayList<CardItem> items,
                                         OnPositionSelectedListener listener) {
        RenameDialog dialog = new RenameDialog(context);
        dialog.setName(videoInfo.title);
        dialog.setCallback(new RenameCallback(videoInfo, items, listener, dialog));
        dialog.show();

        // This is logged when the dialog opens, before any rename happens.
        LocalVideoReporter.reportRename();
    }

    // returns 0 on success, 1 on failure, 2 if a video with the new name already exists
    static int renameVideo(String path, String name, ArrayList<CardItem> items,
                                   OnPositionSelectedListener listener) {
        File oldFile = new File(path);

        // An unchanged name counts as success with no file or list work. For example, renaming
        // clip.mp4 to clip returns 0 at once.
        if (TextUtils.equals(oldFile.getName(), name + ".mp4")) {
            return 0;
        }

        // The new file keeps the old folder and always gets .mp4 appended. For example,
        // /a/clip.mp4 renamed to trip becomes /a/trip.mp4.
        String fullName = oldFile.getParent() + File.separator + name + ".mp4";
        // containsVideo looks only at local-video entries in items.
        if (containsVideo(fullName, items)) {
            return 2;
        }

        // Success is reported only when the disk rename works and the old path is found as a
        // local-video entry. Otherwise control falls through and the result is 1.
        if (FileUtils.renameFile(path, fullName)) {
            int index = indexOfVideo(path, items);
            if (index != -1) {
                CardItem item = items.get(index);
                if (item.getType() == 1) {
                    LocalVideoInfo info = (LocalVideoInfo) item.getData();
                    info.name = name + ".mp4";
                    info.title = name;
                    info.path = fullName;

                    // This lets the list rebind the changed row, which RefreshListener does with
                    // notifyItemChanged.
                    if (listener != null) {
                        listener.onPositionSelected(index);
                    }

                    // move the attached app info from the old path to the new one
                    FileAttachInfoManager.clearAll();
                    FileAttachInfoManager.copyInfo(path, fullName, "attach_classname_");
                    FileAttachInfoManager.copyInfo(path, fullName, "attach_pkgname_");
                    FileAttachInfoManager.copyInfo(path, fullName, "attach_appname_");
                    FileAttachInfoManager.removeInfo(path, "attach_classname_");
                    FileAttachInfoManager.removeInfo(path, "attach_pkgname_");
                    FileAttachInfoManager.removeInfo(path, "attach_appname_");
                    FileAttachInfoManager.clearTempInfo();

                    MediaProvider.updatePath(path, fullName);
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * Returns the first local-video position whose path matches, or -1 when items is null or has
     * no match.
     */
    private static int indexOfVideo(String path, ArrayList<CardItem> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CardItem item = items.get(i);
                if (item.getType() == 1) {
                    if (TextUtils.equals(path, ((LocalVideoInfo) item.getData()).path)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Uses the same scan as indexOfVideo but only reports whether a match exists. Null items mean
     * no conflict.
     */
    private static boolean containsVideo(String path, ArrayList<CardItem> items) {
        if (items != null) {
            for (CardItem item : items) {
                if (item.getType() == 1) {
                    if (TextUtils.equals(path, ((LocalVideoInfo) item.getData()).path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
