package com.talrario.screen.recorder.main.wifitrans.server;

import java.util.Map;

import org.a.a.a.c.c_2;

public interface RequestPlugin {
    /**
     * Return null to pass the request on to the next plugin.
     */
    c_2 serve(Map<String, String> headers, Map<String, String> parms, org.a.a.a.c_2 session, String uri);

}
