package com.talrario.screen.recorder.main.picture.merge;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageMergerTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private String png(String name, int width, int height) throws Exception {
        File f = new File(dir.getRoot(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }

    @Test
    public void theKeptBandsAreWrittenOneUnderTheOtherAtTheWidestWidth() throws Exception {
        ImageMerger merger = new ImageMerger();
        String target = new File(dir.getRoot(), "long.jpg").getPath();
        merger.setTargetPath(target);
        final List<Integer> progress = new ArrayList<>();
        // The second band is given bottom-up and past the picture's end: it becomes rows 50 to 300.
        String out = merger.mergeImages(Arrays.asList(png("a.png", 200, 300), png("b.png", 200, 300)),
                Arrays.asList(new Pair<>(0, 100), new Pair<>(400, 50)), progress::add);
        assertEquals(target, out);
        BufferedImage written = ImageIO.read(new File(target));
        assertEquals(200, written.getWidth());
        assertEquals(350, written.getHeight());
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }
}
