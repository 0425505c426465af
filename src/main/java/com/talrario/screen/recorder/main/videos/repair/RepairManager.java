/*
 * Keeps one process-wide queue of repair tasks, keyed by input path. repair() queues a task, or
 * reuses the one for the same path, attaches the callback and starts it unless another repair is
 * running. repairEnded() then dequeues the finished task and starts the new head. The manager also
 * makes timestamped output names that differ by at least a second between calls, and release()
 * detaches and stops every queued task's repairer before emptying the queue. Queue methods lock
 * the instance, while creation and release lock the class.
 */
package com.talrario.screen.recorder.main.videos.repair;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.VideoEditPaths;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Repair manager
 *   - Keeps the repair queue
 *   - Names the repaired output files
 *   - Cancels a repair task
 */
public class RepairManager {

    static final String TAG = "vdrm";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile RepairManager instance;

    Context context;
    // The queue and repairing change under this manager's lock: the UI thread queues and cancels,
    // the repairer's thread dequeues and starts the next task.
    LinkedList<RepairTask> repairQueue = new LinkedList<RepairTask>();
    boolean repairing = false;
    /**
     * Time of the last name handed out, so two names in the same second can be told apart.
     */
    private long lastTimestamp = 0;//newVideoName 的临时存储

    private RepairManager(Context context) {
        // Holding the application context keeps the singleton from retaining the caller's
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static RepairManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RepairManager.class) {
                if (instance == null) {
                    instance = new RepairManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Start repair a broken video file
     *
     * @param brokenVideo broken video file
     * @param resumable resumable
     * @param ori video orientation
     * @param callback repair callback
     */
    public synchronized void repair(String brokenVideo, boolean resumable, Orientation ori, RepairCallback callback) {
        Logger.info(TAG, "repair:" + brokenVideo);
        if (TextUtils.isEmpty(brokenVideo) ||
                !new File(brokenVideo).exists()) {
            // A missing input is reported at once on the calling thread and nothing is queued;
            // callback must be non-null here.
            callback.onError(new IllegalArgumentException("The broken video <" +
                    brokenVideo + "> is not exists"));
            return;
        }

        // A second request for a queued path reuses that task and only replaces its callback.
        RepairTask repairTask = findTask(brokenVideo);
        if (repairTask == null) {
            repairTask = new RepairTask(this);
            repairTask.filePath = brokenVideo;
            repairTask.resumable = resumable;
            repairTask.orientation = ori;
            repairQueue.add(repairTask);
        }
        repairTask.setCallback(callback);

        if (repairing) {
            Logger.info(TAG, "Repairing: return");
            // While another repair runs, the task waits in the queue; if it has already reported
            // progress, its notifyFinish is called instead.
            if (repairTask.status >= 0) {
                repairTask.notifyFinish();
            }
            return;
        }
        repairTask.start();
    }

    /**
     * Cancel repair
     *
     * @param filePath absolute path
     */
    public synchronized void cancel(String filePath) {
        Logger.info(TAG, "cancel:" + filePath);
        RepairTask repairTask = findTask(filePath);
        if (repairTask != null) {
            repairTask.cancel();
        }
    }

    public synchronized boolean isQueued(String filePath) {
        return findTask(filePath) != null;
    }

    private RepairTask findTask(String filePath) {
        RepairTask task = null;
        // Scans the whole queue and keeps the last match, so it returns null when the path is not
        // queued.
        for (RepairTask item : repairQueue) {
            if (TextUtils.equals(item.filePath, filePath)) {
                task = item;
            }
        }
        return task;
    }

    /**
     * Dequeues a task that has ended, successfully or not, and starts the next one.
     */
    final synchronized void repairEnded(RepairTask task) {
        // Removing the task before repairNext makes the following task the head.
        repairQueue.remove(task);
        repairing = false;
        repairNext();
    }

    /**
     * Not synchronized itself; the call from repairEnded runs under the instance lock.
     */
    final void repairNext() {
        RepairTask next = repairQueue.peekFirst();
        if (next == null) {
            Logger.info(TAG, "next is null");
            return;
        }
        Logger.info(TAG, "repairNext:" + next.filePath);
        next.start();
    }

    /**
     * 取得新的修复后文件的文件名
     * @return String
     */
    final String newRepairedFileName() throws StorageException {
        final String outputDir = VideoEditPaths.getRepairedDir();
        long timestamp = System.currentTimeMillis();
        // Example: calls at 12:00:00.300 and 12:00:00.800 give names ending 120000 and 120001,
        // because the second is pushed forward by 1000 ms.
        if (timestamp / 1000 == lastTimestamp / 1000) {
            timestamp = timestamp + 1000;
        }
        lastTimestamp = timestamp;
        // Formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String newVideoName = outputDir + File.separator + "Repaired_" + sdf.format(new Date(timestamp)) + ".mp4";
        Logger.info(TAG, "newVideoName:" + newVideoName);
        return newVideoName;
    }

    /**
     * Release resources
     */
    public static void release() {
        if (instance != null) {
            synchronized (RepairManager.class) {
                // Listeners are removed before stop(), so the stopped repairers report nothing to
                // the tasks.
                LinkedList<RepairTask> tasks = instance.repairQueue;
                for (RepairTask task : tasks) {
                    BrokenVideoRepairer downloader = task.downloader;
                    if (downloader != null) {
                        downloader.setListener(null);
                        downloader.stop();
                    }
                }
                tasks.clear();
            }
            // Cleared after the class lock is released; the instance lock is not taken.
            instance.repairing = false;
        }
    }

}
