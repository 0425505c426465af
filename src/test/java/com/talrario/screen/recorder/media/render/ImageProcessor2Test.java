package com.talrario.screen.recorder.media.render;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.os.Looper;

import com.talrario.screen.recorder.DeviceMediaCodec;
import com.talrario.screen.recorder.SystemAnswers;
import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.media.extract.BaseProcessor;
import com.talrario.screen.recorder.media.extract.ProcessorListener;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.ScaleType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = DeviceMediaCodec.class)
public class ImageProcessor2Test {

    @After
    public void tearDown() {
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void aPictureClipLeavesNoThreadOfItsOwnOnceReleased() throws Exception {
        SystemAnswers.addEncoders();
        VideoProcessor2<Bitmap> settings = new VideoProcessor2<>(352, 240, 1000000, 25, -1, -1,
                0, 400000, ScaleType.FIT_XY);
        settings.sourcePath = Bitmap.createBitmap(352, 240, Bitmap.Config.ARGB_8888);
        final Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        final CountDownLatch stopped = new CountDownLatch(1);
        ImageProcessor2 clip = new ImageProcessor2("picture", settings, null, null);
        clip.setListener(new ProcessorListener() {
            public void onBufferReceived(BaseProcessor p, OutputBuffer buffer, boolean audio) {
                buffer.release();
            }
            public void onError(BaseProcessor p, Exception e, boolean audio) {
            }
            public void onFormatReceived(BaseProcessor p, MediaFormat format, boolean audio) {
            }
            public void onStarted(BaseProcessor p, boolean audio) {
            }
            public void onStopped(BaseProcessor p, boolean audio) {
                stopped.countDown();
            }
        });

        assertTrue(clip.startProcessing());
        assertTrue("the clip did not end", stopped.await(Wait.SECONDS, TimeUnit.SECONDS));
        clip.release();

        // Its render thread and its encoder's listener thread end with it.
        Wait.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !before.contains(t)
                && (t.getName().equals("ImageProcessor") || t.getName().equals("VideoProcessorEnc"))));
    }

    @Test
    public void aPictureTurnedAQuarterFillsTheFrameItIsDrawnInto() throws Exception {
        SystemAnswers.addEncoders();
        VideoProcessor2<Bitmap> settings = new VideoProcessor2<>(352, 240, 1000000, 25, -1, -1,
                0, 40000, ScaleType.FIT_XY);
        settings.rotation = 90;
        ImageProcessor2 clip = new ImageProcessor2("picture", settings, null, null);
        clip.bitmap = Bitmap.createBitmap(352, 240, Bitmap.Config.ARGB_8888);
        // The clip's own steps: set up the encoder, start it, render the frames.
        RenderHandler steps = new RenderHandler(clip, Looper.getMainLooper());
        steps.handleMessage(steps.obtainMessage(0));
        // Robolectric's surface hands out this one canvas each time it is locked.
        Canvas frame = clip.surface.lockCanvas(null);
        clip.surface.unlockCanvasAndPost(frame);
        clip.encoder.start();
        steps.handleMessage(steps.obtainMessage(1, 0, 0));
        clip.release();

        // The renderer's frame is the 352x240 output turned a quarter, 240 wide and 352 high.
        String drawn = shadowOf(frame).getDescription();
        assertTrue(drawn, drawn.contains("with height=352 and width=240"));
    }
}
