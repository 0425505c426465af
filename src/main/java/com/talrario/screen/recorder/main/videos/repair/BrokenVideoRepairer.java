/*
 * Repairs a broken recording into an output file, reporting start, progress, saved file,
 * cancellation and errors to a RepairListener, and also serves as the Mp4Listener of the
 * VideoRepairer it builds, forwarding that object's events to the same listener. Callers set the
 * input and output paths, and optionally the orientation and listener, before start(), which
 * checks the input, marks the job running, reports progress 0 and hands the work to a background
 * thread. The package-private helpers copy an already playable file or fill the shared
 * encodeParams from several sources in turn, and they also build the FileInfo that gets saved with
 * the result. The volatile running flag ties them together: stop() clears it, and the copy loop
 * and the search for audio settings poll it so they end early.
 */
package com.talrario.screen.recorder.main.videos.repair;

import android.content.Context;
import android.media.MediaFormat;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.VideoEditPaths;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.media.RepairParams;
import com.talrario.screen.recorder.media.VideoRepairer;
import com.talrario.screen.recorder.media.info.FileInfo;
import com.talrario.screen.recorder.media.mp4.Mp4Listener;
import com.talrario.screen.recorder.media.mp4.Mp4Repairer;
import com.talrario.screen.recorder.media.io.ReaderException;
import com.talrario.screen.recorder.media.muxer.MediaMuxerWrapper;
import com.talrario.screen.recorder.media.util.CodecSelector;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：视频修复。
 */
public class BrokenVideoRepairer implements Mp4Listener {
    
    /**
     * Log tag for this class; RepairManager logs under its own tag.
     */
    public static final String TAG = "vidrep";
    
    private String videoPath;
    private String outputPath;
    /**
     * Volatile because stop() can clear it from a thread other than the one running the copy loop
     * or the audio search, and both of those poll it.
     */
    private volatile boolean running = false;
    private Orientation orientation = Orientation.NONE;
    /**
     * Starts at -1 so the first setProgress(0) from start() differs from the stored value and
     * always reaches the listener.
     */
    private int progress = -1;
    private RepairListener listener;
    VideoRepairer player;
    FileInfo videoInfo;
    /**
     * Shared target of prepareFromPath, prepareVideoSize, prepareDefaultVideoParams and
     * prepareAudioParams; each later step may overwrite what an earlier one set.
     */
    final RepairParams encodeParams = new RepairParams();
    
    public BrokenVideoRepairer(Context context) {
        player = new VideoRepairer(context);
        // Registering this object routes VideoRepairer events back through onProgress, onFinish,
        // onError and onCancel below.
        player.setListener(this);
    }
    
    public void setOrientation(Orientation ori) {
        this.orientation = ori;
    }
    
    public void setListener(RepairListener listener) {
        this.listener = listener;
    }
    
