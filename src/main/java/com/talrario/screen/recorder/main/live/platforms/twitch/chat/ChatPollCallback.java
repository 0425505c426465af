/*
 * Turns each batch of loaded chat messages into ChannelInfo items and updates the counters kept on
 * its TwitchChatManager. It reads and writes the manager's lastUpdateTime, chatTotal and newTotal
 * directly. It posts the new items through notifyMessages. When the running total changes, it
 * stores the total in chatStore and posts it through notifyTotal.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.chat;

import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screen.recorder.main.live.platforms.twitch.NoopTwitchListener;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

class ChatPollCallback extends NoopTwitchListener {
    private static final String TAG = "twilichatmanager";
    final TwitchChatManager manager;

    ChatPollCallback(TwitchChatManager source) {
        manager = source;
    }

    @Override
    public void onChatMessagesLoaded(List<ChatMessage> newMessages) {
        List<ChannelInfo> list = new ArrayList<>();
        long tmpUpdate = manager.lastUpdateTime;
        // A chatTotal of -1 means no total yet, so counting starts at 0.
        manager.newTotal = manager.chatTotal == -1 ? 0 : manager.chatTotal;

        if (tmpUpdate == -1 && newMessages.size() > 0) {
            // First poll: only remember the time of the last message, older ones are not shown
            tmpUpdate = newMessages.get(newMessages.size() - 1).time;
            Logger.info(TAG, "update time = " + tmpUpdate);
        } else {
            // Keep only messages newer than the last one seen
            for (int i = 0; i < newMessages.size(); i++) {
                ChatMessage msg = newMessages.get(i);
                long time = msg.time;
                // Compares against the stored watermark, not tmpUpdate; e.g. with lastUpdateTime
                // 200 and times 150, 250, 300, only 250 and 300 are kept and tmpUpdate ends at
                // 300.
                if (manager.lastUpdateTime < time) {
                    ChannelInfo item = new ChannelInfo();
                    item.title = msg.displayName;
                    item.url = msg.message;
                    list.add(item);
                    tmpUpdate = msg.time;
                }
            }
        }
        manager.newTotal += list.size();
        manager.lastUpdateTime = tmpUpdate;
        Logger.info(TAG, "current stemp = " + manager.lastUpdateTime + " " + manager.newTotal + " " + manager.chatTotal);


        // Posted even when the list is empty.
        manager.notifyMessages(list);
        // On the first reply chatTotal goes from -1 to 0, so a total of 0 is still reported once.
        if (manager.chatTotal != manager.newTotal) {
            manager.chatTotal = manager.newTotal;
            manager.chatStore.setFps(manager.chatTotal);
            Logger.info(TAG, "mChatTotal = " + manager.chatTotal);
            manager.notifyTotal(manager.chatTotal);
        }
    }
}
