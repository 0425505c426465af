/*
 * Handles messages on the manager's second background thread. For a message with what 11, it reads
 * a list of channel names from the ChannelMessage data. It calls onReady on each channel's
 * registered loader and stores the message code as that channel's priority. Channels without a
 * loader are skipped.
 */
package com.talrario.ad.video.cache;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.List;

class CacheMessageCallback implements Handler.Callback {
    final VideoChannelManager manager;

    CacheMessageCallback(VideoChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message message) {

        switch (message.what) {
            case 11:
                // Any further pending 11 messages are dropped, so a burst of them is handled in
                // one pass.
                manager.mainHandler.removeMessages(11);
                ChannelMessage channelMessage = (ChannelMessage) message.obj;
                Object list = channelMessage.getData();
                Iterator itr = ((List) list).iterator();

                while (itr.hasNext()) {
                    String channel = (String) itr.next();
                    AdLoadCallback callback = this.manager.channelLoaders.get(channel);
                    if (callback != null) {
                        callback.onReady();
                        this.manager.setChannelPriority(channel, channelMessage.getCode());
                    }
                }
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
