package com.talrario.screen.recorder.main.videos.live.detail.chat;

import android.text.TextUtils;

/**
 * A live chat message.
 */
public class ChatMessage {


    public String id; //id given by the server
    public String content; //Message Content
    public String authorName;
    public String clientKey;
    public SendType sendType; //Send type
    public ChatMessage(String id, String content, String nickname, String clientKey, SendType type) {
        this.id = id;
        this.content = content;
        this.authorName = nickname;
        this.clientKey = clientKey;
        this.sendType = type;
    }

    /**
     * Equality uses only the server id; a message with a null id equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        ChatMessage other = (ChatMessage) obj;
        return this == obj || (id != null && TextUtils.equals(id, other.id));
    }

    /**
     * Matches on content and clientKey and ignores id. This lets a local message be paired with
     * the entry whose id is still unset.
     */
    public boolean isDuplicateOf(ChatMessage other) {
        if (TextUtils.equals(content, other.content))
            return TextUtils.equals(clientKey, other.clientKey);
        else
            return false;
    }
}
