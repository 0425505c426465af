package com.talrario.screen.recorder.main.live.tools.donate;

import com.google.gson.annotations.SerializedName;

/**
 * Valid only with code 200, a non-null result and result.isComplete().
 */
public class PaypalInfoResponse extends BaseResponse {
    @SerializedName("result")
    public PaypalInfo result;

    public boolean isValid() {
        return isOk() && result != null && result.isComplete();
    }
}
