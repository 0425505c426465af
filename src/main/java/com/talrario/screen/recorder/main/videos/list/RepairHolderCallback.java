/*
 * Mirrors a repair's events onto the RepairVideoInfo stored in the adapter's static pathToMapA
 * under this callback. Each event sets status (1 running, 3 done, 0 idle) and source (the
 * progress), then refreshes the row. On success it broadcasts a delete for the old path, sets
 * LocalVideoViewHolder.repairPending, schedules a media scan of the repaired output, and shows a
 * toast. Success, finish and error all remove the map entry.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.main.videos.adapter.VideoListAdapter;
import com.talrario.screen.recorder.main.videos.adapter.card.RepairVideoInfo;
import com.talrario.screen.recorder.main.videos.repair.RepairCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class RepairHolderCallback implements RepairCallback {
    final RepairVideoHolder holder;

    RepairHolderCallback(RepairVideoHolder repairVideoHolder) {
        this.holder = repairVideoHolder;
    }

    @Override
    public void onStart() {
        // Returns null when this callback was never registered or was already removed; the UI
        // update is then skipped.
        RepairVideoInfo info = VideoListAdapter.pathToMapA.get(this);
        if (info != null) {
            info.status = 1;
            // The row is found by path at event time rather than by a stored position, because the
            // list may have changed; -1 means the item is no longer listed.
            int p = this.holder.adapter.indexOfPath(info.path);
            if (p != -1) {
                this.holder.adapter.notifyItemChanged(p);
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        RepairVideoInfo info = VideoListAdapter.pathToMapA.get(this);
        if (info != null) {
            info.status = 1;
            // For example, progress 60 stores 60 in source and marks the item running before the
            // row redraws.
            info.source = progress;
            int p = this.holder.adapter.indexOfPath(info.path);
            if (p != -1) {
                this.holder.adapter.notifyItemChanged(p);
            }
        }
    }

    @Override
    public void onSuccess(String path) {
        RepairVideoInfo info = VideoListAdapter.pathToMapA.get(this);
        if (info != null) {
            info.status = 3;
            info.source = 0;
            int p = this.holder.adapter.indexOfPath(info.path);
            if (p != -1) {
                this.holder.adapter.notifyItemChanged(p);
            }
            // The broadcast carries the original item's path, while the scan below uses the path
            // handed to onSuccess.
            Intent intent = new Intent("com.talrario.screen.recorder.action.DELETE_VIDEO");
            intent.putExtra("key_video_path", info.path);
            LocalBroadcastManager.getInstance(this.holder.context).sendBroadcast(intent);
        }
        // Set even when no item was found, so the next bound repaired video may still trigger the
        // one-time button report.
        LocalVideoViewHolder.repairPending = true;
        RecordingFileManager.scheduleScan(this.holder.context, path, false, true);
        ToastUtils.showShort(this.holder.context, R.string.durec_video_repair_success);
        // Because the entry is removed here, an onFinish that follows finds nothing and leaves
        // status 3 in place.
        VideoListAdapter.pathToMapA.remove(this);
        LocalVideoReporter.reportRepairFinish();
    }

    @Override
    public void onFinish() {
        RepairVideoInfo info = VideoListAdapter.pathToMapA.get(this);
        if (info != null) {
            info.status = 0;
            info.source = 0;
            int p = this.holder.adapter.indexOfPath(info.path);
            if (p != -1) {
                this.holder.adapter.notifyItemChanged(p);
            }
        }
        // Removing a key that is already gone does nothing, so this is harmless after onSuccess.
        VideoListAdapter.pathToMapA.remove(this);
    }

    @Override
    public void onError(Exception exception) {
        RepairVideoInfo info = VideoListAdapter.pathToMapA.get(this);
        if (info != null) {
            info.status = 0;
            info.source = 0;
            int p = this.holder.adapter.indexOfPath(info.path);
            if (p != -1) {
                this.holder.adapter.notifyItemChanged(p);
            }
        }
        ToastUtils.showShort(this.holder.context, R.string.durec_video_repair_failed);
        VideoListAdapter.pathToMapA.remove(this);
        LocalVideoReporter.reportRepairFail();
    }
}
