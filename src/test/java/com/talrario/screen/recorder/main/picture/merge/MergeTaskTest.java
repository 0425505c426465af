package com.talrario.screen.recorder.main.picture.merge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MergeTaskTest {
    private static final int HEADER = 0xFF111111;
    private static final int FOOTER = 0xFF222222;
    private final List<Object> events = new ArrayList<>();

    /** A page of one header row, the given content rows, and one footer row. */
    private static Bitmap page(int width, int from, int count, int salt) {
        Bitmap b = Bitmap.createBitmap(width, count + 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            b.setPixel(x, 0, HEADER);
            b.setPixel(x, count + 1, FOOTER);
            for (int i = 0; i < count; i++) {
                b.setPixel(x, i + 1, 0xFF000000 | ((from + i) * 1000 + salt));
            }
        }
        return b;
    }

    private void match(Bitmap first, Bitmap second) {
        new MergeConfig().createMatchTask(first, second, new MergeListener() {
            public void onMergeStart() { events.add("start"); }
            public void onMergeResult(MergeResult r) { events.add(r.firstBottom + "/" + r.secondTop); }
            public void onMergeEnd() { events.add("end"); }
        }).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scrolledPagesJoinBelowTheSharedBarsWhereTheSecondGoesOn() {
        // First shows rows 0..99 of the page, second rows 60..159: the second continues at its
        // row 41 (page row 100), the first is kept down to its footer.
        match(page(8, 0, 100, 1), page(8, 60, 100, 1));
        assertEquals("101/41", events.get(0));
    }

    @Test
    public void noOverlapStartsAManualJoinAndUnlikeWidthsEndIt() {
        match(page(8, 0, 100, 1), page(8, 0, 100, 7));
        match(page(8, 0, 100, 1), page(6, 60, 100, 1));
        assertEquals("[start, end]", events.toString());
    }
}
