/*
 * Receives events from the danmaku view. Only the readiness callback does anything: it sets
 * danmakuReady, which canComment requires before any comment is added, and then calls f() on the
 * view.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import com.talrario.screen.recorder.utils.Logger;

import master.flame.danmaku.a.c_2;
import master.flame.danmaku.b.a.d_2;
import master.flame.danmaku.b.a.f_2;

class DanmakuCallback implements c_2.a_2 {
    final LiveCommentController owner;

    DanmakuCallback(LiveCommentController owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        Logger.info("yctouollbeou", "Danmaku has ready....");
        // The flag must be set before comments arrive, because CommentListLoader drops every
        // message while it is false.
        owner.danmakuReady = true;
        owner.danmakuView.f();
    }

    @Override
    public void a(f_2 danmaku) {

    }

    @Override
    public void a(d_2 danmaku) {

    }

    @Override
    public void b() {
    }
}
