package com.talrario.screen.recorder.main.live.tools.donate;

import com.google.gson.annotations.SerializedName;

/**
 * Plain Gson holder for the "status" and "duration" JSON fields.
 */
public class StreamStatus {
    @SerializedName("status")
    public int status;
    @SerializedName("duration")
    public long duration;
}
