/*
 * Downloads one URL to a destination file by way of a partial file named after it with ".recf"
 * appended. Each attempt asks for the bytes after what the partial file already holds.
 * handleResponse checks the server's Content-Range, then appends to or restarts the partial file
 * and posts progress. parseNetworkResponse then renames the partial file onto the destination.
 * Listener callbacks are posted through TaskRunner.
 */
package com.talrario.screen.recorder.net.download;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.picture.picker.callback.HttpRangeUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class AudioDownloadRequest extends Request {
    /**
     * Read by the notifier runnables in this package; it may be null, and they check for that.
     */
    DownloadListener listener;
    File destFile;
    private File tmpFile;
    private Map<String, String> headers;

    @Override
    protected void deliverResponse(Object response) {
        onResponseDelivered((Void) response);
    }

    public AudioDownloadRequest(String url, File destFile, DownloadListener listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET.
        this(0, url, destFile, listener, errorListener);
    }

    public AudioDownloadRequest(int method, String url, File destFile, DownloadListener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.destFile = destFile;
        // For example, destination "song.mp3" is downloaded into "song.mp3.recf".
        tmpFile = new File(destFile + ".recf");
        headers = new HashMap();
    }

    protected void applyRangeHeader() {
        this.headers.remove("Range");
        // A partial file of 1024 bytes gives "bytes=1024-". A missing file has length 0, so the
        // whole file is requested.
        headers.put("Range", "bytes=" + this.tmpFile.length() + "-");
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] handleResponse(HttpResponse response, ResponseDelivery delivery) throws IOException {

        Logger.info("AudioDownloadRequest", "AudioDownloadRequest handle response");

        HttpEntity entity;
        long fileSize;
        long downloadedSize;
        boolean supportRange;
        RandomAccessFile randomAccessFile = null;
        if (response != null) {
            entity = response.getEntity();
            if (entity != null) {
                // getContentLength is -1 when the server sends no length. When a range is
                // honoured, it covers only the remaining bytes.
                fileSize = entity.getContentLength();

                Logger.info("AudioDownloadRequest", "AudioDownloadRequest file size:" + fileSize);

                downloadedSize = this.tmpFile.length();

                Logger.info("AudioDownloadRequest", "AudioDownloadRequest downloaded size:" + downloadedSize);

                supportRange = HttpRangeUtils.supportsRange(response);
                if (supportRange) {

                    // This turns the remaining length into the total length. With 1000 bytes saved
                    // and 4000 sent, the total is 5000, so the server must answer with "bytes
                    // 1000-4999".
                    fileSize += downloadedSize;

                    String range = HttpRangeUtils.getHeaderValue(response, "Content-Range");
                    if (!TextUtils.isEmpty(range)) {

                        Logger.info("AudioDownloadRequest", "Content-Range : " + range);

                        if (TextUtils.indexOf(range, "bytes " + downloadedSize + "-" + (fileSize - 1)) == -1) {
                            // Range does not match the partial file: discard both files
                            FileUtils.delete(this.destFile);
                            FileUtils.delete(this.tmpFile);
                            // With the partial file deleted, parseNetworkResponse reports "Tmp
                            // file is null!", so this attempt fails instead of mixing mismatched
                            // data.
                            return null;
                        }
                    }
                }

                // The transfer is skipped when destFile already has exactly the expected length.
                // An unknown or zero length always downloads.
                if (fileSize <= 0 || this.destFile.length() != fileSize) {
                    randomAccessFile = new RandomAccessFile(this.tmpFile, "rw");
                    if (supportRange) {
                        randomAccessFile.seek(downloadedSize);
                    } else {
                        // Without range support the server sends the whole file, so the partial
                        // file is cut to zero and progress counts again from 0.
                        randomAccessFile.setLength(0L);
                        downloadedSize = 0L;
                    }

                    InputStream contentStream = null;
                    try {
                        contentStream = entity.getContent();
                        if (contentStream != null) {
                            byte[] buffer = new byte[5120];
                            int i;
                            while ((i = contentStream.read(buffer)) != -1) {
                                // Progress is posted once per chunk of at most 5120 bytes.
                                randomAccessFile.write(buffer, 0, i);
                                downloadedSize += i;
                                notifyProgress(fileSize, downloadedSize);
                                if (isCanceled()) {
                                    // Only reached when the request was canceled mid-download
                                    notifyStarted();
                                    break;
                                }
                            }
                        }
                    } finally {

                        if (contentStream != null) {
                            try {
                                contentStream.close();
                            } catch (Exception e) {

                            }
                        }
                        try {
                            entity.consumeContent();
                        } catch (Exception e) {

                        }
                        // These closes run even when a read throws. The partial file keeps
                        // whatever was written, and a later attempt resumes from its length.
                        FileUtils.closeQuietly(randomAccessFile);
                    }


                } else {

                    // destFile is already complete, so it is moved to the temp name for parseNetworkResponse(...) to
                    // rename back and report success.
                    this.destFile.renameTo(this.tmpFile);
                    notifyProgress(fileSize, downloadedSize);
                }
            }

        }

        // Always null: the body lives on disk, not in the NetworkResponse.
        return null;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        if (isCanceled()) {
            return Response.error(new VolleyError("Request is canceled!"));
        }

        // An absent or empty partial file ends as an error, for example after a Content-Range
        // mismatch deleted it.
        if (this.tmpFile == null || this.tmpFile.length() <= 0) {
            return Response.error(new VolleyError("Tmp file is null!"));
        }
        boolean result = this.tmpFile.renameTo(this.destFile);

        if (result) {
            // A null cache entry means Volley keeps nothing in its disk cache for this download.
            return Response.success(null, null);
        } else {
            return Response.error(new VolleyError("Can't rename the download tmp file!"));
        }
    }

    /**
     * deliverResponse(...) forwards here. The success report runs through TaskRunner.
     */
    protected void onResponseDelivered(Void response) {
        Logger.info("AudioDownloadRequest", "deliverResponse");
        notifySuccess();
    }

    /**
     * handleResponse calls this on the network thread, so the callback is handed to TaskRunner.
     */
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
