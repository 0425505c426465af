package com.talrario.ad.base;

import org.json.JSONObject;

/**
 * Body of a server reply: the JSON object (null when the body is not one) and its Last-Modified.
 */
public class ApiResponse {
    public String body;
    public JSONObject json;
    public String lastModified;
}
