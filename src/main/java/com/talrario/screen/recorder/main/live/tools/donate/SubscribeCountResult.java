package com.talrario.screen.recorder.main.live.tools.donate;

import com.google.gson.annotations.SerializedName;

public class SubscribeCountResult {
    /**
     * Gson reads the JSON key spelled "subcribeCount" into this field.
     */
    @SerializedName("subcribeCount")
    public int subscribeCount;
}
