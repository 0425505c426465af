/*
 * Extends a_2 so that a() returns a new f_2 on each call. LiveCommentController keeps one instance
 * as its danmakuContext.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import master.flame.danmaku.b.a.a.f_2;
import master.flame.danmaku.b.a.l;
import master.flame.danmaku.b.b.a_2;

class DanmakuDrawTaskFactory extends a_2 {
    final LiveCommentController owner;

    DanmakuDrawTaskFactory(LiveCommentController owner) {
        this.owner = owner;
    }

    @Override
    protected l a() {
        return new f_2();
    }
}
