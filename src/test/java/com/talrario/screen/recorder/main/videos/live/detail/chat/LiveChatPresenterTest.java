package com.talrario.screen.recorder.main.videos.live.detail.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.services.youtube.YouTube;
import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

/**
 * The live chat's list rules: sent copies matched against polled ones, the local cap, and the
 * chat id that polling needs, a sent comment posted to a chat server on this machine, polled
 * messages handed to the list on the main thread, and a failed send reported once and dropped.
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
        // One polled copy consumes one send; the other send is still waiting for its copy.
        assertEquals(1, sent.size());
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
            Wait.until(() -> local.id != null);
            assertEquals("srv1", local.id);
        } finally {
            service.set(null, null);
            server.stop();
        }
    }

    /** A YouTube client whose every request gets this answer; each request's method is noted. */
    public static YouTube answering(final int status, final String json, final List<String> requests) {
        MockHttpTransport transport = new MockHttpTransport() {
            @Override
            public LowLevelHttpRequest buildRequest(String method, String url) {
                requests.add(method);
                return new MockLowLevelHttpRequest(url) {
                    @Override
                    public LowLevelHttpResponse execute() {
                        return new MockLowLevelHttpResponse().setStatusCode(status)
                                .setContentType("application/json").setContent(json);
                    }
                };
            }
        };
        return new YouTube.Builder(transport, JacksonFactory.getDefaultInstance(), null).setApplicationName("t").build();
    }

    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    private final ChatListener listener = new ChatListener() {
        public void onChatDisabled() { }
        public void onError(String error) { heard.add("error " + error + " " + onMain()); }
        public void onLoadStart() { }
        public void onMessagesUpdated(LinkedList<ChatMessage> synced, List<ChatMessage> added) {
            heard.add("list " + synced.size() + " " + onMain());
        }
        public void onMessageSent(String msg) { }
        public void onLoadEnd() { }
    };

    private static boolean onMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void waitFor(String heardPrefix) throws InterruptedException {
        Wait.idlingUntil(java.time.Duration.ofMillis(600), () -> heard.toString().indexOf(heardPrefix) >= 0);
    }

    @Test
    public void polledMessagesReachTheChatListOnTheMainThread() throws Exception {
        Field client = YouTubeApi.class.getDeclaredField("youTubeClient");
        client.setAccessible(true);
        client.set(null, answering(200, "{\"items\":[{\"id\":\"m1\",\"snippet\":{\"displayMessage\":\"hi\"},"
                + "\"authorDetails\":{\"channelId\":\"c1\",\"displayName\":\"Ann\"}}],\"pollingIntervalMillis\":5000}",
                new ArrayList<String>()));
        try {
            LiveChatPresenter presenter = new LiveChatPresenter();
            presenter.setLiveChatId("chat1");
            presenter.setListener(listener);
            presenter.start();
            waitFor("list 1");
            presenter.release();
            assertTrue(heard.toString(), heard.contains("list 1 true"));
        } finally {
            client.set(null, null);
        }
    }

    @Test
    public void aFailedSendIsReportedOnceAndDropped() throws Exception {
        Field service = YouTubeApi2.class.getDeclaredField("service");
        service.setAccessible(true);
        List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        service.set(null, answering(500, "{\"error\":{\"code\":500,\"message\":\"down\"}}", requests));
        try {
            LiveChatPresenter presenter = new LiveChatPresenter();
            presenter.setLiveChatId("chat1");
            presenter.setListener(listener);
            LiveStreamInfo account = new LiveStreamInfo();
            account.setUrl("me");
            presenter.sendWithAccount(account, "hello all", "page");
            waitFor("error");
            Thread.sleep(300);
            assertEquals(Arrays.asList("POST"), requests);
            assertEquals(1, Collections.frequency(heard, "error page true"));
            assertTrue(presenter.pendingMessages.isEmpty());
            assertTrue(presenter.sentMessages.isEmpty());
        } finally {
            service.set(null, null);
        }
    }

    @Test(expected = IllegalStateException.class)
    public void pollingWithoutChatIdIsRefused() {
        new LiveChatPresenter().start();
    }
}
