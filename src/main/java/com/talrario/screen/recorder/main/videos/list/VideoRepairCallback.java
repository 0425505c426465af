/*
 * Mirrors a running video repair into the list. Each callback looks up the video info mapped to
 * this callback instance in the adapter's shared static map, updates that info's repair fields,
 * and refreshes the matching row. onSuccess, onFinish and onError each remove the mapping, so any
 * later callback on the same instance finds nothing and skips the row update. On success it also
 * broadcasts the original path, schedules a media scan of the result, shows a toast and reports.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.main.videos.adapter.VideoListAdapter;
import com.talrario.screen.recorder.main.videos.repair.RepairCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class VideoRepairCallback implements RepairCallback {
    final LocalVideoViewHolder owner;

    VideoRepairCallback(LocalVideoViewHolder vh) {
        this.owner = vh;
    }

    @Override
    public void onStart() {
        // The map is keyed by callback instance, not by path. A callback that is not registered
        // gets null and leaves every row alone.
        LocalVideoInfo info = VideoListAdapter.pathToMapB.get(this);
        if (info != null) {
            // viewCount is 1 while a repair runs; the three ending callbacks set it back to 0.
            info.viewCount = 1;
            // The row is looked up by path on each call rather than stored. A result of -1 means
            // the path is not listed, and no row is refreshed.
            int loc = this.owner.loader.indexOfPath(info.path);
            if (loc != -1) {
                this.owner.loader.notifyItemChanged(loc);
            }
        }
    }

    @Override
    public void onProgress(int i) {
        LocalVideoInfo info = VideoListAdapter.pathToMapB.get(this);
        if (info != null) {
            info.viewCount = 1;
            // The progress value is stored in width, which the ending callbacks reset to 0.
            info.width = i;
            int loc = this.owner.loader.indexOfPath(info.path);
            if (loc != -1) {
                this.owner.loader.notifyItemChanged(loc);
            }
        }
    }

    @Override
    public void onSuccess(String str) {
        LocalVideoInfo info = VideoListAdapter.pathToMapB.get(this);
        if (info != null) {
            info.viewCount = 0;
            info.width = 0;
            int loc = this.owner.loader.indexOfPath(info.path);
            if (loc != -1) {
                this.owner.loader.notifyItemChanged(loc);
            }
            // Sends the original path under the delete action through LocalBroadcastManager, so
            // only receivers in this process get it.
            Intent intent = new Intent("com.talrario.screen.recorder.action.DELETE_VIDEO");
            intent.putExtra("key_video_path", info.path);
            LocalBroadcastManager.getInstance(this.owner.context).sendBroadcast(intent);
        }
        // The scan uses the path passed to onSuccess, not info.path. It runs even when no info was
        // mapped.
        RecordingFileManager.scheduleScan(this.owner.context, str, false, true);
        ToastUtils.showShort(this.owner.context, R.string.durec_video_repair_success);
        VideoListAdapter.pathToMapB.remove(this);
        LocalVideoReporter.reportRepairFinish();
    }

    @Override
    public void onFinish() {
        LocalVideoInfo info = VideoListAdapter.pathToMapB.get(this);
        if (info != null) {
            info.viewCount = 0;
            info.width = 0;
            int loc = this.owner.loader.indexOfPath(info.path);
            if (loc != -1) {
                this.owner.loader.notifyItemChanged(loc);
            }
        }
        // Resets the row like the other ending callbacks, but shows no toast and reports nothing.
        VideoListAdapter.pathToMapB.remove(this);
    }

    @Override
    public void onError(Exception e) {
        LocalVideoInfo info = VideoListAdapter.pathToMapB.get(this);
        if (info != null) {
            info.viewCount = 0;
            info.width = 0;
            int loc = this.owner.loader.indexOfPath(info.path);
            if (loc != -1) {
                this.owner.loader.notifyItemChanged(loc);
            }
        }
        // The failure toast and report happen even when no info was mapped.
        ToastUtils.showShort(this.owner.context, R.string.durec_video_repair_failed);
        VideoListAdapter.pathToMapB.remove(this);
        LocalVideoReporter.reportRepairFail();
    }
}
