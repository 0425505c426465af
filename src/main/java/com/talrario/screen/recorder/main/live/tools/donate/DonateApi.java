/*
 * Retrofit endpoints; the absolute URLs in the annotations take the place of any base URL.
 */
package com.talrario.screen.recorder.main.live.tools.donate;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

public interface DonateApi {

    /**
     * The value is sent as a request header named "bduss", not as a form field.
     */
    @POST("https://api.example/user/logout")
    Call<BaseResponse> logout(@Header("bduss") String bduss);

    @POST("https://api.example/user/login?group=recorder")
    @FormUrlEncoded
    Call<LoginResponse> login(@Query("type") int type, @Field("channelId") String channelId, @Field("channelTitle") String channelTitle,
                             @Field("openId") String openId, @Field("accessToken") String token);


    /**
     * updateDonatable, updateMinRewardAmount and updateEmail all post to the same endpoint with
     * one field each and parse the reply as PaypalInfoResponse.
     */
    @POST("https://api.example/user/update")
    @FormUrlEncoded
    Call<PaypalInfoResponse> updateDonatable(@Field("donatable") int donatable);

    @POST("https://api.example/user/update")
    @FormUrlEncoded
    Call<PaypalInfoResponse> updateMinRewardAmount(@Field("minRewardAmount") int amount);

    @POST("https://api.example/user/update")
    @FormUrlEncoded
    Call<PaypalInfoResponse> updateEmail(@Field("email") String email);


    /**
     * smid is sent as a query parameter and the body is empty.
     */
    @POST("https://api.example/payment/report")
    Call<BaseResponse> reportPayment(@Query("smid") String smid);


    @GET("https://api.example/user/unbindPaypal")
    Call<BaseResponse> unbindPaypal();

    /*订阅主播*/
    @GET("https://api.example/user/subscribe")
    Call<BaseResponse> subscribe(@Query("senderName") String senderName, @Query("channelId") String accountId);

    @GET("https://api.example/user/donatable")
    Call<DonatableResponse> getDonatable(@Query("channelId") String channelId);

    /**
     * The accountId argument is sent under the query key "channelId".
     */
    @GET("https://api.example/user/getSubcribeCount")
    Call<SubscribeCountResponse> getSubscribeCount(@Query("channelId") String accountId);
}
