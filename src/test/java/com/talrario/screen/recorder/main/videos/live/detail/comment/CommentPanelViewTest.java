package com.talrario.screen.recorder.main.videos.live.detail.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.main.videos.live.detail.chat.LiveChatPresenterTest;
import com.talrario.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The playback comment panel: pages loaded into it, new comments and replies put in their place,
 * deletions, and the states shown when loading fails.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPanelViewTest {

    private CommentPanelView panel;

    private static CommentItem item(int type, String id, String parentId) {
        CommentItem item = new CommentItem();
        item.setType(type);
        item.setId(id);
        item.setParentId(parentId);
        item.setTextDisplay("text " + id);
        return item;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new CommentPanelView(activity);
        activity.setContentView(panel);
    }

    @Test
    public void loadedPagesAreAppendedAndShownBelowTheHeaderWithCollapsedRepliesHidden() {
        CommentsLoadCallback callback = new CommentsLoadCallback(panel);
        CommentItem reply = item(3, "r1", "c1");
        callback.onComments(new ArrayList<>(Arrays.asList(item(1, "c1", null), reply)), "page2");
        callback.onComments(new ArrayList<>(Arrays.asList(item(1, "c2", null))), null);

        assertEquals(3, panel.comments.size());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.playback_comment_recycle_view).getVisibility());
        // header + c1 + c2; the reply stays hidden until expanded
        assertEquals(3, panel.adapter.getItemCount());
        reply.setExpanded(true);
        panel.updateAdapter();
        assertEquals(4, panel.adapter.getItemCount());
    }

    @Test
    public void newCommentGoesFirstAndReplyGoesAfterItsParentOrIsDropped() {
        CommentItem parent = item(1, "c1", null);
        parent.setLookUpExist(true);
        panel.comments.addAll(Arrays.asList(item(1, "c0", null), parent, item(2, "more", "c1")));

        CommentItem top = item(1, "new", null);
        panel.addComment(top);
        assertSame(top, panel.comments.get(0));

        CommentItem reply = item(3, "r1", "c1");
        panel.addComment(reply);
        // parent now at 2, with its read-more row at 3
        assertSame(reply, panel.comments.get(4));

        CommentItem reply2 = item(3, "r2", "c1");
        panel.addComment(reply2);
        assertSame(reply2, panel.comments.get(4));

        panel.addComment(item(3, "orphan", "gone"));
        assertEquals(6, panel.comments.size());
    }

    @Test
    public void deletingACommentTakesItsRepliesAndAnEmptyListShowsTheEmptyView() {
        CommentItem parent = item(1, "c1", null);
        CommentItem reply = item(3, "r1", "c1");
        CommentItem other = item(1, "c2", null);
        new CommentsLoadCallback(panel).onComments(new ArrayList<>(Arrays.asList(parent, reply, other)), null);
        CommentPanelAdapterListener listener = new CommentPanelAdapterListener(panel);

        new DeleteCommentCallback(listener).onCommentSelected(parent);
        assertEquals(Arrays.asList(other), panel.comments);
        new DeleteCommentCallback(listener).onCommentSelected(other);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.playback_comment_empty_view).getVisibility());
    }

    @Test
    public void failedLoadShowsRetryOnlyWhenEmptyAndRefusedLoadClearsTheList() {
        CommentsLoadCallback callback = new CommentsLoadCallback(panel);
        callback.onFailure("timeout");
        assertEquals(View.VISIBLE, panel.findViewById(R.id.playback_comment_retry_view).getVisibility());

        callback.onComments(new ArrayList<>(Arrays.asList(item(1, "c1", null))), null);
        callback.onFailure("timeout");
        assertEquals(View.GONE, panel.findViewById(R.id.playback_comment_retry_view).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.playback_comment_recycle_view).getVisibility());

        callback.onError("commentsDisabled");
        assertEquals(0, panel.comments.size());
        assertEquals(View.GONE, panel.findViewById(R.id.playback_comment_recycle_view).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.playback_comment_empty_view).getVisibility());
    }

    @Test
    public void aCommentWhoseAuthorHasNoChannelIdIsStillShown() throws Exception {
        Field client = YouTubeApi.class.getDeclaredField("youTubeClient");
        client.setAccessible(true);
        client.set(null, LiveChatPresenterTest.answering(200, "{\"items\":[{\"id\":\"t1\",\"snippet\":{\"topLevelComment\":"
                + "{\"id\":\"c1\",\"snippet\":{\"authorDisplayName\":\"Ann\",\"textDisplay\":\"hi\","
                + "\"publishedAt\":\"2024-01-01T00:00:00Z\"}}}}]}", new ArrayList<String>()));
        try {
            new CommentsFetchTask("vid1", null, new CommentsLoadCallback(panel)).run();
        } finally {
            client.set(null, null);
        }
        assertEquals(1, panel.comments.size());
        assertEquals("hi", panel.comments.get(0).getTextDisplay());
    }
}
