/*
 * Builds the rows of a settings screen and converts between stored recording parameters and the
 * text shown for them. populateSettings calls four section builders in a fixed order. Each builder
 * returns Item rows wired to listener objects that share one ItemActionHandler, and
 * populateSettings puts a header before each non-empty section, then indexes every row by kind.
 * The other static helpers come in pairs: one turns a stored value (encode level, resolution,
 * bitrate, frame rate, countdown) into display text or an option array, and the other maps a
 * user's choice back into MediaRecordParams. That choice is either an index into the same array or
 * the displayed string, so option lists and parse methods must stay in step. All persistent state
 * is read from and written to MediaRecordParams, AppSettings and the other settings holders; the
 * class keeps no fields of its own.
 */
package com.talrario.screen.recorder.main.settings;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.SparseArray;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.brush.BrushSettings;
import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.main.gallery.LocaleUtils;
import com.talrario.screen.recorder.main.gif.GifSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.FloatingWindowSettings;
import com.talrario.screen.recorder.main.recorder.permission.SystemUiCrashChecker;
import com.talrario.screen.recorder.main.settings.item.Item;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.media.ScreenRecorder2;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and no instance state, so every value shown or saved goes straight
 * through the settings holders it calls.
 */
public class SettingsBuilder {


    /** set show touches flag */
    public static void setRecordingFlag(boolean flag) {
        // This writes the show-touches flag in MediaRecordParams, whatever the method name says; the
        // Show Touches switch reads it back through isRecordingEnabled.
        MediaRecordParams.setShowTouches(flag);
    }

    /** is show touches enabled */
    public static boolean isRecordingEnabled() {
        return MediaRecordParams.isShowTouches();
    }

    /** set audio flag */
    static void setShowTouchFlag(boolean flag) {
        // This writes the audio-record flag in MediaRecordParams; isAudioRecordingAllowed reads the
        // same flag.
        MediaRecordParams.setAudioRecordEnabled(flag);
    }

    /** is need audio */
    static boolean isAudioRecordingAllowed() {
        return MediaRecordParams.isAudioRecordEnabled();
    }

    /** get watermark status */
    static String getWatermarkLabel(Context context) {
        // Turns the AppSettings watermark flag into one of two localized strings; the result is
        // the value text of the Recorded Video Watermark row.
        return AppSettings.isWatermarkEnabled()
                ? context.getString(R.string.durec_watermark_enabled)
                : context.getString(R.string.durec_watermark_disabled);
    }

    /** get shake to stop status */
    static String getShakeStopLabel(Context context) {
        // Maps the shake-to-stop flag to the same pair of enabled/disabled strings used by the
        // watermark label, giving the value text of the Shake Stop row.
        return AppSettings.isShakeStopEnabled()
                ? context.getString(R.string.durec_watermark_enabled)
                : context.getString(R.string.durec_watermark_disabled);
    }

