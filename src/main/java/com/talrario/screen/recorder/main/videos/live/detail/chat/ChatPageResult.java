package com.talrario.screen.recorder.main.videos.live.detail.chat;

import java.util.List;

/**
 * Holds one fetched chat page: its messages, the next page token, the poll interval in
 * milliseconds and the chatDisabled flag set at construction.
 */
class ChatPageResult
{

    List<ChatMessage> messages;
    String nextPageToken;
    long pollIntervalMs;
    boolean chatDisabled;
    final LiveChatPresenter presenter;

    ChatPageResult(LiveChatPresenter livechatpresenter, boolean flag)
    {
        presenter = livechatpresenter;
        chatDisabled = flag;
    }
}
