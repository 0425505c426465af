package com.talrario.screen.recorder.main.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.gallery.RecordMasterDirs;
import com.talrario.screen.recorder.main.picture.picker.PicturePreviewActivity;
import com.talrario.screenrecorder.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private String png(String name, int height) throws Exception {
        File f = new File(dir.getRoot(), name);
        ImageIO.write(new BufferedImage(200, height, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }

    private Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void editorOpensOnTheGivenPictureWithItsTools() throws Exception {
        PictureEditActivity.start(RuntimeEnvironment.getApplication(), png("a.png", 300), 2);
        Intent intent = started();
        PictureEditActivity activity = Robolectric.buildActivity(PictureEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Crop", ((TextView) activity.findViewById(R.id.durec_picture_edit_crop_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.durec_picture_edit_mosaics_view).getVisibility());
    }

    @Test
    public void savingWritesTheEditedPictureAndPreviewsIt() throws Exception {
        PictureEditActivity.start(RuntimeEnvironment.getApplication(), png("a.png", 300), 0);
        PictureEditActivity activity = Robolectric.buildActivity(PictureEditActivity.class, started()).setup().get();
        Wait.idlingUntil(() -> activity.loadingView.getVisibility() != View.VISIBLE);
        activity.saveButton.performClick();
        Wait.idlingUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.hasExtra("preview_path_list_key"));
        String[] saved = new File(RecordMasterDirs.getEditDir()).list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith("_rmedited.jpg"));
    }

    @Test
    public void stitchLoadsTheTallPiecesAndDropsTheFlatOnes() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png("a.png", 300), png("b.png", 300),
                png("flat.png", 10)));
        PictureStitchActivity.launch(RuntimeEnvironment.getApplication(), paths, "pictureList");
        Intent intent = started();
        PictureStitchActivity activity = Robolectric.buildActivity(PictureStitchActivity.class, intent).setup().get();
        Wait.idlingUntil(() -> activity.findViewById(R.id.durec_picture_snitch_loading).getVisibility() != View.VISIBLE);
        assertEquals(2, activity.pieces.size());
        assertTrue(activity.findViewById(R.id.durec_picture_snitch_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void stitchWithoutPathsCloses() {
        PictureStitchActivity activity = Robolectric.buildActivity(PictureStitchActivity.class, new Intent()).create().get();
        assertTrue(activity.isFinishing());
    }
}