    /**
     * get ytb channel
     */
    static String getYoutubeChannelUrl() {
        // Starts with a built-in channel URL, which is returned unchanged unless the pipe content
        // below yields a replacement.
        String url = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
        // Reads the data-pipe entry under key 9. A null or empty result skips parsing, so the
        // default URL stays.
        String content = DataPipeManager.getInstance().getPipeKey(9);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // getString throws JSONException when the "channel" key is missing, just as the
                // constructor does on malformed text. In both cases the assignment is never
                // reached and the default URL is kept.
                url = jsonObject.getString("channel");
            } catch (JSONException e) {
            }
        }
        return url;
    }

    /** support mode */
    static String[] getRecordModeNames() {
        // The array is parallel to ScreenRecorder2.supportedLevels: entry i describes level i of
        // that array. A level outside 0 to 2 shows as "Unknown".
        String[] retval = new String[ScreenRecorder2.supportedLevels.length];
        for (int i = 0; i < retval.length; i++) {
            // These are the long descriptions, not the short names. This matters because
            // setRecordModeByName can only parse the long form.
            retval[i] = getRecordModeDescription(ScreenRecorder2.supportedLevels[i]);
        }
        return retval;
    }

    /** Description */
    static String getCurrentRecordModeDescription() {
        // Gives the long description of the encode level currently stored in MediaRecordParams.
        return getRecordModeDescription(MediaRecordParams.getEncodeLevel());
    }

    /** get short */
    static String getCurrentRecordModeShortName() {
        // Gives the short name of the stored encode level; for example, level 1 yields "Stable".
        return getRecordModeShortName(MediaRecordParams.getEncodeLevel());
    }

    /** recorder mode */
    static void setRecordModeByName(String value) {
        // The string must match a description exactly. For example, "Stable (support pause)" gives
        // 1. The short name "Standard" matches nothing and gives -1, and that -1 is passed on to
        // setEncodeLevel unchanged.
        final int encodeLevel = parseRecordModeName(value);
        MediaRecordParams.setEncodeLevel(encodeLevel);
    }

    /** get record mode short string */
    static String getRecordModeShortName(int encodeLevel) {
        // Maps encode levels 0, 1 and 2 to short names. Any other value, including the -1 that
        // parseRecordModeName returns on no match, becomes "Unknown".
        if (0 == encodeLevel) {
            return "Standard";
        } else if (1 == encodeLevel) {
            return "Stable";
        } else if (2 == encodeLevel) {
            return "Basic";
        }
        return "Unknown";
    }

    /** recorder mode string */
    static String getRecordModeDescription(int encodeLevel) {
        // Uses the same level mapping as getRecordModeShortName but with longer text. These exact
        // strings are what parseRecordModeName compares against, so editing one side without the
        // other breaks the round trip.
        if (0 == encodeLevel) {
            return "Standard (support pause and orientation-adaptable)";
        } else if (1 == encodeLevel) {
            return "Stable (support pause)";
        } else if (2 == encodeLevel) {
            return "Basic";
        }
        return "Unknown";
    }

    /** recorder mode */
    static int parseRecordModeName(String value) {
        // Inverse of getRecordModeDescription using exact, case-sensitive equals. A null value
        // matches nothing and returns -1. "Basic" is both the short and long name of level 2, so
        // it is the only short name that parses.
        if ("Standard (support pause and orientation-adaptable)".equals(value))
            return 0;
        else if ("Stable (support pause)".equals(value))
            return 1;
        else if ("Basic".equals(value))
            return 2;
        return -1;
    }

    /**
     * Unlike the description methods, this label uses localized resources and has only two
     * outcomes.
     */
    static String getRecordModeLabel(Context context) {
        String mode = context.getString(R.string.durec_setting_record_mode_standard);
        String basic = context.getString(R.string.durec_setting_record_mode_basic);
        final int encodeLevel = MediaRecordParams.getEncodeLevel();
        // The combined test reduces to encodeLevel == 2, so only level 2 shows the basic label.
        // Levels 0 and 1, and any other value such as -1, keep the standard label.
        if (0 != encodeLevel &&
                2 == encodeLevel) {
            mode = basic;
        }
        return mode;
    }

    /** 102 is landscape, 103 is portrait, anything else is auto */
    static String getOrientationLabel(Context context) {
        // The automatic label is the default; it is replaced only on an exact match of one of the
        // two orientation codes.
        final int orientation = MediaRecordParams.getOrientationMode();
        String retval = context.getString(R.string.durec_auto);
        if (102 == orientation) {
            retval = context.getString(R.string.landscape);
        } else if (103 == orientation) {
            retval = context.getString(R.string.portrait);
        }
        return retval;
    }

    static void populateSettings(Context context, List<Item> models, SparseArray<Item> modelsMap, ItemActionHandler handler) {
        // Strings and the builders' lookups use the application context, so Items and
        // CameraWindowManager.getInstance receive that context rather than an Activity's.
        final Context app = context.getApplicationContext();
        // video
        List<Item> videos = buildVideoSettings(app, handler);
        // A header row is added only when its section has rows. With the builders as shown, every
        // section adds at least one row, so all four headers appear.
        if (videos.size() > 0) {
            Item item = Item.create(R.id.setting_item_videosettings)
                    .setTitle(app.getString(R.string.durec_video_settings));
            // Rows are appended to the caller's list without clearing it. Calling this twice on
            // the same list would duplicate every section.
            models.add(item);
            models.addAll(videos);
        }
        // controller
        List<Item> ctrls = buildControlSettings(app, handler);
        if (ctrls.size() > 0) {
            Item item = Item.create(R.id.setting_item_controlsettings)
                    .setTitle(app.getString(R.string.durec_control_settings));
            models.add(item);
            models.addAll(ctrls);
        }
        // tools
        List<Item> tools = buildToolSettings(app, handler);
        if (tools.size() > 0) {
            Item item = Item.create(R.id.setting_item_recordtools)
                    .setTitle(app.getString(R.string.durec_record_tools));
            models.add(item);
            models.addAll(tools);
        }
        // others
        List<Item> others = buildOtherSettings(app, handler);
        if (others.size() > 0) {
            Item item = Item.create(R.id.setting_item_others)
                    .setTitle(app.getString(R.string.durec_common_others));
            models.add(item);
            models.addAll(others);
        }
        // items map
        for (Item item : models) {
            // Indexes the whole list, including anything the caller put there before.
            // SparseArray.put replaces an existing key, so if two rows share a kind the later one
            // wins in the map, while both stay in the list.
            modelsMap.put(item.kind, item);
        }
    }

    /**
     * Each row's value or checked state is read from the stored settings when this runs, so the
     * rows show the current settings as of the build.
     */
    static List<Item> buildVideoSettings(Context context, ItemActionHandler handler) {
        List<Item> models = new ArrayList<>();
        // Resolution
        models.add(
                Item.createSwitch(R.id.setting_item_resolution)
                .setIcon(R.drawable.durec_settings_resolution_selector)
                .setLabel(context.getString(R.string.durec_setting_resolution))
                .setValue(getDefaultResolution())
                .setClickListener(new ResolutionClickListener(handler))
        );
        // Bitrate
        models.add(
                Item.createSwitch(R.id.setting_item_bitrate)
                .setIcon(R.drawable.durec_settings_bitrate_selector)
                .setLabel(context.getString(R.string.durec_setting_bitrate))
                .setSubtitle(context.getString(R.string.durec_setting_item_bitrate_subtitle))
                .setValue(getBitrateLabel(context))
                .setClickListener(new BitrateClickListener(handler))
        );
        // Frame Rate
        models.add(
                Item.createSwitch(R.id.setting_item_framerate)
                .setIcon(R.drawable.durec_settings_framerate_selector)
                .setLabel(context.getString(R.string.durec_setting_framerate))
                .setSubtitle(context.getString(R.string.durec_setting_item_framerate_subtitle))
                .setValue(getFrameRateLabel(context))
                .setClickListener(new FrameRateClickListener(handler))
        );
        // Orientation
        models.add(
                Item.createSwitch(R.id.setting_item_record_orientation)
                .setIcon(R.drawable.durec_settings_record_video_orientation_selector)
                .setLabel(context.getString(R.string.durec_video_orientation))
                .setValue(getOrientationLabel(context))
                .setClickListener(new RecordOrientationClickListener(handler))
        );
        // Audio
        models.add(
                Item.createSwitch(R.id.setting_item_audioon)
                .setIcon(R.drawable.durec_settings_mic_selector)
                .setHasSwitch(true)
                .setChecked(isAudioRecordingAllowed())
                .setLabel(context.getString(R.string.durec_setting_record_audio))
                .setSubtitle(context.getString(R.string.durec_internal_audio_recording_not_allow))
                .setClickListener(new AudioSwitchListener(handler))
        );
        // Video Location
        models.add(
                Item.createSwitch(R.id.setting_item_videolocation)
                .setIcon(R.drawable.durec_settings_location_selector)
                .setLabel(context.getString(R.string.durec_setting_video_location))
                .setSubtitle(context.getString(R.string.settings_video_path))
                .setValue(context.getString(R.string.durec_video_resolution_standard))
                .setClickListener(new VideoLocationClickListener(handler))
        );
        // Invert Color
        boolean sysCrash = SystemUiCrashChecker.isSystemUiCheckNeeded(context);
        // sysCrash is read once and decides two things together. When the repair row is added
        // below, the Invert Color row hides its arrow; when it is absent, the arrow shows.
        models.add(
                Item.createSwitch(R.id.setting_item_invertcolor)
                .setIcon(R.drawable.durec_settings_invert_color_selector)
                .setHasSwitch(true)
                .setChecked(MediaRecordParams.isVideoSrbEnabled())
                .setLabel(context.getString(R.string.durec_settings_invert_color))
                .setSubtitle(context.getString(R.string.durec_settings_invert_color_subtitle))
                .setShowArrow(!sysCrash)
                .setClickListener(new InvertColorListener(handler))
        );
        // System UI Crash
        if (sysCrash) {
            // Added only when SystemUiCrashChecker reports the check is needed, so the section
            // size and the map contents depend on the device state at build time.
            models.add(
                    Item.createSwitch(R.id.setting_item_sysuicrash)
                    .setIcon(R.drawable.durec_settings_repair_system_ui_crash_selector)
                    .setLabel(context.getString(R.string.durec_repair_system_ui_crash))
                    .setSubtitle(context.getString(R.string.durec_allow_repair_system_ui_crash_prompt))
                    .setShowArrow(true)
                    .setClickListener(new SysUiCrashClickListener(handler))
            );
        }
        // Returns seven rows, or eight when the System UI repair row is included.
        return models;
    }

    static List<Item> buildControlSettings(Context context, ItemActionHandler handler) {
        // Several switches here show the negation of their stored flag. A listener that writes the
        // checked state back must negate it again to keep the stored meaning.
        List<Item> models = new ArrayList<>();
        // Record Mode
        models.add(
                Item.createSwitch(R.id.setting_item_recordmode)
                .setIcon(R.drawable.durec_settings_record_mode_selector)
                .setLabel(context.getString(R.string.durec_setting_record_mode))
                .setValue(getRecordModeLabel(context))
                .setClickListener(new RecordModeClickListener(handler))
        );
        // Hide Float Window when Recording
        models.add(
                Item.createSwitch(R.id.setting_item_hidefloatwhenrec)
                .setIcon(R.drawable.durec_settings_record_selector)
                .setHasSwitch(true)
                .setChecked(!AppSettings.isHideFloatWhenRecording())
                .setLabel(context.getString(R.string.durec_setting_record_float_switch))
                .setSubtitle(context.getString(R.string.durec_setting_item_record_float_subtitle))
                .setClickListener(new LiveSwitchListener(handler))
                .setClickListener(new NoOpClickListener(handler))
        );
        // Shake Stop Recording
        models.add(
                Item.createSwitch(R.id.setting_item_shakestop)
                .setIcon(R.drawable.durec_settings_shake_selector)
                .setLabel(context.getString(R.string.durec_setting_shake_to_stop))
                .setValue(getShakeStopLabel(context))
                .setClickListener(new ShakeStopClickListener(handler))
        );
        // Only Close Floating Window
        models.add(
                Item.createSwitch(R.id.setting_item_onlyclosefloat)
                .setIcon(R.drawable.durec_settings_only_close_floating_window_selector)
                .setHasSwitch(true)
                .setChecked(AppSettings.isOnlyCloseFloatWindow())
                .setLabel(context.getString(R.string.durec_setting_item_no_close_app_title))
                .setSubtitle(context.getString(R.string.durec_setting_item_no_close_app_subtitle))
                .setClickListener(new CloseFloatListener(handler))
        );
        // Screenshot Notification
        models.add(
                Item.createSwitch(R.id.setting_item_screenshotnotnoti)
                .setIcon(R.drawable.durec_settings_screenshot_notify_selector)
                .setHasSwitch(true)
                .setChecked(!AppSettings.isScreenshotNotificationEnabled())
                .setLabel(context.getString(R.string.durec_disable_notification_after_screen_shot))
                .setClickListener(new ScreenshotNotiSwitchListener(handler))
        );
        // Countdown
        models.add(
                Item.createSwitch(R.id.setting_item_countdown)
                .setIcon(R.drawable.durec_settings_countdown_selector)
                .setLabel(context.getString(R.string.durec_setting_countdown))
                .setSubtitle(context.getString(R.string.durec_setting_item_countdown_subtitle))
                .setValue(getCountdownLabel(context))
                .setClickListener(new CountdownClickListener(handler))
        );
        // Hide Home Recording
        models.add(
                Item.createSwitch(R.id.setting_item_homerec)
                .setIcon(R.drawable.durec_settings_hide_homerec_selector)
                .setHasSwitch(true)
                .setChecked(!AppSettings.isHomeRecordButtonEnabled())
                .setLabel(context.getString(R.string.durec_setting_hide_homepage_recording_button))
                .setClickListener(new HomeRecSwitchListener(handler))
        );
        // Not Stop on Screen Off
        models.add(
                Item.createSwitch(R.id.setting_item_srceenoffcontinue)
                .setIcon(R.drawable.durec_settings_screenoff_continue_selector)
                .setHasSwitch(true)
                .setChecked(MediaRecordParams.isPrwso())
                .setLabel(context.getString(R.string.durec_not_stop_record_when_screen_off))
                .setClickListener(new ScreenOffContinueListener(handler))
        );
        // Pause Recording when Incoming Call
        models.add(
                Item.createSwitch(R.id.setting_item_callerPauseRecording)
                .setIcon(R.drawable.durec_settings_caller_pause_selector)
                .setHasSwitch(true)
                .setChecked(MediaRecordParams.isCprgEnabled())
                .setLabel(context.getString(R.string.durec_pause_record_when_incoming_call))
                .setShowArrow(true)
                .setClickListener(new CallerPauseListener(handler))
        );
        // Returns the nine control rows in display order.
        return models;
    }

    static List<Item> buildToolSettings(Context context, ItemActionHandler handler) {
        // Most switch rows here carry both a click listener and a separate check listener, so
        // tapping the row and toggling the switch can be handled differently.
        List<Item> models = new ArrayList<>();
        // Screenshot
        models.add(
                Item.createSwitch(R.id.setting_item_screenshot)
                .setIcon(R.drawable.durec_settings_screenshot_selector)
                .setHasSwitch(true)
                .setChecked(FloatingWindowSettings.isEnabled())
                .setLabel(context.getString(R.string.durec_common_screenshot))
                .setClickListener(new ScreenshotListener(handler))
                .setCheckListener(new ScreenshotCheckListener(handler))
        );
        // Camera
        models.add(
                Item.createSwitch(R.id.setting_item_camera)
                .setIcon(R.drawable.durec_camera_selector)
                .setHasSwitch(true)
                .setChecked(CameraWindowManager.getInstance(context).isShowing())
                .setLabel(context.getString(R.string.durec_guide_camera))
                .setClickListener(new CameraSwitchChangeListener(handler))
                .setCheckListener(new CameraSwitchListener(handler))
        );
        // Drawing Board
        models.add(
                Item.createSwitch(R.id.setting_item_brush)
                .setIcon(R.drawable.durec_settings_brush_selector)
                .setHasSwitch(true)
                .setChecked(BrushSettings.isEnabled())
                .setLabel(context.getString(R.string.durec_settings_brush))
                .setSubtitle(context.getString(R.string.durec_settings_brush_subtitle))
                .setClickListener(new BrushSwitchListener(handler))
                .setCheckListener(new BrushCheckValidator(handler))
        );
        // GIF Recorder
        models.add(
                Item.createSwitch(R.id.setting_item_gifrec)
                .setIcon(R.drawable.durec_settings_gifrecord_selector)
                .setHasSwitch(true)
                .setChecked(GifSettings.isEnabled())
                .setLabel(context.getString(R.string.durec_gif_recorder))
                .setClickListener(new GifRecSwitchListener(handler))
                .setCheckListener(new GifRecCheckListener(handler))
        );
        // Show Touches
        models.add(
                Item.createSwitch(R.id.setting_item_showtouch)
                .setIcon(R.drawable.durec_settings_showtouch_selector)
                .setHasSwitch(true)
                .setChecked(isRecordingEnabled())
                .setLabel(context.getString(R.string.durec_setting_show_touches))
                .setClickListener(new ShowTouchSwitchListener(handler))
        );
        // Recorded Video Watermark
        models.add(
                Item.createSwitch(R.id.setting_item_watermark)
                .setIcon(R.drawable.durec_settings_watermark_selector)
                .setLabel(context.getString(R.string.durec_watermark))
                .setSubtitle(context.getString(R.string.durec_setting_watermark_msg))
                .setValue(getWatermarkLabel(context))
                .setClickListener(new WatermarkClickListener(handler))
        );
        // Record Watermark
        models.add(
                Item.createSwitch(R.id.setting_item_watermark_record)
                .setIcon(R.drawable.durec_settings_per_record_watermark_selector)
                .setLabel(context.getString(R.string.durec_personalized_record_watermark))
                .setHighlighted(true)
                .setClickListener(new WatermarkRecordClickListener(handler))
        );
        // Live Watermark
        models.add(
                Item.createSwitch(R.id.setting_item_watermark_live)
                .setIcon(R.drawable.durec_settings_per_live_watermark_selector)
                .setLabel(context.getString(R.string.durec_personalized_live_watermark))
                .setHighlighted(true)
                .setShowArrow(true)
                .setClickListener(new LiveWatermarkClickListener(handler))
        );
        // The Camera switch reflects whether the camera window is showing now, not a stored
        // preference, so its state follows the live window at build time.
        return models;
    }

    static List<Item> buildOtherSettings(Context context, ItemActionHandler handler) {
        // Some Items below are built and configured but never added to models, so they have no row
        // and no entry in the kind map filled by populateSettings.
        List<Item> models = new ArrayList<>();
        // Create Video Editor Shortcut
        models.add(
                Item.createSwitch(R.id.setting_item_editshortcut)
                .setIcon(R.drawable.durec_setting_item_video_edit_shortcut_selector)
                .setLabel(context.getString(R.string.durec_setting_create_video_editor_shortcut))
                .setClickListener(new EditShortcutClickListener(handler))
        );
        // Create Screen Videos Shortcut (built but not listed)
        Item.createSwitch(R.id.setting_item_feedshortcut)
                .setIcon(R.drawable.durec_setting_item_feed_shortcut_selector)
                .setLabel(context.getString(R.string.durec_setting_create_screen_videos_shortcut, context.getString(R.string.durec_screen_vids)))
                .setClickListener(new FeedShortcutClickListener(handler));
        // Language
        models.add(
                Item.createSwitch(R.id.setting_item_language)
                .setIcon(R.drawable.durec_setting_item_language_selector)
                .setLabel(context.getString(R.string.durec_languages))
                .setValue(LocaleUtils.getCurrentLanguageName())
                .setClickListener(new LanguageClickListener(handler))
        );
        // Update Version (built but not listed)
        Item.createButton(R.id.setting_item_update)
                .setIcon(R.drawable.durec_settings_update_selector)
                .setLabel(context.getString(R.string.durec_update_version))
                .setSubtitle("1.0")
                .setHasSwitch(AppSettings.isUpdateAvailable())
                .setClickListener(new UpdateClickListener(handler));
        // FAQ (built but not listed)
        Item.createSwitch(R.id.setting_item_faq)
                .setIcon(R.drawable.durec_settings_faq_selector)
                .setLabel(context.getString(R.string.durec_FAQ))
                .setClickListener(new FaqClickListener(handler));
        // Feedback
        models.add(
                Item.createSwitch(R.id.setting_item_feedback)
                .setIcon(R.drawable.durec_settings_feedback_selector)
                .setLabel(context.getString(R.string.durec_feedback))
                .setClickListener(new FeedbackClickListener(handler))
        );
        // Rate Us
        models.add(
                Item.createSwitch(R.id.setting_item_rateus)
                .setIcon(R.drawable.durec_settings_rate_us_selector)
                .setLabel(context.getString(R.string.durec_setting_item_rate_us))
                .setClickListener(new RateUsClickListener(handler))
                .setSubtitle(AppSettings.shouldShowRateUsSubtitle() ? context.getString(R.string.durec_setting_item_rate_us_subtitle) : null)
        );
        // YouTube Channel (built but not listed)
        Item.createSwitch(R.id.setting_item_youtubetunnel)
                .setIcon(R.drawable.durec_settings_youtube_channel_selector)
                .setLabel(context.getString(R.string.durec_subscribe_youtube_channel))
                .setClickListener(new YoutubeChannelClickListener(handler));
        // Praise Facebook
        models.add(
                Item.createSwitch(R.id.setting_item_praisefacebook)
                .setIcon(R.drawable.durec_settings_facebook_selector)
                .setLabel(context.getString(R.string.durec_follow_ours_facebook))
                .setClickListener(new PraiseFacebookClickListener(handler))
        );
        // Share
        models.add(
                Item.createSwitch(R.id.setting_item_share)
                .setIcon(R.drawable.durec_settings_share_app_selector)
                .setLabel(context.getString(R.string.durec_setting_item_share_app_subtitle, context.getString(R.string.app_name)))
                .setClickListener(new ShareClickListener(handler))
        );
        // About
        models.add(
                Item.createSwitch(R.id.setting_item_about)
                .setIcon(R.drawable.durec_settings_about_selector)
                .setLabel(context.getString(R.string.durec_menu_about))
                .setShowArrow(true)
                .setClickListener(new AboutClickListener(handler))
        );
        // Returns only the rows passed to models.add. The language value comes from LocaleUtils at
        // build time, and the Rate Us subtitle is null when AppSettings says not to show it.
        return models;
    }

    // Resolution
    static String[] getResolutionNames() {
        // Option labels use the second element of each pair. For example, a pair of (1920, 1080)
        // becomes "1080p". The array order matches getResolutions, so a picked index maps straight
        // back in setResolutionIndex.
        List<Pair<Integer, Integer>> pairs = MediaRecordParams.getResolutions();
        String[] resolutions = new String[pairs.size()];
        for (int i = 0; i < resolutions.length; i++) {
            resolutions[i] = pairs.get(i).second + "p";
        }
        return resolutions;
    }

    static String getDefaultResolution() {
        // The stored resolution takes priority. The current video resolution is used only when
        // nothing is stored, and an empty string is returned when both are null.
        Pair<Integer, Integer> pair = MediaRecordParams.getStoredVideoResolution();
        if (pair == null) {
            pair = MediaRecordParams.getVideoResolution();
        }
        // Uses the smaller side, so (1920, 1080) and (1080, 1920) both show "1080p". The option
        // list labels by the second element instead, so those two methods agree only when second
        // is the smaller value.
        return pair != null ? Math.min(pair.first, pair.second) + "p" : "";
    }

    /**
     * The index must come from the array returned by getResolutionNames over the same list.
     * List.get throws IndexOutOfBoundsException for an index outside 0 to size-1.
     */
    static void setResolutionIndex(int index) {
        List<Pair<Integer, Integer>> pairs = MediaRecordParams.getResolutions();
        // The selected pair is first stored as the video resolution, then handed to
        // applyAutoParams so the remaining parameters follow it.
        Pair<Integer, Integer> pair = pairs.get(index);
        // Save resolution
        MediaRecordParams.setVideoResolution(pair);
        // Set other params
        MediaRecordParams.applyAutoParams(pair);
    }

    // Bitrate
    static String[] getBitrateNames(Context context) {
        // Each label is formatted from the bitrate at the same position, keeping indices aligned
        // with setBitrateIndex.
        List<Integer> bitrates = MediaRecordParams.getBitrates();
        String[] items = new String[bitrates.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = formatBitrate(context, bitrates.get(i));
        }
        return items;
    }

    static void setBitrateIndex(int index) {
        // Stores the bitrate at the chosen position in the same list getBitrateNames read; an
        // out-of-range index throws from List.get.
        MediaRecordParams.setVideoBitrate(MediaRecordParams.getBitrates().get(index));
    }

    static String getBitrateLabel(Context context) {
        // Shows the stored bitrate. A stored 0 appears as the auto/recommended text.
        return formatBitrate(context, MediaRecordParams.getStoredVideoBitrate());
    }

    static String formatBitrate(Context context, int bitrate) {
        // Zero means automatic and shows the localized auto/recommended string instead of a
        // number.
        if (bitrate == 0) {
            return context.getString(R.string.durec_auto_recommend);
        }
        // Whole megabits use integer division and fractions use float division. For example,
        // 8000000 gives "8 Mbps", and 2500000 gives 2.5f, which shows as "2.5 Mbps".
        return bitrate % 1000000 == 0 ? (bitrate / 1000000) + " Mbps" : (bitrate / 1000000f) + " Mbps";
    }

    // Framerate
    static String[] getFrameRateNames(Context context) {
        // Labels follow the order of getFrameRates, so the chosen index maps back in
        // setFrameRateIndex.
        List<Integer> frameRates = MediaRecordParams.getFrameRates();
        String[] items = new String[frameRates.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = formatFrameRate(context, frameRates.get(i));
        }
        return items;
    }

    static String getFrameRateLabel(Context context) {
        // Shows the stored frame rate; 0 appears as the auto/recommended text.
        return formatFrameRate(context, MediaRecordParams.getStoredVideoFrameRate());
    }

    static void setFrameRateIndex(int index) {
        // Stores the frame rate at the chosen position in the same list; the index must be within
        // that list's bounds.
        MediaRecordParams.setVideoFrameRate(MediaRecordParams.getFrameRates().get(index));
    }

    static String formatFrameRate(Context context, int framerate) {
        // Zero means automatic. Any other value is shown as the number plus " FPS", so 30 gives
        // "30 FPS".
        if (framerate == 0) {
            return context.getString(R.string.durec_auto_recommend);
        }
        return framerate + " FPS";
    }

    // Language
    static String[] getLanguageNames() {
        // Takes the first column of each LocaleUtils.LANGUAGES row, so option i corresponds to row
        // i of that table.
        String[] languages = new String[LocaleUtils.LANGUAGES.length];
        for (int i = 0; i < languages.length; i++) {
            languages[i] = LocaleUtils.LANGUAGES[i][0];
        }
        return languages;
    }

    // Countdown
    static int parseCountdown(Context context, String label) {
        int second = 0;
        // A null label, or one containing the first countdown array entry (the text
        // formatCountdown uses for zero), leaves the result at 0.
        if (label != null && !label.contains(context.getResources().getStringArray(R.array.durec_countdown)[0])) {
            try {
                // Removes every "s" before parsing, so "3s" gives 3. Text that still is not an
                // integer throws NumberFormatException, which is caught, so the result stays 0.
                second = Integer.parseInt(label.replace("s", ""));
            } catch (NumberFormatException e) {
            }
        }
        // Logs the parsed number under the "settingdh" tag on every call, including the 0
        // fallback.
        Logger.info("settingdh", " countdown:" + second);
        return second;
    }

    static String getCountdownLabel(Context context) {
        // Shows the stored countdown; 0 seconds appears as the first entry of the countdown array.
        return formatCountdown(context, MediaRecordParams.getRecordCountdown());
    }

    static void setCountdownFromLabel(Context context, String value) {
        // Parses the label shown by formatCountdown back into seconds and stores it. Any label
        // that cannot be parsed stores 0.
        MediaRecordParams.setRecordCountdown(parseCountdown(context, value));
    }

    static String formatCountdown(Context context, int seconds) {
        if (seconds == 0) {
            // Zero uses the first countdown array entry, which parseCountdown recognizes as zero.
            // Other values become the number plus "s", so 5 gives "5s", and parseCountdown turns
            // that back into 5.
            return context.getResources().getStringArray(R.array.durec_countdown)[0];
        }
        return seconds + "s";
    }

}
