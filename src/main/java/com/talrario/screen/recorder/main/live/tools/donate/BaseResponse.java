/*
 * Base for Gson-parsed server replies: holds "code", tests it for 200 or 401, and shares a
 * do-nothing callback.
 */
package com.talrario.screen.recorder.main.live.tools.donate;

import com.google.gson.annotations.SerializedName;

import retrofit2.Callback;

public class BaseResponse {
    public static Callback<BaseResponse> emptyCallback = new EmptyCallback();
    @SerializedName("code")
    public int code;

    public boolean isOk() {
        return code == 200;
    }

    public boolean isUnauthorized() {
        return code == 401;
    }
}
