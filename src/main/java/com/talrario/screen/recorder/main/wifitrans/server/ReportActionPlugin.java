package com.talrario.screen.recorder.main.wifitrans.server;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Map;

import org.a.a.a.c.c_2;

public class ReportActionPlugin implements RequestPlugin {

    @Override
    public c_2 serve(Map<String, String> headers, Map<String, String> parms, org.a.a.a.c_2 session, String uri) {
        // The action comes from the "report" header, not from a request parameter.
        if (uri.startsWith("/report")) {
            String action = headers.get("report");
            if (action != null) {
                Logger.info("ReportActionPlugin", "action:" + action);
                AnalyticsReporter.getInstance().reportLabelEvent("wifi_transfer", action, null);
            }
        }
        // Always null, so the request still goes on to later plugins.
        return null;
    }

}
