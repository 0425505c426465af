package com.talrario.screen.recorder.main.live.tools.donate;

import i.b.c_2;
import i.b.e_2;
import i.b.f_2;
import i.b.o;
import i.b.t;
import i.b_2;

/**
 * These paths have no host, so they resolve against the base URL of the client that builds this
 * interface.
 */
public interface GameApi {
    @f_2(a = "/vportal/searchGames.do")
    b_2<GamesResponse> searchGames(@t(a = "query") String query);

    /**
     * All five values go out even when some are empty.
     */
    @o(a = "/vportal/commit.do")
    @e_2
    b_2<BaseResponse> commitReport(@c_2(a = "channelId") String channelId, @c_2(a = "gameId") String gameId,
                                   @c_2(a = "email") String email,
                                   @c_2(a = "fbAccount") String fbAccount,
                                   @c_2(a = "reason") String reason);

    @f_2(a = "/vportal/status.do")
    b_2<StatusResponse> getStatus(@t(a = "channelId") String channelId);

}
