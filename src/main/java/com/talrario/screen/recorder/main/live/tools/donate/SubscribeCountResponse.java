package com.talrario.screen.recorder.main.live.tools.donate;

import com.google.gson.annotations.SerializedName;

public class SubscribeCountResponse extends BaseResponse {
    @SerializedName("result")
    public SubscribeCountResult result;

    /**
     * Checks only code 200 and that a result exists. A count of 0 still passes.
     */
    public boolean isSatisfied() {
        return isOk() && result != null;
    }
}
