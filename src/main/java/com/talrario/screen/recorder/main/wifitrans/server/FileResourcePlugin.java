package com.talrario.screen.recorder.main.wifitrans.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.a.a.a.c.b_2;
import org.a.a.a.c.c_2;
import org.a.a.a.c.d_2;

/**
 * Serves files under rootDir by URI. A null return lets the next plugin try.
 */
public class FileResourcePlugin implements RequestPlugin {

    protected String rootDir;

    public FileResourcePlugin(String sRoot) {
        rootDir = sRoot;
    }

    @Override
    public c_2 serve(Map<String, String> headers, Map<String, String> parms, org.a.a.a.c_2 session, String uri) {
        // With no root the plugin declines every request.
        if (rootDir == null) {
            return null;
        }
        uri = uri.trim().replace(File.separatorChar, '/');
        // Drops the query string, so "/a.mp4?x=1" maps to "/a.mp4".
        if (uri.indexOf('?') >= 0) {
            uri = uri.substring(0, uri.indexOf('?'));
        }

        File targetFile = new File(rootDir, uri);
        c_2 res = null;

        if (!isInsideRoot(targetFile)) {
            return res;
        }

        // Directories and missing paths are declined, not answered.
        if (!targetFile.exists() || (!targetFile.isFile())) {
            return res;
        }

        String mimeType = getMimeType(targetFile);
        res = serveFile(uri, headers, targetFile, mimeType);
        res.a("Content-Disposition", "attachment");

        return res;
    }

    private boolean isInsideRoot(File file) {
        try {
            // Canonical paths resolve ".." and symbolic links, so a URI that climbs out of rootDir
            // is refused.
            String base = new File(rootDir, "").getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator keeps a sibling such as "/root2" from passing as inside
            // "/root".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    protected String getMimeType(File targetFile) {
        String fileName = targetFile.getName();
        // The suffix is matched without the dot, so "clipmp4" counts as video/mp4. Unknown types
        // get an empty string.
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

    protected c_2 serveFile(String uri, Map<String, String> headers, File file, String mime) {
        c_2 response;
        try {
            // Calculate etag
            String etag = Integer.toHexString((file.getAbsolutePath() +
                    file.lastModified() + "" + file.length()).hashCode());

            // Support (simple) skipping:
            long startFrom = 0;
            long endAt = -1;
            // Headers are looked up by lowercase name.
            String range = headers.get("range");
            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    int minus = range.indexOf('-');
                    try {
                        if (minus > 0) {
                            // For "bytes=100-" startFrom is 100 and the empty end fails to parse,
                            // so endAt stays -1. For "bytes=-500" the dash is at 0 and nothing is
                            // parsed.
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
            boolean headerIfRangeMissingOrMatching = (ifRange == null || etag.equals(ifRange));

            String ifNoneMatch = headers.get("if-none-match");
            boolean headerIfNoneMatchPresentAndMatching = ifNoneMatch != null && ("*".equals(ifNoneMatch) || ifNoneMatch.equals(etag));

            // Change return code and add Content-Range header when skipping is
            // requested
            long fileLen = file.length();

            // JPEG and PNG always get the whole file, and Range and If-None-Match are ignored.
            if ("image/jpeg".equals(mime) || "image/png".equals(mime)) {
                response = serveWholeFile(file, mime);
                response.a("Content-Length", fileLen + "");
                response.a("ETag", etag);
            } else if (headerIfRangeMissingOrMatching && range != null && startFrom >= 0 && startFrom < fileLen) {
                // return the partial content from startFrom to endAt
                if (headerIfNoneMatchPresentAndMatching) {
                    response = newResponse(d_2.NOT_MODIFIED, mime, "");
                    response.a("ETag", etag);
                } else {
                    // An open range runs to the last byte. With fileLen 1000 and "bytes=100-",
                    // endAt becomes 999 and the length becomes 900.
                    if (endAt < 0) {
                        endAt = fileLen - 1;
                    }
                    // Example: "bytes=100-199" gives length 100 and Content-Range "bytes
                    // 100-199/1000".
                    long newLen = endAt - startFrom + 1;
                    if (newLen < 0) {
                        newLen = 0;
                    }

                    final long dataLen = newLen;
                    FileInputStream fis = new FileInputStream(file);

                    fis.skip(startFrom);

                    response = c_2.a(d_2.PARTIAL_CONTENT, mime, fis, dataLen);
                    response.a("Accept-Ranges", "bytes");
                    response.a("Content-Length", "" + dataLen);
                    response.a("Content-Range", "bytes " + startFrom + "-" +
                            endAt + "/" + fileLen);
                    response.a("ETag", etag);
                }
            } else {
                if (headerIfRangeMissingOrMatching && range != null && startFrom >= fileLen) {
                    // return the 416 Range Not Satisfiable.
                    response = newResponse(d_2.RANGE_NOT_SATISFIABLE, "text/plain", "");
                    response.a("Content-Range", "bytes */" + fileLen);
                    response.a("ETag", etag);
                } else if (range == null && headerIfNoneMatchPresentAndMatching) {
                    // full-file-fetch request
                    // would return entire file
                    // respond with not-modified
                    response = newResponse(d_2.NOT_MODIFIED, mime, "");
                    response.a("ETag", etag);
                } else if (!headerIfRangeMissingOrMatching && headerIfNoneMatchPresentAndMatching) {
                    // range request that doesn't match current etag
                    // would return entire (different) file
                    // respond with not-modified
                    response = newResponse(d_2.NOT_MODIFIED, mime, "");
                    response.a("ETag", etag);
                } else {
                    // supply the file
                    response = serveWholeFile(file, mime);
                    response.a("Content-Length", fileLen + "");
                    response.a("ETag", etag);
                }
            }
        } catch (IOException ioe) {
            // Covers a file that vanishes or cannot be opened after the checks.
            response = forbidden("Reading file failed.");
        }

        return response;
    }

    public static c_2 newResponse(b_2 status, String mimeType, String content) {

        c_2 response = c_2.a(status, mimeType, content);
        response.a("Accept-Ranges", "bytes");
        return response;
    }


    private c_2 serveWholeFile(File fileName, String mime) throws FileNotFoundException {
        c_2 response = c_2.a(d_2.OK, mime, new FileInputStream(fileName), (int) fileName.length());
        response.a("Accept-Ranges", "bytes");
        return response;
    }

    protected c_2 forbidden(String message) {
        c_2 response;
        response = c_2.a(d_2.FORBIDDEN, "text/plain", "FORBIDDEN: " + message);
        return response;
    }
}