    public void setVideoPath(String inputPath) {
        this.videoPath = inputPath;
        // The path is kept here for start() and the helpers, and also passed on to the repairer,
        // so the two must be set through this method to stay in sync.
        player.setInputPath(inputPath);
    }
    
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        player.setOutputPath(outputPath);
    }
    
    public void start(final boolean onePass) {
        // A second call while a repair is running does nothing, and no listener callback fires.
        if (running) {
            return;
        }
        final String input = videoPath;
        if (TextUtils.isEmpty(input) || !new File(input).exists()) {
            // Thrown on the caller's thread before running is set, so no listener event is sent
            // for a missing input.
            throw new IllegalArgumentException("The broken video <" + input + "> is not exists");
        }
        // Set before the thread starts so the copy loop and the audio search see true from their
        // first check.
        running = true;
        notifyStart();
        setProgress(0);
        
        new Thread(new DownloadRunnable(this, input, onePass)).start();
        
    }
    
    /**
     * stop to repair
     */
    public void stop() {
        // The repairer is cancelled first, and then running is cleared so local loops stop too.
        player.cancel();
        running = false;
    }
    
    boolean repairIfPlayable(MediaFormat[] formats) {
        // Returns false when no track format was found, when both entries are null, or when the
        // copy fails; formats[0] is the entry read as audio elsewhere in this class.
        if (formats == null || (formats[1] == null && formats[0] == null)) {
            return false;
        }
        String input = videoPath;
        String output = outputPath;
        if (copyFile(input, output)) {
            Logger.info(BrokenVideoRepairer.TAG, "The broken video <" + input + "> is a playable mp4.");
            // copyFile still returns true when stop() cut the loop short, so running decides here:
            // a finished copy is reported as saved, while a stopped one is reported as done and
            // its partial output is deleted.
            if (running) {
                notifyFinish(output);
            } else {
                notifyDone();
                FileUtils.delete(new File(output));
            }
            return true;
        }
        return false;
    }
    
    final void loadVideoInfo(String path) {
        // Read errors are swallowed; the null check below then supplies an empty FileInfo, so
        // videoInfo is never null after this method.
        try {
            videoInfo = FileInfo.load(new File(path));
        } catch (IOException e) {
            // ignore
        }
        if (videoInfo == null) {
            videoInfo = new FileInfo();
        }
        if (TextUtils.isEmpty(videoInfo.getName())) {
            // Falls back to the file name, so a path ending in /rec/abc.mp4 gives the name
            // abc.mp4.
            videoInfo.setName(new File(path).getName());
        }
    }
    
    void prepareParams(String videoPath, MediaFormat[] formats, FileInfo videoInfo) throws ReaderException {
        // The path is tried first, then the stored name, then the stored sizes and the settings;
        // only this last branch checks its result and fills audio values. Precondition:
        // loadVideoInfo has run, because setVideoSize reads the videoInfo field rather than the
        // parameter.
        if (!prepareFromPath(videoPath)) { // 从文件名里获取大小
            if (!prepareFromPath(videoInfo.getName())) { // 从attach里获取大小
                prepareVideoSize(videoInfo);
                prepareAudioParams(formats[0]);
                Logger.info(BrokenVideoRepairer.TAG, encodeParams.toString());
                // Any non-positive width, height or frame rate rejects the whole preparation with
                // a ReaderException.
                if (encodeParams.width <= 0 || encodeParams.height <= 0 || encodeParams.frameRate <= 0) {
                    throw new ReaderException("prepare video params failed");
                }
                if (videoInfo.getFrameRate() <= 0) {
                    // The frame rate is copied back so the FileInfo saved later by notifyFinish or
                    // notifyError carries it.
                    videoInfo.setFrameRate(encodeParams.frameRate);
                }
            }
        }
    }
    
    private boolean prepareFromPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return false;
        }
        // Returns null when the name yields no track info; otherwise all five values are passed to
        // encodeParams.set in order.
        int[] params = MediaMuxerWrapper.parseTrackInfo(videoPath);
        if (params != null) {
            Logger.info(TAG, "prepare params from path:" + params[0] + " " + params[1]
                    + " " + params[2] + " " + params[3] + " " + params[4]);
            // The third value is replaced by 25 when it is zero or negative.
            encodeParams.set(params[0], params[1], params[2] > 0 ? params[2] : 25,
                    params[3], params[4]);
            return true;
        }
        return false;
    }
    
    private void prepareVideoSize(FileInfo videoInfo) throws ReaderException {
        // Example: with a first size of 1280x720 and a last size of 1280x720, the orientations
        // match and the last size is used. With 1280x720 and 720x1280 they differ, so a resolution
        // is picked from the settings list.
        Size size = videoInfo.getFirstSize();
        Size lastSize = videoInfo.getLastSize();
        if (size != null) {
            Logger.info(TAG, "get video params from attach info");
            if (lastSize != null) {
                boolean isH = size.getWidth() > size.getHeight();
                boolean isLastH = lastSize.getWidth() > lastSize.getHeight();
                // A square last size always takes the else branch, even when the orientation test
                // passes.
                if (isH == isLastH && lastSize.getHeight() != lastSize.getWidth()) {
                    encodeParams.width = lastSize.getWidth();
                    encodeParams.height = lastSize.getHeight();
                } else {
                    Size nextSize = nextSize(size, lastSize);
                    if (nextSize == null) {
                        throw new ReaderException("There is no resolution settings!");
                    }
                    Logger.info(TAG, "firstSize:" + size.toString() + " lastSize:" + lastSize.toString() +
                            " nextSize:" + nextSize.toString());
                    // When the list has more than one entry, nextSize returns the larger side
                    // first, so these lines put it back into the first size's orientation.
                    encodeParams.width = (isH ? nextSize.getWidth() : nextSize.getHeight());
                    encodeParams.height = (isH ? nextSize.getHeight() : nextSize.getWidth());
                }
            } else {
                encodeParams.width = size.getWidth();
                encodeParams.height = size.getHeight();
            }
            // Uses the configured frame rate here, which is replaced below when the stored info
            // has a positive one.
            encodeParams.frameRate = MediaRecordParams.getVideoFrameRate();
        } else {
            prepareDefaultVideoParams();
        }
        // Writes the chosen size back into the info: into the first size if none is stored, and
        // into the last size otherwise.
        setVideoSize(encodeParams.width, encodeParams.height);
        int videoRate = videoInfo.getFrameRate();
        if (videoRate > 0) {
            encodeParams.frameRate = videoRate;
        }
    }
    
    private static int findSizeIndex(Size size) {
        List<Pair<Integer, Integer>> resolutions = MediaRecordParams.getResolutions();
        if (resolutions != null && !resolutions.isEmpty()) {
            // Matching ignores orientation, so 720x1280 matches a listed pair (1280, 720); the
            // result is -1 when the list is null, empty or has no match.
            int max = Math.max(size.getHeight(), size.getWidth());
            int min = Math.min(size.getHeight(), size.getWidth());
            for (int i = 0; i < resolutions.size(); i++) {
                Pair<Integer, Integer> item = resolutions.get(i);
                if (max == Math.max(item.first, item.second) && min == Math.min(item.first, item.second)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    // Steps from the first index away from the last one; falls back to the first index when out of range.
    private static int nextSizeIndex(int firstIndex, int lastIndex, int size) {
        int next;
        if (lastIndex >= firstIndex) {
            // Mirrors last across first, one step further: first=2 and last=3 give 0; first=1 and
            // last=3 give -2, so the fallback gives 4.
            next = firstIndex - (lastIndex - firstIndex + 1);
            if (next < 0) {
                next = lastIndex + 1;
            }
        } else {
            // Mirrors last across first: with first=3, last=1 and size=5, 5 is out of range, so
            // the fallback gives last-1=0.
            next = firstIndex - lastIndex + firstIndex;
            if (next >= size) {
                next = lastIndex - 1;
            }
        }
        if (next >= 0 && next < size) {
            return next;
        }
        return firstIndex;
    }
    
    private static Size nextSize(Size firstSize, Size lastSize) {
        List<Pair<Integer, Integer>> resolutions = MediaRecordParams.getResolutions();
        if (resolutions == null || resolutions.isEmpty()) {
            return null;
        }
        // With exactly one listed resolution, firstSize is returned unchanged, in its own
        // orientation.
        if (resolutions.size() != 1) {
            Size fs = firstSize, ls = lastSize;
            int firstIndex = findSizeIndex(fs);
            int lastIndex = findSizeIndex(ls);
            int size = resolutions.size();
            int index = nextSizeIndex(firstIndex, lastIndex, size);
            Pair<Integer, Integer> next = resolutions.get(index);
            firstSize = new Size(Math.max(next.first, next.second),
                    Math.min(next.first, next.second));
        }
        return firstSize;
    }
    
    private void setVideoSize(int width, int height) {
        // Reads the field rather than a parameter, so videoInfo must already be non-null.
        FileInfo info = this.videoInfo;
        if (info.getFirstSize() == null) {
            info.setFirstSize(width, height);
        } else {
            info.setLastSize(width, height);
        }
    }
    
    private void prepareDefaultVideoParams() {
        Logger.info(TAG, "get video params from current setting");
        Pair<Integer, Integer> sizePair = MediaRecordParams.getVideoResolution();
        int maxS = Math.max(sizePair.first, sizePair.second);
        int minS = Math.min(sizePair.first, sizePair.second);
        // Example: a setting of (720, 1280) gives 720x1280 for Vertical and 1280x720 for
        // Horizontal, and any other orientation keeps the pair order as it is.
        if (orientation == Orientation.Vertical) {
            encodeParams.width = minS;
            encodeParams.height = maxS;
        } else if (orientation == Orientation.Horizontal) {
            encodeParams.width = maxS;
            encodeParams.height = minS;
        } else {
            encodeParams.width = sizePair.first;
            encodeParams.height = sizePair.second;
        }
        encodeParams.frameRate = MediaRecordParams.getVideoFrameRate();
    }
    
    private void prepareAudioParams(MediaFormat format) {
        // Both keys are required; otherwise other recordings are searched, and if that fails too
        // the values become 44100 Hz and one channel.
        if (format != null && format.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                && format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            Logger.info(TAG, "get audio params from broken file");
            encodeParams.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            encodeParams.channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            return;
        }
        if (!prepareAudioFromRecorded()) {
            Logger.info(TAG, "get default audio params");
            encodeParams.sampleRate = 44100;
            encodeParams.channelCount = 1;
        }
    }
    
    private boolean prepareAudioFromRecorded() {
        try {
            Logger.info(TAG, "get audio params from recorded video");
            // Passing false disables the mode filter, so every listed recording is a candidate.
            List<File> list = listRecordedVideos(this.videoPath, false);
            if (list.isEmpty()) {
                return false;
            }
            int startIndex = findStartIndex(this.videoPath, list);
            // Searches from startIndex toward index 0 first, then from startIndex toward the end,
            // so startIndex is read twice; any exception or a cleared running flag ends the search
            // with false.
            for (int i = startIndex; i >= 0; i--) {
                if (!running) {
                    return false;
                }
                if (readAudioParams(list.get(i))) {
                    return true;
                }
            }
            for (int i = startIndex; i < list.size(); i++) {
                if (!running) {
                    return false;
                }
                if (readAudioParams(list.get(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }
    
    private static int findStartIndex(String video, List<File> list) {
        int startIndex = 0;
        // Example: with list times 50, 40, 30 and a broken video at 35, index 2 is the first older
        // file, so the result is 1. When no file is older, or the first one already is, the result
        // stays 0.
        long lastModified = new File(video).lastModified();
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i);
            long modified = file.lastModified();
            if (modified >= lastModified) {
                continue;
            } else {
                if (i > 0) {
                    startIndex = i - 1;
                }
                break;
            }
        }
        return startIndex;
    }
    
    private boolean readAudioParams(File video) {
        MediaFormat[] formats = CodecSelector.getTrackFormats(video.getPath());
        if (formats[0] != null) {
            // A non-null entry is taken to carry both keys.
            encodeParams.sampleRate = formats[0].getInteger(MediaFormat.KEY_SAMPLE_RATE);
            encodeParams.channelCount = formats[0].getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            return true;
        }
        return false;
    }
    
    private void notifyStart() {
        if (listener != null) {
            listener.onStarted(this);
        }
    }
    
    private void notifyFinish(String output) {
        if (listener != null) {
            // The listener hears of the saved file before the info is written into the output, and
            // a failed write is only printed.
            listener.onFileSaved(this, output);
        }
        if (videoInfo != null) {
            try {
                FileInfo.save(new File(output), videoInfo, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void setProgress(int p) {
        // Repeated values are dropped, so the listener sees each percentage once per change.
        if (p != progress) {
            progress = p;
            if (listener != null) {
                listener.onProgress(this, p);
            }
        }
    }
    
    private void notifyDone() {
        if (listener != null) {
            listener.onDone(this);
        }
    }
    
    void notifyError(Exception error) {
        Logger.info(TAG, "notifyError: " + error);
        if (listener != null) {
            listener.onError(this, error);
        }
        if (videoInfo != null) {
            try {
                // On error the collected info is written back into the broken input file, not the
                // output.
                FileInfo.save(new File(videoPath), videoInfo, false);
            } catch (Exception e) {
                // ignore
            }
        }
    }
    
    @Override
    public void onStart(Mp4Repairer repairer) {
    }
    
    @Override
    public void onProgress(Mp4Repairer repairer, int progress) {
        setProgress(progress);
    }
    
    @Override
    public void onFinish(Mp4Repairer repairer, String output) {
        notifyFinish(output);
    }
    
    @Override
    public void onError(Mp4Repairer repairer, Exception error) {
        notifyError(error);
    }
    
    @Override
    public void onCancel(Mp4Repairer repairer) {
        // A cancelled repair reaches the listener as onDone.
        notifyDone();
    }
    
    private boolean copyFile(String input, String output) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // Returns false when the input is missing, and false after deleting the output when
            // any exception occurs. It returns true when the loop ends, even if stop() ended it
            // early.
            if (new File(input).exists()) { // 文件存在时
                fis = new FileInputStream(input); // 读入原文件
                fos = new FileOutputStream(output);
                byte[] buffer = new byte[1024 * 1024];
                // available() serves as the total size for the percentage; example: 10,485,760
                // bytes total, so after the first 1,048,576-byte read the progress is 10.
                long total = fis.available();
                long count = 0;
                int bytesRead;
                while (running && (bytesRead = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, bytesRead); // 复制文件到其他文件目录
                    count += bytesRead;
                    int p = (int) Math.min(count * 100L / total, 100L);
                    setProgress(p);
                }
                // Both paths are handed to the media scan after the copy.
                FileUtils.scanFiles(new String[]{input, output}, null);
                return true;
            }
        } catch (Exception e) {
            //如果复制发生异常删除output文件
            FileUtils.delete(new File(output));
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }
    
    static List<File> listRecordedVideos(String video, boolean p2p) {
        // Only a contained "_basic_" is checked. When p2p is true, such a path keeps only files
        // whose info has mode 2, and any other path drops them, with unreadable info counting as
        // not mode 2.
        boolean myVideo = video.contains("_basic_");
        List<File> list = new ArrayList<File>();
        String[] dirs = VideoEditPaths.getRecordDirs();
        for (String dir : dirs) {
            if (TextUtils.isEmpty(dir)) {
                continue;
            }
            File[] files = new File(dir).listFiles();
            if (files == null || files.length <= 0) {
                continue;
            }
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".mp4")
                        && !file.getName().startsWith("Repaired_")) {
                    FileInfo info = null;
                    try {
                        info = FileInfo.load(file);
                    } catch (IOException e) {
                        // ignore
                    }
                    if (!p2p
                            || (!myVideo && (info == null || info.getMode() != 2))
                            || (myVideo && info != null && info.getMode() == 2)) {
                        list.add(file);
                    }
                }
            }
        }
        // The resulting order, which findStartIndex depends on, comes from FileModifiedComparator.
        Collections.sort(list, new FileModifiedComparator());
        return list;
    }
}
