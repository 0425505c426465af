package com.talrario.screen.recorder.main.live.tools.chat;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide connection to the live tools chat server. While connected it sits in the live room
 * of the stream and hands each message it gets to every listener; the donation info source is one.
 * Connecting and disconnecting run on background threads.
 */
public class ChatServiceManager {
    private static final String TAG = "ChatServiceManager";

    /**
     * The live tools server, the same host ApiClient talks to.
     */
    private static final String SERVER_URL = "https://api.example";

    private static final String EVENT_JOIN = "join";
    private static final String EVENT_CHAT = "chat";

    private static volatile ChatServiceManager instance;

    /**
     * Concurrent, so listeners can be added while a message is being handed out; a listener added
     * twice is stored once.
     */
    private final Set<ChatMessageListener> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<ChatMessageListener, Boolean>());

    private SocketClient client;

    private ChatServiceManager() {
    }

    public static ChatServiceManager getInstance() {
        if (instance == null) {
            synchronized (ChatServiceManager.class) {
                if (instance == null) {
                    instance = new ChatServiceManager();
                }
            }
        }
        return instance;
    }

    public void addListener(ChatMessageListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Leaves any room joined before and joins roomId. onJoined, when not null, runs once the
     * server has acknowledged the join.
     */
    public void connectInBackground(final String roomId, final Runnable onJoined) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                connect(roomId, onJoined);
            }
        });
    }

    public void disconnectInBackground() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        });
    }

    private synchronized void connect(final String roomId, final Runnable onJoined) {
        disconnect();
        Logger.info(TAG, "connect to room " + roomId);
        final SocketClient socket = new SocketClient(SERVER_URL);
        socket.listenTransport();
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                socket.emit(EVENT_JOIN, new Object[]{roomId}, new Ack() {
                    @Override
                    public void call(Object... args) {
                        Logger.info(TAG, "joined room " + roomId);
                        if (onJoined != null) {
                            onJoined.run();
                        }
                    }
                });
            }
        });
        socket.on(EVENT_CHAT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                dispatch(args);
            }
        });
        socket.connect();
        client = socket;
    }

    private synchronized void disconnect() {
        if (client != null) {
            Logger.info(TAG, "disconnect");
            client.disconnect();
            client = null;
        }
    }

    /**
     * A message comes as a JSONObject or as its text; anything else is dropped.
     */
    private void dispatch(Object[] args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return;
        }
        ChatMessage message;
        try {
            JSONObject json = args[0] instanceof JSONObject
                    ? (JSONObject) args[0] : new JSONObject(args[0].toString());
            message = ChatMessage.fromJson(json);
        } catch (JSONException e) {
            Logger.info(TAG, "bad chat message: " + args[0]);
            return;
        }
        for (ChatMessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }
}
