package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import android.app.Activity;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Twitch game search: found games fill the list and a tapped one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchDialogTest {

    @Test
    public void foundGamesAreListedAndTappedOneIsChosen() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light);
        Activity host = controller.setup().get();
        final Object[] chosen = {null};
        CategorySearchDialog dialog = new CategorySearchDialog(host, new TwitchSettings());
        dialog.setCallback(item -> chosen[0] = item);
        dialog.show();

        dialog.listener.onGamesLoaded(Collections.singletonList(new KeyValue("Chess", "http://127.0.0.1/chess.png")));
        RecyclerView.Adapter adapter = dialog.resultList.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(dialog.resultList, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Chess", ((TextView) row.itemView.findViewById(R.id.category_name)).getText().toString());
        row.itemView.findViewById(R.id.search_category_container).performClick();

        assertEquals("Chess", ((KeyValue) chosen[0]).key);
        assertFalse(dialog.dialog.isShowing());
    }
}
