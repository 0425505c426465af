/*
 * Serves files under a root directory over HTTP as one step in the NanoHTTPD plugin chain. serve
 * cleans the URI, confines it to rootDir, picks a MIME type from the file name and hands off to
 * serveFile. serveFile computes an ETag and answers 200, 206, 304 or 416 based on the Range,
 * If-Range and If-None-Match headers, or 403 when reading fails. Subclasses reuse serveFile with
 * fixed MIME types, and returning null lets the server try the next plugin.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response.IStatus;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

public class FileResourcePlugin implements RequestPlugin {

    /**
     * Directory that every served path is resolved against; when it is null the plugin answers
     * nothing.
     */
    protected String rootDir;

    public FileResourcePlugin(String sRoot) {
        rootDir = sRoot;
    }

    @Override
    public Response serve(Map<String, String> headers, Map<String, String> parms, fi.iki.elonen.NanoHTTPD.IHTTPSession session, String uri) {
        if (rootDir == null) {
            return null;
        }
        // Drops the query string, so "/a.mp4?t=1" maps to the file a.mp4.
        uri = uri.trim().replace(File.separatorChar, '/');
        if (uri.indexOf('?') >= 0) {
            uri = uri.substring(0, uri.indexOf('?'));
        }

        File targetFile = new File(rootDir, uri);
        Response res = null;

        // Returning null rather than an error response lets later plugins still try the URI.
        if (!isInsideRoot(targetFile)) {
            return res;
        }

        if (!targetFile.exists() || (!targetFile.isFile())) {
            return res;
        }

        String mimeType = getMimeType(targetFile);
        res = serveFile(uri, headers, targetFile, mimeType);
        // Marks the response as a download for every file served through this method, images
        // included.
        res.addHeader("Content-Disposition", "attachment");

        return res;
    }

    private boolean isInsideRoot(File file) {
        try {
            String base = new File(rootDir, "").getCanonicalPath();
            String target = file.getCanonicalPath();
            // Adding the separator stops a sibling such as /data/root2 from passing as inside
            // /data/root.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Matches suffixes case-sensitively and without a dot, so "clip.MP4" gets "" while "filexpng"
     * gets image/png.
     */
    protected String getMimeType(File targetFile) {
        String fileName = targetFile.getName();
        if (fileName.endsWith("mp4")) {
            return "video/mp4";
        } else if (fileName.endsWith("jpg") || fileName.endsWith("jpeg")) {
            return "image/jpeg";
        } else if (fileName.endsWith("png")) {
            return "image/png";
        } else if (fileName.endsWith("gif")) {
            return "image/gif";
        }
        return "";
    }

    protected Response serveFile(String uri, Map<String, String> headers, File file, String mime) {
        Response response;
        try {
            // Calculate etag
            String etag = Integer.toHexString((file.getAbsolutePath() +
                    file.lastModified() + "" + file.length()).hashCode());

            // Support (simple) skipping:
            long startFrom = 0;
            // For "bytes=100-", startFrom becomes 100 before parsing the empty end throws, so
            // endAt stays -1 and later means end of file; "bytes=-500" has its dash at index 0 and
            // keeps both defaults.
            long endAt = -1;
            String range = headers.get("range");
            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    int minus = range.indexOf('-');
                    try {
                        if (minus > 0) {
                            startFrom = Long.parseLong(range.substring(0, minus));
                            endAt = Long.parseLong(range.substring(minus + 1));
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            // get if-range header. If present, it must match etag or else we
            // should ignore the range request
            String ifRange = headers.get("if-range");
            // The range is honoured only when If-Range is absent or equals this file's current
            // ETag.
            boolean headerIfRangeMissingOrMatching = (ifRange == null || etag.equals(ifRange));

            String ifNoneMatch = headers.get("if-none-match");
            boolean headerIfNoneMatchPresentAndMatching = ifNoneMatch != null && ("*".equals(ifNoneMatch) || ifNoneMatch.equals(etag));

            // Change return code and add Content-Range header when skipping is
            // requested
            long fileLen = file.length();

            // JPEG and PNG skip all range and conditional checks and always get a full 200
            // response.
            if ("image/jpeg".equals(mime) || "image/png".equals(mime)) {
                response = serveWholeFile(file, mime);
                response.addHeader("Content-Length", fileLen + "");
                response.addHeader("ETag", etag);
            } else if (headerIfRangeMissingOrMatching && range != null && startFrom >= 0 && startFrom < fileLen) {
                // return the partial content from startFrom to endAt
                if (headerIfNoneMatchPresentAndMatching) {
                    response = newResponse(Status.NOT_MODIFIED, mime, "");
                    response.addHeader("ETag", etag);
                } else {
                    // Example: a 1000-byte file with "bytes=100-" gives endAt 999, newLen 900 and
                    // Content-Range "bytes 100-999/1000".
                    if (endAt < 0 || endAt >= fileLen) {
                        endAt = fileLen - 1;
                    }
                    long newLen = endAt - startFrom + 1;
                    // A reversed range such as "bytes=500-100" would give a negative length, so
                    // the body is clamped to zero bytes.
                    if (newLen < 0) {
                        newLen = 0;
                    }

                    final long dataLen = newLen;
                    FileInputStream fis = new FileInputStream(file);

                    // The open stream is handed to the response, which reads dataLen bytes
                    // starting at this offset.
                    fis.skip(startFrom);

                    response = NanoHTTPD.newFixedLengthResponse(Status.PARTIAL_CONTENT, mime, fis, dataLen);
                    response.addHeader("Accept-Ranges", "bytes");
                    response.addHeader("Content-Length", "" + dataLen);
                    response.addHeader("Content-Range", "bytes " + startFrom + "-" +
                            endAt + "/" + fileLen);
                    response.addHeader("ETag", etag);
                }
            } else {
                if (headerIfRangeMissingOrMatching && range != null && startFrom >= fileLen) {
                    // return the 416 Range Not Satisfiable.
                    response = newResponse(Status.RANGE_NOT_SATISFIABLE, "text/plain", "");
                    response.addHeader("Content-Range", "bytes */" + fileLen);
                    response.addHeader("ETag", etag);
                } else if (range == null && headerIfNoneMatchPresentAndMatching) {
                    // full-file-fetch request
                    // would return entire file
                    // respond with not-modified
                    response = newResponse(Status.NOT_MODIFIED, mime, "");
                    response.addHeader("ETag", etag);
                } else if (!headerIfRangeMissingOrMatching && headerIfNoneMatchPresentAndMatching) {
                    // range request that doesn't match current etag
                    // would return entire (different) file
                    // respond with not-modified
                    response = newResponse(Status.NOT_MODIFIED, mime, "");
                    response.addHeader("ETag", etag);
                } else {
                    // supply the file
                    response = serveWholeFile(file, mime);
                    response.addHeader("Content-Length", fileLen + "");
                    response.addHeader("ETag", etag);
                }
            }
        } catch (IOException ioe) {
            // Also covers a file that can't be opened in serveWholeFile or in the range branch,
            // since FileNotFoundException is an IOException.
            response = forbidden("Reading file failed.");
        }

        return response;
    }

    /**
     * Text responses built here also advertise byte-range support, matching the file responses.
     */
    public static Response newResponse(IStatus status, String mimeType, String content) {

        Response response = NanoHTTPD.newFixedLengthResponse(status, mimeType, content);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }


    private Response serveWholeFile(File fileName, String mime) throws FileNotFoundException {
        Response response = NanoHTTPD.newFixedLengthResponse(Status.OK, mime, new FileInputStream(fileName), fileName.length());
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    protected Response forbidden(String message) {
        return NanoHTTPD.newFixedLengthResponse(Status.FORBIDDEN, "text/plain", "FORBIDDEN: " + message);
    }
}
