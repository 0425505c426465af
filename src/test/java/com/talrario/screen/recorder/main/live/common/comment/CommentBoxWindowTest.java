package com.talrario.screen.recorder.main.live.common.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentBoxWindowTest {

    @Test
    public void commentsFillTheLiveListOfFiveAndTheWholeHistory() {
        CommentBoxWindow window = new CommentBoxWindow(RuntimeEnvironment.getApplication());
        window.show();
        assertTrue(window.isShowing());

        List<ChannelInfo> comments = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ChannelInfo comment = new ChannelInfo();
            comment.title = "viewer" + i;
            comment.url = "hello " + i;
            comments.add(comment);
        }
        window.addComments(comments);
        assertEquals(5, window.liveComments.size());
        assertEquals("viewer2", window.liveComments.get(0).title);
        assertEquals(7, window.historyComments.size());
        assertEquals("viewer6 : hello 6", window.buildCommentText(comments.get(6)).toString());

        RecyclerView live = window.contentView.findViewById(R.id.live_display_comment_recycler_view);
        RecyclerView history = window.contentView.findViewById(R.id.live_historical_comment_recycler_view);
        assertEquals(5, live.getAdapter().getItemCount());
        window.setExpanded(true);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.INVISIBLE, live.getVisibility());
        assertEquals(7, history.getAdapter().getItemCount());
    }
}
