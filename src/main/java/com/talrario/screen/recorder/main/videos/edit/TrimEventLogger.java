/*
 * Sends analytics for the video edit screen through AnalyticsReporter, all under the fixed
 * category "trim_details". Each method calls getInstance and then makes one static report. Most
 * methods report an action name with an optional label, trackSaveSuccess and trackSaveFailure use
 * the flagged variant with true, and trackSaveTime, trackSubtitleLength and trackSpeedLength send
 * a numeric value. The class keeps no state, so its methods can be called in any order;
 * TrimCallback and TrimTaskLauncher use the save events.
 */
package com.talrario.screen.recorder.main.videos.edit;

import com.talrario.screen.recorder.report.AnalyticsReporter;

public class TrimEventLogger {
    /**
     * Category passed first to every report in this class; the remaining constants are the action
     * names that go second.
     */
    private static final String KEY_TRIM_DETAILS_PAGE = "trim_details";
    /**
     * Action for the slider sent by trackSlider; slider_click further down is a separate action.
     */
    private static final String KEY_TRIM_SLIDER = "slider";
    private static final String KEY_TRIM_CANCEL = "trim_cancel";
    private static final String KEY_PREVIEW_VIDEO = "preview_video";
    private static final String KEY_SAVE_VIDEO = "save_video";
    private static final String KEY_SAVE_VIDEO_CANCEL = "save_video_cancel";
    private static final String KEY_SAVE_VIDEO_SUC = "save_video_suc";
    private static final String KEY_SAVE_VIDEO_FAIL = "save_video_fail";
    /**
     * Action for save durations: the outcome travels as the label and the milliseconds as the
     * value, see trackSaveTime.
     */
    private static final String KEY_TRIM_SAVE_TIME = "trim_save_time";
    private static final String KEY_ADD_MUSIC = "add_music";
    private static final String KEY_MUSIC_MOVE = "music_move";
    private static final String KEY_VOLUME_MOVE = "volume_move";
    private static final String KEY_VOLUME_SAVE = "volume_save";
    private static final String KEY_VOLUME_PREVIEW = "volume_preview";
    private static final String KEY_LOOP_MUSIC = "loop_music";
    private static final String KEY_MUSIC_PREVIEW = "music_preview";
    private static final String KEY_MUSIC_DELETE = "music_delete";
    private static final String KEY_IMAGE_RECOMMEND_CLICK = "image_recommend_click";
    private static final String KEY_IMAGE_LOCAL_ADD = "image_local_add";
    private static final String KEY_IMAGE_ADJUST_OK = "image_adjust_ok";
    private static final String KEY_BG_IMAGE_DELETE = "bg_image_delete";
    private static final String KEY_ADD_SUBTITLE = "add_subtitle";
    private static final String KEY_SUBTITLE_OK = "subtitle_ok";
    private static final String KEY_SUBTITLE_TIME = "subtitle_time";
    /**
     * Shared by trackSubtitleEdit and trackSubtitleChange, which tell themselves apart only by the
     * label edit or subtitle.
     */
    private static final String KEY_SUBTITLE_CHANGE = "subtitle_change";
    private static final String KEY_SUBTITLE_SLIDER = "subtitle_slider";
    private static final String KEY_SUBTITLE_DELETE = "subtitle_delete";
    private static final String KEY_SUBTITLE_ADJUST = "subtitle_adjust";
    private static final String KEY_SUBTITLE_COLOR = "subtitle_color";
    private static final String KEY_SUBTITLE_MOVE = "subtitle_move";
    private static final String KEY_SUBTITLE_NUMBER = "subtitle_number";
    /**
     * Sent through reportValueEvent with end minus start as the value; KEY_SPEED_LENGTH works the
     * same way.
     */
    private static final String KEY_SUBTITLE_LENGTH = "subtitle_length";
    private static final String KEY_VIDEO_SLIDE = "video_slide";
    private static final String KEY_ROTATE_CLICK = "rotate_click";
    private static final String KEY_WATERMARK_DELETE = "watermark_delete";
    private static final String KEY_MUSIC_VIDEO_SLIDER = "music_video_slider";
    private static final String KEY_MUSIC_VIDEO_NUMBER = "music_video_number";
    private static final String KEY_CROP_ADJUST = "crop_adjust";
    private static final String KEY_CROP_MOVE = "crop_move";
    private static final String KEY_SLIDER_CLICK = "slider_click";
    private static final String KEY_GIF_SLIDER = "gif_slider";
    private static final String KEY_GIF_SLIDER_CLICK = "gif_slider_click";
    private static final String KEY_SAVE_GIF_CANCEL = "save_gif_cancel";
    private static final String KEY_SAVE_GIF_SUC = "save_gif_suc";
    private static final String KEY_FULL_PLAYER = "full_player";
    private static final String KEY_CONFIRM_VIDEO = "confirm_video";
    private static final String KEY_EDIT_PAGE = "edit_page";
    private static final String KEY_INTROOUTRO_EDIT = "introoutro_edit";
    private static final String KEY_INTROOUTRO_DELETE = "introoutro_delete";
    private static final String KEY_INTRO_TAB_SHOW = "intro_tab_show";
    private static final String KEY_OUTRO_TAB_SHOW = "outro_tab_show";
    private static final String KEY_INTROOUTRO_LOCAL_ADD = "introoutro_local_add";
    private static final String KEY_INTROOUTRO_ADJUST_OK = "introoutro_adjust_ok";
    private static final String KEY_INTROOUTRO_IMAGE_DELETE = "introoutro_image_delete";
    private static final String KEY_INTRO_CHOOSE = "intro_choose";
    private static final String KEY_OUTRO_CHOOSE = "outro_choose";
    private static final String KEY_INTROOUTRO_PREVIEW = "introoutro_preview";
    /**
     * Speed actions include a number label and a computed length, sent the same way as the
     * subtitle ones.
     */
    private static final String KEY_SPEED_VIDEO_SLIDER = "speed_video_slider";
    private static final String KEY_SPEED_CLICK = "speed_click";
    private static final String KEY_SPEED_SLIDE = "speed_slide";
    private static final String KEY_SPEED_TIME = "speed_time";
    private static final String KEY_SPEED_OK = "speed_ok";
    private static final String KEY_SPEED_NUMBER = "speed_number";
    private static final String KEY_SPEED_DELETE = "speed_delete";
    private static final String KEY_SPEED_LENGTH = "speed_length";

