/*
 * Runs one VideoStitcher at a time on its own thread and passes its events to a RecorderListener
 * through a Handler. start() checks the segments, deletes any existing output file and cancels a
 * leftover task. It then builds the new task with the configured clip, decoration and audio lists,
 * frame rate and size. The task reports back through the notify methods, passing itself. Events
 * from a task that is no longer current are dropped. Completion, cancellation and errors clear
 * running and task, so start() can be called again.
 */
package com.talrario.screen.recorder.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talrario.screen.recorder.media.audio.MusicClipInfo;
import com.talrario.screen.recorder.media.compose.overlay.background.AudioSource;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoStitcher2 {
    private Handler handler;
    private RecorderListener listener;
    private final List<MusicClipInfo> sources = new ArrayList<>();
    private final List<Decoration> videoSources = new ArrayList<>();
    private final List<AudioSource> audioSources = new ArrayList<>();

    private boolean running = false;
    private VideoStitcher task;
    private int frameRate = -1;
    private int width = -1;
    private int height = -1;

    synchronized void notifyStart(final VideoStitcher task) {
        if (isCurrentTask(task)) {
            final RecorderListener listener = this.listener;
            if (listener != null) {
                // The Handler is created by start(), so listener calls run on the thread chosen in
                // initHandler.
                handler.post(new ActionRunnable(this, listener));
            }
        }

    }

    synchronized void notifyProgress(final VideoStitcher task, final int progress) {
        if (isCurrentTask(task)) {
            final RecorderListener listener = this.listener;
            if (listener != null) {
                handler.post(new IndexedRunnable(this, listener, progress));
            }
        }

    }

    final synchronized void notifyComplete(final VideoStitcher task, final String dst, final long duration) {
        if (isCurrentTask(task)) {
            // Clearing running and task here lets a later start() launch a new stitch.
            this.running = false;
            this.task = null;
            final RecorderListener listener = this.listener;
            if (listener != null) {
                this.handler.post(new FileSavedNotifyTask(this, listener, dst, duration));
            }
        }

    }

    synchronized void notifyCancel(final VideoStitcher task) {
        if (this.isCurrentTask(task)) {
            this.running = false;
            this.task = null;
            final RecorderListener listener = this.listener;
            if (listener != null) {
                this.handler.post(new StartTask(this, listener));
            }
        }

    }

    synchronized void notifyError(final VideoStitcher task, final Exception e) {
        if (isCurrentTask(task)) {
            running = false;
            this.task = null;
            final RecorderListener listener = this.listener;
            if (listener != null) {
                handler.post(new ErrorTask(this, listener, e));
            }
        }

    }

    public synchronized void setSources(List<MusicClipInfo> sources) {
        this.sources.clear();
        // A null or empty list leaves the clip list empty.
        if (sources != null && !sources.isEmpty()) {
            this.sources.addAll(sources);
        }

    }

    public synchronized void setVideoSources(List<Decoration> videoSources) {
        this.videoSources.clear();
        if (videoSources != null) {
            this.videoSources.addAll(videoSources);
        }

    }

    public synchronized void setAudioSources(List<AudioSource> audioSources) {
        this.audioSources.clear();
        if (audioSources != null) {
            this.audioSources.addAll(audioSources);
        }

    }

    public void setFrameRate(int rate) {
        this.frameRate = rate;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * @return 0 when started, 1 on a source error, 2 when already running
     */
    public int start(String dst, List<CutSegment> sources) {
        if (TextUtils.isEmpty(dst)) {
            throw new IllegalArgumentException("[start] destPath cannot be empty");
        } else if (sources != null && !sources.isEmpty()) {
            int ret = 1;
            if (!this.validateSources(sources)) {
                Logger.w("dvsr", "[start] source error");
            } else if (this.running) {
                Logger.w("dvsr", "[start] has started");
                ret = 2;
            } else {
                this.running = true;
                this.initHandler();
                // Any existing output file is deleted before the new task writes it.
                FileUtils.delete(new File(dst));
                if (this.task != null) {
                    // A leftover task is cancelled, and once it is replaced its later callbacks
                    // fail isCurrentTask and are dropped.
                    this.task.cancel();
                }

                this.task = new VideoStitcher(this, dst, sources, this.sources, this.videoSources, this.audioSources);
                this.task.setMaxHeight(this.frameRate);
                // The width and height stay -1 unless setSize was called before start().
                this.task.setOutputSize(this.width, this.height);
                (new Thread(this.task, "StitchTask")).start();
                ret = 0;
            }

            return ret;
        } else {
            throw new IllegalArgumentException("[start] sources cannot be empty");
        }
    }

    public synchronized void cancel() {
        if (this.running) {
            Log.i("dvsr", "cancel");
            this.running = false;
            if (this.task != null) {
                this.task.cancel();
                this.task = null;
            }
        }

    }

    public synchronized void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    private void initHandler() {
        // The listener callbacks run on the thread that calls start() if it has a Looper, and on
        // the main thread otherwise.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            this.handler = new Handler(looper);
        } else {
            this.handler = new Handler(Looper.getMainLooper());
        }

    }

    private boolean validateSources(List<CutSegment> sources) {
        Iterator<CutSegment> iterator = sources.iterator();

        while (true) {
            if (iterator.hasNext()) {
                CutSegment source = iterator.next();
                String path = null;
                if (source.isVideo()) {
                    // For video segments, data holds the file path.
                    path = (String) source.data;
                }

                // A video segment fails if its path is blank or the file does not exist, and a
                // bitmap segment fails if its data is null. Other segment kinds pass.
                if (source.isVideo() && (TextUtils.isEmpty(path) || !(new File(path)).exists())) {
                    break;
                }

                if (source.isBitmap() && source.data == null) {
                    break;
                }
                continue;
            }
            return true;
        }
        return false;
    }

    private synchronized boolean isCurrentTask(final VideoStitcher task) {
        // A null task accepts any caller. After cancel() sets task to null, the cancelled task's
        // own notifyCancel still passes, and that is how the listener learns of the cancel.
        return this.task == null || this.task == task;
    }
}
