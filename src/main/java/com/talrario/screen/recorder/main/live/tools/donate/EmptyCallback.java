/*
 * Callback that ignores both the response and the failure. It is shared as
 * BaseResponse.emptyCallback for calls whose result is not used.
 */
package com.talrario.screen.recorder.main.live.tools.donate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class EmptyCallback implements Callback<BaseResponse> {

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
    }
}
