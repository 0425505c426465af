package com.talrario.screen.recorder.main.live.tools.donate;

import i.b_2;
import i.d_2;
import i.l;

/**
 * Drops both the response and the failure, so nothing reaches the caller.
 */
final class EmptyCallback implements d_2<BaseResponse> {

    @Override
    public void a(b_2<BaseResponse> call, l<BaseResponse> response) {
    }

    @Override
    public void a(b_2<BaseResponse> call, Throwable t) {
    }
}
