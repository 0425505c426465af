package com.talrario.screen.recorder.main.live.tools.donate;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps "id" and "name" here, and the empty constructor lets Gson build instances.
 */
public class Game {
    @SerializedName("id")
    public String gameId;
    @SerializedName("name")
    public String gameName;

    public Game() {
    }

    public Game(String gameId, String gameName) {
        this.gameId = gameId;
        this.gameName = gameName;
    }

    /**
     * Two nulls or the same object give true, and one null gives false. Otherwise gameIds are
     * compared with TextUtils.equals, so two games with null ids match.
     */
    public static boolean sameId(Game g1, Game g2) {
        return g1 == g2 || (g1 != null && g2 != null && TextUtils.equals(g1.gameId, g2.gameId));
    }
}
