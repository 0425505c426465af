package com.talrario.screen.recorder.main.live.tools.donate;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON "result" object becomes a StreamStatus.
 */
public class StatusResponse extends BaseResponse {
    @SerializedName("result")
    public StreamStatus result;
}
