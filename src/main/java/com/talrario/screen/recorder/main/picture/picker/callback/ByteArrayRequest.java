/*
 * Fetches a URL with an HTTP GET through Volley and hands the raw response body, unparsed, to a
 * byte-array listener. Volley first calls parseNetworkResponse, then deliverResponse, which
 * forwards through deliverBytes to the stored listener.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

class ByteArrayRequest extends Request<byte[]> {

    private Response.Listener<byte[]> listener;

    public ByteArrayRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }
    
    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        byte[] rawData = response.data;
        // A response with no body becomes a ParseError sent to the error listener; otherwise the
        // bytes are cached according to the response's HTTP cache headers.
        Object result = (rawData == null) ?
                Response.error(new ParseError(response)) :
                    Response.success(rawData, HttpHeaderParser.parseCacheHeaders(response));
        return (Response<byte[]>) result;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        deliverBytes((byte[]) response);
    }

    protected void deliverBytes(byte[] response) {
        listener.onResponse(response);
    }
}
