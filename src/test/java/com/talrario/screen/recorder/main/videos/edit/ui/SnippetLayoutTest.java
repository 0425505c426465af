package com.talrario.screen.recorder.main.videos.edit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SnippetLayoutTest {
    private final List<String> events = new ArrayList<>();

    private SnippetLayout layout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnippetLayout layout = new SnippetLayout(activity);
        // As the speed, music and caption screens set it up: ten 1000 px frames for 10 s.
        layout.configureLayout(100, 50, 1000);
        layout.setDuration(10000);
        layout.setDecoration(new ThumbnailAdapter() {
            @Override
            public int getCount() {
                return 10;
            }

            @Override
            public void bindViewHolder(ThumbnailViewHolder viewHolder, int index) {
            }
        });
        layout.updateRatio();
        layout.setCenterSnippetListener(new CenterSnippetListener() {
            @Override
            public void onCenterSnippetSelected(Snippet snippet) {
                events.add("selected " + snippet.start + "-" + snippet.end);
            }

            @Override
            public void onCenterSnippetCleared(Snippet snippet) {
                events.add("cleared " + snippet.start + "-" + snippet.end);
            }
        });
        return layout;
    }

    @Test
    public void aSnippetIsAddedAtTheNeedleAndFollowsIt() {
        SnippetLayout layout = layout();
        layout.setSnippetSeekBarCenterValue(2000);
        assertTrue(layout.canAddSnippetAtCenter(3000));
        long id = layout.addSnippetAtCenter(3000);

        assertEquals(2000, layout.findSnippet(id).start);
        assertEquals(5000, layout.findSnippet(id).end);
        layout.setSnippetSeekBarCenterValue(1000);
        layout.setSnippetSeekBarCenterValue(3000);
        layout.removeSnippet(id);
        assertEquals("[selected 2000-5000, cleared 2000-5000, selected 2000-5000, cleared 2000-5000]",
                events.toString());
        assertEquals(0, layout.getAllSnippets().size());
    }

    @Test
    public void snippetsNeverOverlapAndKeepASecondAtTheEnd() {
        SnippetLayout layout = layout();
        layout.setSnippetSeekBarCenterValue(2000);
        layout.canAddSnippetAtCenter(3000);
        layout.addSnippetAtCenter(3000);

        layout.setSnippetSeekBarCenterValue(1000);
        assertFalse(layout.canAddSnippetAtCenter(3000));
        assertFalse(layout.canAddSnippet(9500, 2000));
        // Cut short where the next one starts; stretched back to one second at the end.
        layout.addSnippet(0, 3000);
        layout.addSnippet(9500, 500);

        List<Snippet> all = layout.getAllSnippets();
        assertEquals(3, all.size());
        assertEquals(0, all.get(0).start);
        assertEquals(2000, all.get(0).end);
        assertEquals(2000, all.get(1).start);
        assertEquals(9000, all.get(2).start);
        assertEquals(10000, all.get(2).end);
    }

    @Test
    public void aSnippetRestoredAwayFromTheNeedleIsNotSelected() {
        SnippetLayout layout = layout();
        layout.canAddSnippet(5000, 2000);
        layout.addSnippet(5000, 2000);

        assertNull(layout.getSnippetAtCenter());
        assertEquals("[]", events.toString());
    }

    @Test
    public void theScaleSetOnAShownBarKeepsTheNeedleAtTheStart() {
        SnippetLayout layout = layout();
        // The editors set the scale once the player is ready, when the bar is laid out.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 100);
        layout.updateRatio();

        layout.canAddSnippetAtCenter(2000);
        assertEquals(0, layout.findSnippet(layout.addSnippetAtCenter(2000)).start);
    }
}
