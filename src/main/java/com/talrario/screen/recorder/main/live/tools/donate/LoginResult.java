package com.talrario.screen.recorder.main.live.tools.donate;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoginResult {
    @SerializedName("bduss")
    public String bduss;
    @SerializedName("userInfo")
    public PaypalInfo userInfo;

    /**
     * Needs a non-empty bduss and a userInfo with both donateUrl and userId set.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(bduss) && userInfo != null && userInfo.isComplete();
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "bduss='" + bduss +
                ", userInfo=" + userInfo +
                '}';
    }
}
