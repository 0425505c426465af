/*
 * Static entry points to share, delete, edit, play, merge or convert media files. The public
 * methods either show a share dialog or a deleter's dialog, or start an activity, passing the path
 * and callback through unchanged. Only shareVideo and playVideo first check that the file exists;
 * otherwise they show a not-found toast. Picture deletion goes through PictureDeleter's delete
 * dialog with the same prompt and success strings, and video deletion goes through VideoDeleter's
 * showDeleteConfirm.
 */
package com.talrario.screen.recorder.main.gallery;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.picture.PictureDeleter;
import com.talrario.screen.recorder.main.picture.PictureEditActivity;
import com.talrario.screen.recorder.main.picture.StitchCallback;
import com.talrario.screen.recorder.main.picture.picker.data.VideoItem;
import com.talrario.screen.recorder.main.player.PlayerActivity;
import com.talrario.screen.recorder.main.share.ShareListener;
import com.talrario.screen.recorder.main.share.ShareDialog;
import com.talrario.screen.recorder.main.videos.DeleteCallback;
import com.talrario.screen.recorder.main.videos.OnSelectionListener;
import com.talrario.screen.recorder.main.videos.VideoDeleter;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditActivity;
import com.talrario.screen.recorder.main.videos.gifconvert.GifConvertActivity;
import com.talrario.screen.recorder.main.videos.merge.MergeActivity;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A helper to show or run a task for a given file.
 */
public class MediaActions {

    /**
     * The first argument of setShareTarget selects the dialog mode. The share* methods pass 0 to 4 and
     * otherwise behave the same.
     */
    public static void shareImage(Context context, String path,ShareListener shareCallback) {
        // Unlike shareVideo, this does not check that the file exists.
        ShareDialog shareDialog = new ShareDialog(context);
        // Mode 1 is shared with shareImages. shareGif and shareGifs use 4, shareVideo uses 0,
        // shareText uses 3 and shareTextFiltered uses 2.
        shareDialog.setShareTarget(1, path,shareCallback);
        shareDialog.show();
    }

    public static void shareImages(Context context, ArrayList<String> paths, ShareListener shareCallback) {
        ShareDialog shareDialog = new ShareDialog(context);
        // All paths go to a single dialog under the same mode as shareImage.
        shareDialog.setShareTargets(1, paths,shareCallback);
        shareDialog.show();
    }

    public static void shareGif(Context context, String path, ShareListener shareCallback) {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setShareTarget(4, path,shareCallback);
        shareDialog.show();
    }

    public static void shareGifs(Context context, ArrayList<String> paths, ShareListener shareCallback) {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setShareTargets(4, paths,shareCallback);
        shareDialog.show();
    }

    public static void shareVideo(Context context, String path, ShareListener shareCallback) {
        // An empty path or a file missing from disk shows a toast and no dialog.
        if (isFileExisting(path)) {
            ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.setShareTarget(0, path,shareCallback);
            shareDialog.show();
        } else {
            ToastUtils.showShort(R.string.durec_video_not_found);
        }
    }

    public static void shareText(Context context, String path, ShareListener shareCallback) {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setShareTarget(3, path,shareCallback);
        shareDialog.show();
    }

    public static void shareTextFiltered(Context context, String path, ShareListener shareCallback) {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setShareTarget(2, path,shareCallback);
        shareDialog.show();
    }

    public static void deletePicture(Context context, String path, StitchCallback callback) {
        ArrayList<String> paths = new ArrayList<>();
        // Wraps the single path in a list, so single and batch picture deletion share one code
        // path.
        paths.add(path);
        deletePictures(context, paths, callback);
    }

    public static void deletePictures(Context context, ArrayList<String> paths, StitchCallback callback) {
        PictureDeleter pictureDeleter = new PictureDeleter(context);
        // Configures the paths, the callback, and the prompt and success string resources before
        // the dialog is shown.
        pictureDeleter.setData(paths, callback, R.string.durec_delete_picture_prompt, R.string.durec_delete_image_success);
        pictureDeleter.showDeleteDialog();
    }

    public static void editPicture(Context context, String path, int function) {
        // function is forwarded unchanged to PictureEditActivity.start.
        PictureEditActivity.start(context, path, function);
    }

    public static void playVideo(Context context, String path, String videoTittle) {
        // Unlike the editor, merge and GIF launchers, playback checks the file first and shows a
        // toast when it is missing.
        if (!isFileExisting(path)) {
            ToastUtils.showShort(R.string.durec_video_not_found);
            return;
        }
        PlayerActivity.launch(context, path, videoTittle);
    }

    public static void confirmDeleteVideo(Context context, String path, DeleteCallback callback) {
        VideoDeleter deleter = new VideoDeleter(context, path);
        // Single-path deletion reports through a DeleteCallback, whereas deleteVideos uses the
        // list constructor and reports through an OnSelectionListener.
        deleter.setCallback(callback);
        deleter.showDeleteConfirm();
    }

    public static void deleteVideo(Context context, String path, DeleteCallback callback) {
        // Behaves exactly like confirmDeleteVideo, so the confirmation is still shown.
        confirmDeleteVideo(context, path, callback);
    }

    public static void deleteVideos(Context context, ArrayList<String> paths, OnSelectionListener listener) {
        VideoDeleter deleter = new VideoDeleter(context, paths);
        deleter.setStatusListener(listener);
        deleter.showDeleteConfirm();
    }

    public static void openVideoEditor(Context context, String path, String videoTittle) {
        // Opens the editor without checking that the file exists, unlike playVideo.
        VideoEditActivity.launch(context, path, videoTittle);
    }

    public static void mergeVideos(Context context, ArrayList<VideoItem> videos) {
        // The VideoItem list goes to MergeActivity as given, with no existence or count check
        // here.
        MergeActivity.start(context, videos);
    }

    public static void convertToGif(Context context, String path) {
        GifConvertActivity.launch(context, path);
    }

    public static void deletePicturesWithPrompt(Context context, ArrayList<String> deletePaths, StitchCallback callback) {
        PictureDeleter pictureDeleter = new PictureDeleter(context);
        // Same setup as deletePictures, including the prompt and success strings.
        pictureDeleter.setData(deletePaths, callback, R.string.durec_delete_picture_prompt, R.string.durec_delete_image_success);
        pictureDeleter.showDeleteDialog();
    }

    private static boolean isFileExisting(String path) {
        // Null and empty paths count as missing without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