    /**
     * Reports volume_preview with a null label, as most no-argument methods here do.
     */
    public static void trackVolumePreview() {
        // The returned instance is not kept; the report below goes through a static method, and
        // every method here repeats this pair of calls.
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_VOLUME_PREVIEW, null);
    }

    /**
     * Sent with a null label; a volume setting reaches these events only through trackVolumeMove's
     * label.
     */
    public static void trackVolumeSave() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_VOLUME_SAVE, null);
    }

    /**
     * Reports the slider action, distinct from trackSliderClick, trackGifSlider and the other
     * slider actions.
     */
    public static void trackSlider() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_TRIM_SLIDER, null);
    }

    /**
     * Action trim_cancel differs from save_video_cancel, which TrimCallback.onStop sends via
     * trackSaveCancel.
     */
    public static void trackTrimCancel() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_TRIM_CANCEL, null);
    }

    /**
     * The caller's value is passed through unchanged as the label; a null value reports the same
     * way as the no-label methods.
     */
    public static void trackPreviewVideo(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_PREVIEW_VIDEO, value);
    }

    /**
     * Takes the action name from the caller instead of a constant, so any string is sent under
     * trim_details; trackEvent below does exactly the same.
     */
    public static void trackAction(String key) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, key, null);
    }

    /**
     * Labels the save_video action with the caller's value; the outcome of that save is reported
     * separately by the success, failure, cancel and time methods.
     */
    public static void trackSaveVideo(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SAVE_VIDEO, value);
    }

    /**
     * Called from TrimCallback.onStop; unlike the success and failure events it uses the plain
     * label call.
     */
    public static void trackSaveCancel() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SAVE_VIDEO_CANCEL, null);
    }

    /**
     * Flagged report with true; called from TrimCallback.onSegment right before the save time with
     * label success.
     */
    public static void trackSaveSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent(KEY_TRIM_DETAILS_PAGE, KEY_SAVE_VIDEO_SUC, null, true);
    }

    /**
     * Also flagged with true; called both from TrimCallback.onError and from
     * TrimTaskLauncher.startTrim when edit returns a nonzero code, and only the first of these
     * also sends a save time.
     */
    public static void trackSaveFailure() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent(KEY_TRIM_DETAILS_PAGE, KEY_SAVE_VIDEO_FAIL, null, true);
    }

    /**
     * Reports duration as the value and the outcome as the label; TrimCallback passes success,
     * cancel or fail and the milliseconds since its onStart, so a start at 10000 and a finish at
     * 13500 give 3500.
     */
    public static void trackSaveTime(long duration, String label) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent(KEY_TRIM_DETAILS_PAGE, KEY_TRIM_SAVE_TIME, label, duration);
    }

    /**
     * Unlabeled; the music actions that follow (move, volume, loop, preview, delete) each have
     * their own method.
     */
    public static void trackAddMusic() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_ADD_MUSIC, null);
    }

    public static void trackMusicMove() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_MUSIC_MOVE, null);
    }

    public static void trackVolumeMove(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_VOLUME_MOVE, value);
    }

    /**
     * Maps the switch state to a label: true sends on, false sends off.
     */
    public static void trackLoopMusic(boolean isOn) {
        String value = isOn ? "on" : "off";

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_LOOP_MUSIC, value);
    }

    public static void trackMusicPreview() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_MUSIC_PREVIEW, null);
    }

    public static void trackMusicDelete() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_MUSIC_DELETE, null);
    }

    /**
     * Same body as trackAction: the caller's string is the action and the label is null.
     */
    public static void trackEvent(String event) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, event, null);
    }

    /**
     * Passes the caller's value as the label; trackImageLocalAdd does the same for its own action.
     */
    public static void trackImageRecommendClick(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_IMAGE_RECOMMEND_CLICK, value);
    }

    public static void trackImageLocalAdd(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_IMAGE_LOCAL_ADD, value);
    }

    /**
     * No label, unlike the two image methods above.
     */
    public static void trackImageAdjustOk() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_IMAGE_ADJUST_OK, null);
    }

    public static void trackBgImageDelete() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_BG_IMAGE_DELETE, null);
    }

    /**
     * First of the subtitle group; all but trackSubtitleNumber and the two subtitle_change methods
     * send a null label.
     */
    public static void trackAddSubtitle() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_ADD_SUBTITLE, null);
    }

    public static void trackSubtitleOk() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_OK, null);
    }

    public static void trackSubtitleTime() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_TIME, null);
    }

    /**
     * Same action as trackSubtitleChange; only the fixed label edit tells them apart.
     */
    public static void trackSubtitleEdit() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_CHANGE, "edit");
    }

    /**
     * Label is the fixed string subtitle.
     */
    public static void trackSubtitleChange() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_CHANGE, "subtitle");
    }

    public static void trackSubtitleSlider() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_SLIDER, null);
    }

    public static void trackSubtitleDelete() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_DELETE, null);
    }

    public static void trackSubtitleAdjust() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_ADJUST, null);
    }

    public static void trackSubtitleColor() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_COLOR, null);
    }

    public static void trackSubtitleMove() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_MOVE, null);
    }

    /**
     * The caller's value is the label, while trackSubtitleLength sends its figure as a numeric
     * value.
     */
    public static void trackSubtitleNumber(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_NUMBER, value);
    }

    /**
     * Sends end minus start as the value with no label; start 1200 and end 4700 give 3500, and an
     * end before start gives a negative number, as nothing here checks the order.
     */
    public static void trackSubtitleLength(long start, long end) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent(KEY_TRIM_DETAILS_PAGE, KEY_SUBTITLE_LENGTH, null, end - start);
    }

    /**
     * The caller's value labels the video_slide action.
     */
    public static void trackVideoSlide(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_VIDEO_SLIDE, value);
    }

    public static void trackRotateClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_ROTATE_CLICK, null);
    }

    public static void trackWatermarkDelete() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_WATERMARK_DELETE, null);
    }

    /**
     * Paired with trackMusicVideoNumber, which adds the caller's value as the label to its own
     * action.
     */
    public static void trackMusicVideoSlider() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_MUSIC_VIDEO_SLIDER, null);
    }

    public static void trackMusicVideoNumber(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_MUSIC_VIDEO_NUMBER, value);
    }

    /**
     * Crop adjust and crop move are separate unlabeled actions.
     */
    public static void trackCropAdjust() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_CROP_ADJUST, null);
    }

    public static void trackCropMove() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_CROP_MOVE, null);
    }

    /**
     * slider_click differs from the slider action sent by trackSlider; both have no label.
     */
    public static void trackSliderClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SLIDER_CLICK, null);
    }

    /**
     * GIF slider events have their own actions, separate from the video slider ones.
     */
    public static void trackGifSlider() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_GIF_SLIDER, null);
    }

    public static void trackGifSliderClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_GIF_SLIDER_CLICK, null);
    }

    /**
     * GIF save results use plain label calls, whereas the video save success and failure use the
     * flagged call.
     */
    public static void trackSaveGifCancel() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SAVE_GIF_CANCEL, null);
    }

    public static void trackSaveGifSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SAVE_GIF_SUC, null);
    }

    public static void trackFullPlayer() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_FULL_PLAYER, null);
    }

    /**
     * Passes the caller's value through as the label, as trackPreviewVideo does for its action.
     */
    public static void trackConfirmVideo(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_CONFIRM_VIDEO, value);
    }

    /**
     * Still reported under trim_details even though its action names the edit page.
     */
    public static void trackEditPage() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_EDIT_PAGE, null);
    }

    /**
     * The intro/outro methods that take a value pass it as the label; only the two tab-show
     * methods and the preview method send none.
     */
    public static void trackIntroOutroEdit(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_INTROOUTRO_EDIT, value);
    }

    public static void trackIntroOutroDelete(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_INTROOUTRO_DELETE, value);
    }

    /**
     * Intro and outro tab views are separate actions rather than one action with a label.
     */
    public static void trackIntroTabShow() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_INTRO_TAB_SHOW, null);
    }

    public static void trackOutroTabShow() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_OUTRO_TAB_SHOW, null);
    }

    public static void trackIntroOutroLocalAdd(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_INTROOUTRO_LOCAL_ADD, value);
    }

    public static void trackIntroOutroAdjustOk(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_INTROOUTRO_ADJUST_OK, value);
    }

    public static void trackIntroOutroImageDelete(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_INTROOUTRO_IMAGE_DELETE, value);
    }

    /**
     * Intro and outro choices use separate actions, each labeled with the caller's value.
     */
    public static void trackIntroChoose(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_INTRO_CHOOSE, value);
    }

    public static void trackOutroChoose(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_OUTRO_CHOOSE, value);
    }

    public static void trackIntroOutroPreview() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_INTROOUTRO_PREVIEW, null);
    }

    /**
     * Start of the speed group; only trackSpeedNumber takes a label and only trackSpeedLength
     * sends a value.
     */
    public static void trackSpeedVideoSlider() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SPEED_VIDEO_SLIDER, null);
    }

    public static void trackSpeedClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SPEED_CLICK, null);
    }

    public static void trackSpeedSlide() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SPEED_SLIDE, null);
    }

    public static void trackSpeedTime() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SPEED_TIME, null);
    }

    public static void trackSpeedOk() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SPEED_OK, null);
    }

    public static void trackSpeedNumber(String value) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SPEED_NUMBER, value);
    }

    public static void trackSpeedDelete() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_SPEED_DELETE, null);
    }

    /**
     * The value is end minus start, unlabeled; start 0 and end 2500 give 2500.
     */
    public static void trackSpeedLength(long start, long end) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent(KEY_TRIM_DETAILS_PAGE, KEY_SPEED_LENGTH, null, end - start);
    }
}
