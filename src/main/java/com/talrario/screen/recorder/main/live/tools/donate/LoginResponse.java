package com.talrario.screen.recorder.main.live.tools.donate;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    @SerializedName("result")
    public LoginResult result;

    /**
     * True only with code 200 and a result that passes LoginResult.isValid().
     */
    public boolean isValid() {
        return isOk() && result != null && result.isValid();
    }
}
