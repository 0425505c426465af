package com.talrario.screen.recorder.main.live.tools.donate;

import i.b.c_2;
import i.b.e_2;
import i.b.f_2;
import i.b.i_2;
import i.b.o;
import i.b.t;
import i.b_2;

public interface DonateApi {

    @o(a = "https://api.example/user/logout")
    b_2<BaseResponse> logout(@i_2(a = "bduss") String bduss);

    /**
     * group=recorder is fixed in the path. `type` is bound by a different annotation from the
     * other four values.
     */
    @o(a = "https://api.example/user/login?group=recorder")
    @e_2
    b_2<LoginResponse> login(@t(a = "type") int type, @c_2(a = "channelId") String channelId, @c_2(a = "channelTitle") String channelTitle,
                             @c_2(a = "openId") String openId, @c_2(a = "accessToken") String token);


    /**
     * All three updates share one path and each sends a single field. Changing several values
     * takes several calls.
     */
    @o(a = "https://api.example/user/update")
    @e_2
    b_2<PaypalInfoResponse> updateDonatable(@c_2(a = "donatable") int donatable);

    /**
     * The amount is a whole int, so fractions cannot be sent.
     */
    @o(a = "https://api.example/user/update")
    @e_2
    b_2<PaypalInfoResponse> updateMinRewardAmount(@c_2(a = "minRewardAmount") int amount);

    @o(a = "https://api.example/user/update")
    @e_2
    b_2<PaypalInfoResponse> updateEmail(@c_2(a = "email") String email);


    @o(a = "https://api.example/payment/report")
    b_2<BaseResponse> reportPayment(@t(a = "smid") String smid);


    @f_2(a = "https://api.example/user/unbindPaypal")
    b_2<BaseResponse> unbindPaypal();

    /*订阅主播*/
    @f_2(a = "https://api.example/user/subscribe")
    b_2<BaseResponse> subscribe(@t(a = "senderName") String senderName, @t(a = "channelId") String accountId);

    @f_2(a = "https://api.example/user/donatable")
    b_2<DonatableResponse> getDonatable(@t(a = "channelId") String channelId);

    /**
     * The server path and the response key are both spelled "Subcribe"; keep that spelling to
     * match the server.
     */
    @f_2(a = "https://api.example/user/getSubcribeCount")
    b_2<SubscribeCountResponse> getSubscribeCount(@t(a = "channelId") String accountId);
}
