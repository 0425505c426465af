/*
 * Game endpoints with relative paths, resolved against the Retrofit instance's base URL.
 */
package com.talrario.screen.recorder.main.live.tools.donate;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

public interface GameApi {
    @GET("/vportal/searchGames.do")
    Call<GamesResponse> searchGames(@Query("query") String query);

    /**
     * All five values go in the form-encoded body.
     */
    @POST("/vportal/commit.do")
    @FormUrlEncoded
    Call<BaseResponse> commitReport(@Field("channelId") String channelId, @Field("gameId") String gameId,
                                   @Field("email") String email,
                                   @Field("fbAccount") String fbAccount,
                                   @Field("reason") String reason);

    @GET("/vportal/status.do")
    Call<StatusResponse> getStatus(@Query("channelId") String channelId);

}
