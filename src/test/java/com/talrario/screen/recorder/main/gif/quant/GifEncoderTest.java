package com.talrario.screen.recorder.main.gif.quant;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class GifEncoderTest {

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void encodesFramesThatReadBack() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.setRepeat(0);
        encoder.setDelay(100);
        encoder.setSize(16, 8);
        assertTrue(encoder.start(out));
        assertTrue(encoder.addFrame(solid(16, 8, Color.RED)));
        assertTrue(encoder.addFrame(solid(16, 8, Color.BLUE)));
        // a frame of another size is scaled to the encoder's size
        assertTrue(encoder.addFrame(solid(32, 16, Color.GREEN)));
        assertTrue(encoder.finish());

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            reader.setInput(in);
            assertEquals(3, reader.getNumImages(true));
            int[] shift = {16, 0, 8}; // red, blue, green
            for (int i = 0; i < 3; i++) {
                BufferedImage frame = reader.read(i);
                assertEquals(16, frame.getWidth());
                assertEquals(8, frame.getHeight());
                int rgb = frame.getRGB(5, 3) & 0xffffff;
                for (int j = 0; j <= 16; j += 8) { // the frame's own channel near full, the others near none
                    int v = rgb >> j & 0xff;
                    assertTrue(Integer.toHexString(rgb), j == shift[i] ? v > 0xf0 : v < 0x10);
                }
            }
        }
    }

    @Test
    public void refusesFramesBeforeStartAndAfterCancel() {
        GifEncoder encoder = new GifEncoder();
        encoder.setSize(4, 4);
        assertFalse(encoder.addFrame(solid(4, 4, Color.RED)));
        assertFalse(encoder.finish());

        assertTrue(encoder.start(new ByteArrayOutputStream()));
        encoder.cancel();
        try {
            encoder.addFrame(solid(4, 4, Color.RED));
            fail("a cancelled encoder takes no frame");
        } catch (GifEncodeException expected) {
        }
    }
}
