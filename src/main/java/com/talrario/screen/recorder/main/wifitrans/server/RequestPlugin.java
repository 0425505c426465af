/*
 * One handler in the server chain: return a response, or null to pass.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;

public interface RequestPlugin {
    Response serve(Map<String, String> headers, Map<String, String> parms, fi.iki.elonen.NanoHTTPD.IHTTPSession session, String uri);

}
