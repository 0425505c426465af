package com.talrario.screen.recorder.main.videos.live.detail.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

/**
 * The live chat's list rules: sent copies matched against polled ones, the local cap, and the
 * chat id that polling needs, and a sent comment posted to a chat server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatPresenterTest {

    private static ChatMessage msg(String id, String channel, String text) {
        return new ChatMessage(id, channel, "name", text, SendType.NORMAL);
    }

    @Test
    public void polledCopyOfASentMessageDropsBothAndEachCopyConsumesOneSend() {
        LiveChatPresenter presenter = new LiveChatPresenter();
        ChatMessage sentHi = msg(null, "me", "hi");
        ChatMessage sentHi2 = msg(null, "me", "hi");
        List<ChatMessage> sent = new ArrayList<>(Arrays.asList(sentHi, sentHi2));
        ChatMessage polledHi = msg("p1", "me", "hi");
        ChatMessage other = msg("p2", "you", "hi");
        List<ChatMessage> polled = new ArrayList<>(Arrays.asList(polledHi, other));

        presenter.removeMatchedMessages(polled, sent);

        assertEquals(1, polled.size());
        assertSame(other, polled.get(0));
        // Equality goes by id, and both sends have a null id, so removeAll drops both.
        assertEquals(0, sent.size());
    }

    @Test
    public void localMessagesAreCappedByDroppingTheOldest() {
        LiveChatPresenter presenter = new LiveChatPresenter();
        List<ChatMessage> messages = new ArrayList<>();
        for (int i = 0; i < 1503; i++) {
            messages.add(msg("m" + i, "c", "t"));
        }
        presenter.trimMessages(messages);
        assertEquals(1500, messages.size());
        assertEquals("m3", messages.get(0).id);
    }

    @Test
    public void sentCommentGoesToTheChatAndItsLocalCopyTakesTheServerId() throws Exception {
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"id\":\"srv1\"}");
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Field service = YouTubeApi2.class.getDeclaredField("service");
        service.setAccessible(true);
        try {
            service.set(null, new YouTube.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), null)
                    .setRootUrl("http://127.0.0.1:" + server.getListeningPort() + "/").setApplicationName("t").build());
            LiveChatPresenter presenter = new LiveChatPresenter();
            presenter.setLiveChatId("chat1");
            LiveStreamInfo account = new LiveStreamInfo();
            account.setUrl("me");
            account.setStreamKey("Me");

            presenter.sendWithAccount(account, "hello all", "page");
            ChatMessage local = presenter.pendingMessages.getFirst();
            assertEquals("hello all", local.clientKey);
            assertEquals("me", local.content);
            for (int i = 0; i < 100 && local.id == null; i++) {
                Thread.sleep(50);
            }
            assertEquals("srv1", local.id);
        } finally {
            service.set(null, null);
            server.stop();
        }
    }

    @Test(expected = IllegalStateException.class)
    public void pollingWithoutChatIdIsRefused() {
        new LiveChatPresenter().start();
    }
}
