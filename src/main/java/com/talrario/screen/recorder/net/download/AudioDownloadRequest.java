package com.talrario.screen.recorder.net.download;

import android.text.TextUtils;

import com.android.a.i_2;
import com.android.a.l;
import com.android.a.n;
import com.android.a.o;
import com.android.a.s;
import com.talrario.screen.recorder.main.picture.picker.callback.HttpRangeUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.executors.TaskRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * Downloads into "<dest>.recf" and renames that to destFile only once the download is complete.
 */
public class AudioDownloadRequest extends l {
    DownloadListener listener;
    File destFile;
    private File tmpFile;
    private Map<String, String> headers;

    @Override
    protected void b(Object response) {
        onResponseDelivered((Void) response);
    }

    public AudioDownloadRequest(String url, File destFile, DownloadListener listener, n.a_2 errorListener) {
        this(0, url, destFile, listener, errorListener);
    }

    public AudioDownloadRequest(int method, String url, File destFile, DownloadListener listener, n.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.destFile = destFile;
        // For example, "/sdcard/a.mp3" downloads into "/sdcard/a.mp3.recf". That file's length is
        // the resume offset.
        tmpFile = new File(destFile + ".recf");
        headers = new HashMap();
    }

    protected void applyRangeHeader() {
        this.headers.remove("Range");
        // With 4096 bytes on disk this asks for "bytes=4096-". With no temp file, length() is 0,
        // giving "bytes=0-".
        headers.put("Range", "bytes=" + this.tmpFile.length() + "-");
    }

    @Override
    public Map<String, String> i() {
        return headers;
    }

    public byte[] handleResponse(HttpResponse response, o pool) throws IOException {

        Logger.info("AudioDownloadRequest", "AudioDownloadRequest handle response");

        HttpEntity entity;
        long fileSize;
        long downloadedSize;
        boolean supportRange;
        RandomAccessFile randomAccessFile = null;
        if (response != null) {
            entity = response.getEntity();
            if (entity != null) {
                fileSize = entity.getContentLength();

                Logger.info("AudioDownloadRequest", "AudioDownloadRequest file size:" + fileSize);

                downloadedSize = this.tmpFile.length();

                Logger.info("AudioDownloadRequest", "AudioDownloadRequest downloaded size:" + downloadedSize);

                supportRange = HttpRangeUtils.supportsRange(response);
                if (supportRange) {

                    // With range support the entity length covers only the remaining bytes. For
                    // example, 6000 remaining plus 4000 on disk gives a file size of 10000.
                    fileSize += downloadedSize;

                    String range = HttpRangeUtils.getHeaderValue(response, "Content-Range");
                    if (!TextUtils.isEmpty(range)) {

                        Logger.info("AudioDownloadRequest", "Content-Range : " + range);

                        // In that example the Content-Range must contain "bytes 4000-9999". Any
                        // other start or end means the partial file does not line up.
                        if (TextUtils.indexOf(range, "bytes " + downloadedSize + "-" + (fileSize - 1)) == -1) {
                            // Range does not match the partial file: discard both files
                            FileUtils.delete(this.destFile);
                            FileUtils.delete(this.tmpFile);
                            return null;
                        }
                    }
                }

                // Downloads unless destFile already has exactly the full size. An unknown (-1) or
                // zero length always downloads.
                if (fileSize <= 0 || this.destFile.length() != fileSize) {
                    randomAccessFile = new RandomAccessFile(this.tmpFile, "rw");
                    if (supportRange) {
                        // Without range support the server sends the whole body, so the temp file
                        // is truncated and counting restarts at 0.
                        randomAccessFile.seek(downloadedSize);
                    } else {
                        randomAccessFile.setLength(0L);
                        downloadedSize = 0L;
                    }

                    InputStream conentStream = null;
                    try {
                        conentStream = entity.getContent();
                        if (conentStream != null) {
                            // Reads in 5120-byte chunks and posts progress after each one.
                            byte[] buffer = new byte[5120];
                            int i;
                            while ((i = conentStream.read(buffer)) != -1) {
                                randomAccessFile.write(buffer, 0, i);
                                downloadedSize += i;
                                notifyProgress(fileSize, downloadedSize);
                                if (h()) {
                                    // Only reached when the request was canceled mid-download
                                    notifyStarted();
                                    break;
                                }
                            }
                        }
                    } finally {

                        // Close errors are swallowed so they cannot replace an exception from the
                        // read loop.
                        if (conentStream != null) {
                            try {
                                conentStream.close();
                            } catch (Exception e) {

                            }
                        }
                        try {
                            entity.consumeContent();
                        } catch (Exception e) {

                        }
                        FileUtils.closeQuietly(randomAccessFile);
                    }


                } else {

                    // destFile is already complete, so it is moved to the temp name for a(...) to
                    // rename back and report success.
                    this.destFile.renameTo(this.tmpFile);
                    notifyProgress(fileSize, downloadedSize);
                }
            }

        }

        // No bytes are ever returned. The data lives in tmpFile.
        return null;
    }

    @Override
    protected n<Void> a(i_2 networkResponse) {
        if (h()) {
            return n.a(new s("Request is canceled!"));
        }

        // A missing or empty temp file counts as failure. Otherwise the rename makes destFile
        // appear only once it is complete.
        if (this.tmpFile == null || this.tmpFile.length() <= 0) {
            return n.a(new s("Tmp file is null!"));
        }
        boolean result = this.tmpFile.renameTo(this.destFile);

        if (result) {
            return n.a(null, null);
        } else {
            return n.a(new s("Can't rename the download tmp file!"));
        }
    }

    /**
     * b(...) forwards here. The success report runs through TaskRunner.
     */
    protected void onResponseDelivered(Void response) {
        Logger.info("AudioDownloadRequest", "deliverResponse");
        notifySuccess();
    }

    private void notifyProgress(long total, long downloaded) {
        TaskRunner.post(new DownloadProgressNotifier(this, downloaded, total));
    }

    private void notifyStarted() {
        TaskRunner.post(new DownloadStartNotifier(this));
    }

    private void notifySuccess() {
        TaskRunner.post(new DownloadSuccessNotifier(this));
    }
}
