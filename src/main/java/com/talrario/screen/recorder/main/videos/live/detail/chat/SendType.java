/*
 * Value stored on each ChatMessage as sendType: CLIENT_SEND or NORMAL.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

public enum SendType {

    CLIENT_SEND,
    NORMAL
}
