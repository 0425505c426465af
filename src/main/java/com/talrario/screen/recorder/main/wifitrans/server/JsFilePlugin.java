/*
 * Serves .js files from a root directory with the text/javascript type and returns null for any
 * other URI so the next plugin can try; range, ETag and error handling come from the parent's
 * serveFile.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;

public class JsFilePlugin extends FileResourcePlugin {

    public JsFilePlugin(String sRoot) {
        super(sRoot);
    }

    @Override
    public Response serve(Map<String, String> headers, Map<String, String> parms, fi.iki.elonen.NanoHTTPD.IHTTPSession session, String uri) {
        if (!uri.endsWith(".js")) {
            return null;
        }
        File targetFile = new File(rootDir, uri);
        // Canonical path check keeps "/../x.js" from escaping rootDir; this is a separate copy
        // because the parent's check is private.
        if (!isInsideRoot(targetFile)) {
            return null;
        }
        // Unlike the parent's serve, no query stripping or existence check happens before serving.
        return serveFile(uri, headers, targetFile, "text/javascript");
    }

    private boolean isInsideRoot(File file) {
        try {
            String base = new File(rootDir, "").getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
