/*
 * Keeps one static EditSession: applySession copies settings in, copySession hands back a separate
 * copy, and clear drops it.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

/**
 * 视频编辑数据管理
 */
public class EditSessionManager {

    private static EditSession session;

    //创建播放器的信息
    private static void ensureSession() {
        if (session == null) {
            session = new EditSession();
        }
    }

    //复制一份
    public static EditSession copySession() {
        // If nothing is stored, copyFrom gets null and returns at once, so the result is an
        // EditSession with every field null.
        EditSession copy = new EditSession();
        copy.copyFrom(session);
        return copy;
    }


    //设置播放器信息
    public static void applySession(EditSession playerInfo) {
        ensureSession();
        session.copyFrom(playerInfo);
    }

    //清除数据
    public static void clear() {
        session = null;
    }
}
