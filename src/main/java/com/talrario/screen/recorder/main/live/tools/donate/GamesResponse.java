/*
 * The JSON "result" array becomes games, which is null when the key is absent.
 */
package com.talrario.screen.recorder.main.live.tools.donate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GamesResponse extends BaseResponse {
    @SerializedName("result")
    public List<Game> games;
}
