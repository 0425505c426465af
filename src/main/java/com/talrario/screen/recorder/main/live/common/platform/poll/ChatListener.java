/*
 * Callback for chat polling results: a message count, a list of records, or an error code.
 */
package com.talrario.screen.recorder.main.live.common.platform.poll;

import java.util.List;

public interface ChatListener {
    void onMessageCount(int count);

    void onMessages(List<ChannelInfo> records);

    void onErrorCode(int errorCode);
}
