package com.talrario.screen.recorder.main.picture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.gallery.RecordMasterDirs;
import com.talrario.screen.recorder.main.picture.picker.PicturePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PictureListFragmentTest {

    @Test
    public void savedScreenshotsAreListedAndATapPreviewsThem() throws Exception {
        String dir = RecordMasterDirs.getScreenshotDir();
        for (String name : new String[]{"a.png", "b.png"}) {
            ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        PictureListFragment fragment = PictureListFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Wait.idlingUntil(() -> fragment.visibleItems.size() >= 3);
        // A header row above the two pictures.
        assertEquals(3, fragment.visibleItems.size());

        RecyclerView list = fragment.recyclerView;
        Wait.idlingUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((PictureViewHolder) list.findViewHolderForAdapterPosition(1)).image.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("current_item", -1));
        assertEquals(true, preview.hasExtra("preview_path_list_key"));
    }
}
