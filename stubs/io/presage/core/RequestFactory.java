// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.core;

import org.json.JSONObject;

/**
 * Builds the body and the options of ad server requests.
 */
public class RequestFactory {
    public JSONObject buildPayload() {
        return new JSONObject();
    }

    /**
     * No options are set; the value is typed as the caller holds it.
     */
    public <T> T getRequestOptions() {
        return null;
    }
}
