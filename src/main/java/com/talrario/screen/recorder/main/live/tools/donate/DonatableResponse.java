/*
 * Valid only with code 200, a non-null result and a non-empty url. The donate flag is not checked.
 */
package com.talrario.screen.recorder.main.live.tools.donate;

import com.google.gson.annotations.SerializedName;

public class DonatableResponse extends BaseResponse {
    @SerializedName("result")
    public DonatableResult result;

    public boolean isValid() {
        return isOk() && result != null && result.hasUrl();
    }
}
