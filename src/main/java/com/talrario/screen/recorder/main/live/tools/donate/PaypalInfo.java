package com.talrario.screen.recorder.main.live.tools.donate;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the account data returned by the user/update calls. The JSON key "tpType" fills
 * accountType.
 */
public class PaypalInfo {
    @SerializedName("userId")
    public String userId;
    @SerializedName("tpType")
    public String accountType;
    @SerializedName("email")
    public String email;
    @SerializedName("minRewardAmount")
    public int minRewardAmount;
    @SerializedName("donateUrl")
    public String donateUrl;
    @SerializedName("donatable")
    public int donatable;

    /**
     * Only 1 means donatable; any other value is false.
     */
    public boolean isDonatable() {
        return donatable == 1;
    }

    /**
     * Needs a non-empty donateUrl and userId. Email, accountType and the amount are not checked.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(donateUrl) && !TextUtils.isEmpty(userId);
    }

    @Override
    public String toString() {
        // donatable is left out of this text.
        return "PaypalInfo{" +
                "userId='" + userId + '\'' +
                ", accountType='" + accountType + '\'' +
                ", email='" + email + '\'' +
                ", minRewardAmount=" + minRewardAmount +
                ", donateUrl='" + donateUrl + '\'' +
                '}';
    }
}
