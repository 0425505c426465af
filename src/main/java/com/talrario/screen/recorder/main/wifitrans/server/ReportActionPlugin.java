/*
 * For URIs starting with /report, forwards the value of the report request header to analytics as
 * a wifi_transfer label event; it always returns null, so later plugins still handle the same
 * request.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;

public class ReportActionPlugin implements RequestPlugin {

    @Override
    public Response serve(Map<String, String> headers, Map<String, String> parms, fi.iki.elonen.NanoHTTPD.IHTTPSession session, String uri) {
        if (uri.startsWith("/report")) {
            String action = headers.get("report");
            // Requests without the header are ignored.
            if (action != null) {
                Logger.info("ReportActionPlugin", "action:" + action);
                AnalyticsReporter.getInstance().reportLabelEvent("wifi_transfer", action, null);
            }
        }
        return null;
    }

}
