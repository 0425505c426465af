package com.talrario.screen.recorder.media.mp4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.media.parser.MediaParser;
import com.talrario.screen.recorder.media.parser.model.MovieInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Mp4RepairerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final byte[] IDR = {0, 0, 0, 6, 0x65, 1, 2, 3, 4, 5};
    private static final byte[] P_FRAME = {0, 0, 0, 4, 0x41, 9, 8, 7};
    // Raw mono AAC frames of silence (global gain 100 and 101): a channel element, then END.
    private static final byte[] AAC_1 = {0x00, (byte) 0xc8, 0x00, (byte) 0x80, 0x23, (byte) 0x80};
    private static final byte[] AAC_2 = {0x00, (byte) 0xca, 0x00, (byte) 0x80, 0x23, (byte) 0x80};

    /** Waits for the repair to end and keeps its outcome. */
    static class Result implements Mp4Listener {
        final CountDownLatch done = new CountDownLatch(1);
        String repaired;
        Exception error;

        @Override
        public void onStart(Mp4Repairer repairer) {
        }

        @Override
        public void onProgress(Mp4Repairer repairer, int progress) {
        }

        @Override
        public void onError(Mp4Repairer repairer, Exception e) {
            error = e;
            done.countDown();
        }

        @Override
        public void onFinish(Mp4Repairer repairer, String repairedFile) {
            repaired = repairedFile;
            done.countDown();
        }

        @Override
        public void onCancel(Mp4Repairer repairer) {
            done.countDown();
        }
    }

    /** A recording cut off before its moov: ftyp, then mdat with audio and video interleaved. */
    private File writeBrokenRecording(byte[]... chunks) throws IOException {
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        for (byte[] chunk : chunks) {
            mdat.write(chunk);
        }
        File file = tmp.newFile("broken.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0});
            out.write(ByteBuffer.allocate(8).putInt(8 + mdat.size()).put(new byte[]{'m', 'd', 'a', 't'}).array());
            out.write(mdat.toByteArray());
        }
        return file;
    }

    private static MediaFormat audioFormat() {
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{0x12, 0x08}));
        return format;
    }

    private static MediaFormat videoFormat() {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0x1e}));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(new byte[]{0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80}));
        return format;
    }

    private Result repair(File broken, MediaFormat audio, MediaFormat video) throws InterruptedException {
        Mp4Repairer repairer = new Mp4Repairer();
        Result result = new Result();
        repairer.setCallback(result);
        repairer.setSourcePath(broken.getPath());
        repairer.setDestPath(new File(tmp.getRoot(), "repaired.mp4").getPath());
        repairer.setAudioFormat(audio);
        repairer.setVideoFormat(video);
        repairer.start();
        assertTrue("repair did not end", result.done.await(Wait.SECONDS, TimeUnit.SECONDS));
        return result;
    }

    private static byte[] readAt(File file, long offset, int size) throws IOException {
        byte[] data = new byte[size];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            in.readFully(data);
        }
        return data;
    }

    @Test
    public void recordingWithoutMoovIsRebuiltWithSampleTablesThatPointAtItsFrames() throws Exception {
        File broken = writeBrokenRecording(AAC_1, IDR, AAC_2, P_FRAME);

        Result result = repair(broken, audioFormat(), videoFormat());

        assertNull(result.error);
        File repaired = new File(result.repaired);
        MediaParser parser = new MediaParser();
        parser.parse(repaired.getPath());
        MovieInfo audio = parser.getAudioInfo();
        MovieInfo video = parser.getVideoInfo();
        assertEquals(44100, audio.sampleRate);
        assertEquals(1, audio.channelCount);
        assertEquals(2, audio.frameCount);
        assertEquals(2, video.frameCount);
        // Only the IDR picture is a sync sample; frames are 1/25 s apart.
        assertArrayEquals(new long[]{0}, video.syncSamples);
        assertArrayEquals(new long[]{0, 40000}, video.frames);
        assertArrayEquals(AAC_2, readAt(repaired, audio.samples.offsets[1], audio.samples.sizes[1]));
        assertArrayEquals(P_FRAME, readAt(repaired, video.samples.offsets[1], video.samples.sizes[1]));
    }

    @Test
    public void audioBytesThatLookLikeAVideoUnitLongerThanTheReadWindowStayInTheirFrame() throws Exception {
        // Inside an AAC frame (the fill element after its channel), 00 01 80 00 41 reads as a
        // 96 KB video unit reaching past the 64 KB window; the real picture that follows is 100 KB.
        byte[] audio = {0x00, (byte) 0xc8, 0x00, (byte) 0x80, 0x23, 0x38, 0x00, 0x00, 0x01, (byte) 0x80, 0x00, 0x41, 0x07};
        byte[] picture = new byte[100004];
        java.util.Arrays.fill(picture, (byte) 0xff);
        ByteBuffer.wrap(picture).putInt(100000).put((byte) 0x65);

        Result result = repair(writeBrokenRecording(audio, picture, AAC_2, P_FRAME), audioFormat(), videoFormat());

        assertNull(result.error);
        MediaParser parser = new MediaParser();
        parser.parse(result.repaired);
        assertEquals(2, parser.getAudioInfo().frameCount);
        assertEquals(2, parser.getVideoInfo().frameCount);
        assertArrayEquals(audio, readAt(new File(result.repaired), parser.getAudioInfo().samples.offsets[0], audio.length));
    }

    @Test
    public void audioBytesThatLookLikeADataPartitionStayInTheirFrame() throws Exception {
        // Inside an AAC frame (the fill element after its channel), 00 00 00 03 03 reads as a
        // 3-byte unit of type 3 (a data partition, which no encoder here writes) ending where the
        // real picture starts.
        byte[] audio = {0x00, (byte) 0xc8, 0x00, (byte) 0x80, 0x23, 0x38, 0x00, 0x00, 0x00, 0x00, 0x03, 0x03, 0x07};

        Result result = repair(writeBrokenRecording(audio, IDR, AAC_2, P_FRAME), audioFormat(), videoFormat());

        assertNull(result.error);
        MediaParser parser = new MediaParser();
        parser.parse(result.repaired);
        assertEquals(2, parser.getAudioInfo().frameCount);
        assertEquals(audio.length, parser.getAudioInfo().samples.sizes[0]);
    }

    @Test
    public void fillerUnitsAfterAPictureStayInItsFrame() throws Exception {
        byte[] idrWithFiller = new byte[IDR.length + 8];
        System.arraycopy(IDR, 0, idrWithFiller, 0, IDR.length);
        System.arraycopy(new byte[]{0, 0, 0, 4, 0x0c, (byte) 0xff, (byte) 0xff, (byte) 0x80}, 0, idrWithFiller, IDR.length, 8);

        Result result = repair(writeBrokenRecording(AAC_1, idrWithFiller, AAC_2, P_FRAME), audioFormat(), videoFormat());

        assertNull(result.error);
        MediaParser parser = new MediaParser();
        parser.parse(result.repaired);
        assertEquals(2, parser.getVideoInfo().frameCount);
        assertArrayEquals(idrWithFiller, readAt(new File(result.repaired), parser.getVideoInfo().samples.offsets[0], idrWithFiller.length));
    }

    @Test
    public void aPictureCutOffByTheEndOfTheFileIsLeftOut() throws Exception {
        File broken = writeBrokenRecording(AAC_1, IDR, AAC_2, P_FRAME, new byte[]{0, 0, 0, 100, 0x41, 1, 2});
        try (RandomAccessFile out = new RandomAccessFile(broken, "rw")) {
            // as in a cut recording, the mdat header still counts the bytes lost with the cut
            out.seek(16);
            out.writeInt((int) broken.length() + 1000);
        }

        Result result = repair(broken, audioFormat(), videoFormat());

        assertNull(result.error);
        MediaParser parser = new MediaParser();
        parser.parse(result.repaired);
        assertEquals(2, parser.getVideoInfo().frameCount);
    }

    @Test
    public void mdatWhoseSizeIsStillZeroIsReadToTheEndOfTheFile() throws Exception {
        File broken = writeBrokenRecording(AAC_1, IDR, AAC_2, P_FRAME);
        try (RandomAccessFile out = new RandomAccessFile(broken, "rw")) {
            // the placeholder a muxer leaves in the mdat header until the recording ends
            out.seek(16);
            out.writeInt(0);
        }

        Result result = repair(broken, audioFormat(), videoFormat());

        assertNull(result.error);
        MediaParser parser = new MediaParser();
        parser.parse(result.repaired);
        assertEquals(2, parser.getAudioInfo().frameCount);
        assertEquals(2, parser.getVideoInfo().frameCount);
    }

    @Test
    public void repairedFileIsRepairedAgainFromItsOwnTables() throws Exception {
        Result first = repair(writeBrokenRecording(AAC_1, IDR, AAC_2, P_FRAME), audioFormat(), videoFormat());
        File again = tmp.newFile("again.mp4");
        new File(first.repaired).renameTo(again);

        Result second = repair(again, audioFormat(), videoFormat());

        assertNull(second.error);
        MediaParser parser = new MediaParser();
        parser.parse(second.repaired);
        assertEquals(2, parser.getVideoInfo().frameCount);
        assertArrayEquals(IDR, readAt(new File(second.repaired), parser.getVideoInfo().samples.offsets[0], IDR.length));
    }

    @Test
    public void audioFormatWithoutCodecConfigFailsTheRepair() throws Exception {
        MediaFormat noCsd = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);

        Result result = repair(writeBrokenRecording(AAC_1, IDR), noCsd, videoFormat());

        assertNotNull(result.error);
        assertTrue(!new File(tmp.getRoot(), "repaired.mp4").exists());
    }

    @Test
    public void mdatWithNothingReadableFailsWithEmptyData() throws Exception {
        Result result = repair(writeBrokenRecording(), audioFormat(), videoFormat());

        assertNotNull(result.error);
        assertTrue(result.error.getMessage().contains("empty data"));
    }
}
