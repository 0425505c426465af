package com.talrario.screen.recorder.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.DeviceSpaceUtils;
import com.talrario.screen.recorder.main.gallery.StoragePaths;
import com.talrario.screen.recorder.main.gif.GifSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.FloatingWindowSettings;
import com.talrario.screen.recorder.main.settings.item.Item;
import com.talrario.screen.recorder.main.settings.item.SwitchItem;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = SettingsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private SwitchItem item(int id) {
        for (Item item : fragment.items) {
            if (item.kind == id) {
                return (SwitchItem) item;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private View row(int id) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list.findViewHolderForAdapterPosition(fragment.items.indexOf(item(id))).itemView;
    }

    /** Taps the row, then the option at position in the dialog it opens. */
    private void choose(int id, int position) {
        row(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(position).performClick();
        idle();
    }

    @Test
    public void listShowsTheRowsWithTheStoredValues() {
        View countdown = row(R.id.setting_item_countdown);

        assertEquals(fragment.items.size(), ((RecyclerView) fragment.getView().findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals("Countdown", ((TextView) countdown.findViewById(R.id.setting_item_title)).getText().toString());
        assertEquals("3s", ((TextView) countdown.findViewById(R.id.setting_item_summary)).getText().toString());
    }

    @Test
    public void resolutionQualityAndFrameRateChoicesAreStoredForTheRecorder() {
        choose(R.id.setting_item_resolution, 1);
        choose(R.id.setting_item_bitrate, 1);
        choose(R.id.setting_item_framerate, 1);

        Pair<Integer, Integer> chosen = MediaRecordParams.getResolutions().get(1);
        Pair<Integer, Integer> stored = MediaRecordParams.getStoredVideoResolution();
        assertEquals(Math.min(chosen.first, chosen.second), Math.min(stored.first, stored.second));
        assertEquals(SettingsBuilder.getResolutionNames()[1], item(R.id.setting_item_resolution).hint);
        assertEquals((int) MediaRecordParams.getBitrates().get(1), MediaRecordParams.getStoredVideoBitrate());
        assertEquals((int) MediaRecordParams.getFrameRates().get(1), MediaRecordParams.getStoredVideoFrameRate());
    }

    @Test
    public void orientationChoiceSetsTheRecordOrientation() {
        choose(R.id.setting_item_record_orientation, 2);
        assertEquals(103, MediaRecordParams.getOrientationMode());
        assertEquals(fragment.getString(R.string.portrait), item(R.id.setting_item_record_orientation).hint);

        choose(R.id.setting_item_record_orientation, 0);
        assertEquals(100, MediaRecordParams.getOrientationMode());
    }

    @Test
    public void countdownLabelIsStoredAsSecondsAndNoneAsZero() {
        choose(R.id.setting_item_countdown, 3);
        assertEquals(10, MediaRecordParams.getRecordCountdown());

        choose(R.id.setting_item_countdown, 0);
        assertEquals(0, MediaRecordParams.getRecordCountdown());
        assertEquals("None", SettingsBuilder.getCountdownLabel(fragment.getContext()));
    }

    @Test
    public void audioRowTogglesAudioRecording() {
        assertTrue(MediaRecordParams.isAudioRecordEnabled());

        row(R.id.setting_item_audioon).performClick();

        assertFalse(MediaRecordParams.isAudioRecordEnabled());
        assertFalse(item(R.id.setting_item_audioon).toggled);
    }

    @Test
    public void storageChoiceIsSavedAndShownOnTheRow() throws Exception {
        AppSettings.setSaveLocation(1);

        choose(R.id.setting_item_videolocation, 0);

        assertEquals(0, AppSettings.getVideoLocation());
        String hint = item(R.id.setting_item_videolocation).hint;
        assertTrue(hint.startsWith("Internal storage"));
        // The time left is the free space at the video bitrate, plus 128 kbit/s when audio is on.
        Matcher left = Pattern.compile("about (\\d+):(\\d\\d):(\\d\\d) of recording left").matcher(hint);
        assertTrue(hint, left.find());
        long seconds = Long.parseLong(left.group(1)) * 3600 + Long.parseLong(left.group(2)) * 60 + Long.parseLong(left.group(3));
        long freeBits = DeviceSpaceUtils.getUsableSpaceAt(StoragePaths.getInternalRoot()) * 8;
        int bitrate = MediaRecordParams.getVideoBitrate();
        assertTrue(hint, seconds >= freeBits / (bitrate + 128000) * 99 / 100 && seconds <= freeBits / bitrate * 101 / 100);
    }

    @Test
    public void shakeDialogSwitchTurnsShakeToStopOn() {
        row(R.id.setting_item_shakestop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.shake_switch_layout).performClick();

        assertTrue(AppSettings.isShakeEnabled());
        assertTrue(dialog.findViewById(R.id.shake_seekbar).isEnabled());
    }

    @Test
    public void gifRecorderSwitchAndGifDialogAreStored() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        row(R.id.setting_item_gifrec).performClick();
        assertTrue(GifSettings.isEnabled());

        fragment.handleItemClick(R.id.setting_item_gifconfig);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar delay = dialog.findViewById(R.id.gif_delay_seekbar);
        SeekBar quality = dialog.findViewById(R.id.gif_quality_seekbar);
        delay.setProgress(150);
        shadowOf(delay).getOnSeekBarChangeListener().onStopTrackingTouch(delay);
        quality.setProgress(7);
        shadowOf(quality).getOnSeekBarChangeListener().onStopTrackingTouch(quality);
        idle();

        assertEquals(250, GifSettings.getDelay());
        assertEquals(12, GifSettings.getQuality());
        assertEquals("250", ((TextView) dialog.findViewById(R.id.gif_delay_seekbar_value)).getText().toString());
    }

    @Test
    public void gifDialogKeepsTheStoredValuesWhenABarIsTouchedWithoutAMove() {
        GifSettings.setDelay(300);
        GifSettings.setQuality(10);
        fragment.handleItemClick(R.id.setting_item_gifconfig);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar delay = dialog.findViewById(R.id.gif_delay_seekbar);
        SeekBar quality = dialog.findViewById(R.id.gif_quality_seekbar);
        shadowOf(delay).getOnSeekBarChangeListener().onStopTrackingTouch(delay);
        shadowOf(quality).getOnSeekBarChangeListener().onStopTrackingTouch(quality);
        idle();

        assertEquals(300, GifSettings.getDelay());
        assertEquals(10, GifSettings.getQuality());
    }

    @Test
    public void screenshotSwitchOpensTheOverlayPermissionPageOnlyWhenItIsMissing() {
        row(R.id.setting_item_screenshot).performClick();
        idle();
        assertEquals(com.talrario.screen.recorder.main.recorder.permission.DrawOverlayPermissionActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(FloatingWindowSettings.isEnabled());

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        row(R.id.setting_item_screenshot).performClick();
        idle();
        assertTrue(FloatingWindowSettings.isEnabled());
    }
}
