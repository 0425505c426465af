/*
 * Keeps recording settings in a private preference store and lazily caches the supported value
 * lists and auto profiles that are read from XML resources. These settings cover resolution, bit
 * rate, frame rate, orientation, audio, countdown and several flags. The getStored methods and the
 * simple getters read the raw preference. getVideoResolution, getVideoBitrate and
 * getVideoFrameRate instead pass the stored value through lookup objects, which fall back to the
 * auto-profile index when that value is rejected. The index is detected once from device memory
 * and persisted, or it is set by applyAutoParams when a chosen resolution matches a profile.
 * Loading the class removes three other keys before any getter runs.
 */
package com.talrario.screen.recorder.media;

import android.support.v4.util.Pair;

import com.talrario.screen.recorder.preference.PreferenceStore;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class MediaRecordParams {

    /**
     * Keyed by the id attribute of each Param element, and null until a getter triggers
     * loadParams.
     */
    private static Map<Integer, RecordProfile> autoParams = null;

    private static List<Pair<Integer, Integer>> resolutions;

    private static List<Integer> bitrates;

    private static List<Integer> frameRates;

    public static List<Integer> getBitrates() {
        // When any of the four getters finds its own field null, it reloads all four and replaces
        // the others as well.
        if (bitrates == null) {
            loadParams();
        }
        return bitrates;
    }

    public static List<Integer> getFrameRates() {
        if (frameRates == null) {
            loadParams();
        }
        return frameRates;
    }

    public static List<Pair<Integer, Integer>> getResolutions() {
        if (resolutions == null) {
            loadParams();
        }
        return resolutions;
    }

    public static Map<Integer, RecordProfile> getAutoParams() {
        if (autoParams == null) {
            loadParams();
        }
        return autoParams;
    }

    /**
     * The resolution list is trimmed before it is assigned, so the field only ever receives the
     * trimmed list.
     */
    private static void loadParams() {
        //parse resolutions
        List<Pair<Integer, Integer>> params = MediaRecordParamsParser.parseSupportResolutions();
        // This guard is needed because remove(0) on an empty list would throw
        // IndexOutOfBoundsException.
        if (params.size() > 0) {
            // Uses the shorter screen side, so orientation does not matter. A 1080x2340 screen
            // gives 1080, which removes the first entry, while a 1440x3040 screen keeps the full
            // list.
            int min = Math.min(ScreenUtils.getScreenWidth(ContextHolder.getContext()), ScreenUtils.getScreenHeight(ContextHolder.getContext()));
            if (min < 1440) { // drop the first listed resolution on screens smaller than 1440
                params.remove(0);
            }
        }
        resolutions = params;

        //parse bitrates
        bitrates = MediaRecordParamsParser.parseSupportBitRates();

        //parse framerates
        frameRates = MediaRecordParamsParser.parseSupportFrameRates();

        //parse auto params
        autoParams = MediaRecordParamsParser.parseAutoParams();
    }

    private static final String kVideoResolution = "v_reso_ll";

    private static final String kVideoBitRate = "v_bit_ll";

    private static final String kVideoFrameRate = "v_frame_ll";

    private static final String kOrientationMode = "v_ori_mo_ll";

    private static final String kAutoParamIndex = "k_v_iqp";

    private static final String kRecordCountdown = "k_r_cd";

    private static final String kEncodeLevel = "k_e_le_1024";

    private static final String kAudioRecordSwitch = "au_rec_sw";

    private static final String kAudioSampleRate = "au_sam_ll";

    // 录屏时显示手指按下的痕迹
    private static final String KShowTouches = "show_touches_switch";

    private static final String kSrb = "k_v_srb";

    private static final String kEncodeLevelKey = "k_e_le";

    private static final String kAutoParamsKey = "k_v_mrl";

    private static final String kParamsKey = "k_v_mrp";

    private static final String kPrwsoLevel = "k_prwso";

    private static final String kCprgLevel = "k_cprg";
    
    static PreferenceStore prefs;

    static {
        // The store must exist before initStore edits it. This block runs once, when the class is
        // first used.
        prefs = new MediaProfilePrefs();
        initStore();
    }

    /**
     * Removes three keys inside a single startEdit/endEdit pair on every class load. The
     * resolution, rate and profile-index keys stay as they are.
     */
    private static void initStore() {
        PreferenceStore pref = prefs;
        pref.startEdit();
        pref.remove(kEncodeLevelKey);
        pref.remove(kAutoParamsKey);
        pref.remove(kParamsKey);
        pref.endEdit();
    }

    public static Pair<Integer, Integer> getVideoResolution() {
        // Passes the orientation mode and the auto-profile index to the lookup, which falls back
        // to that index when the stored resolution is rejected. The cast is unchecked.
        return (Pair<Integer, Integer>) new ResolutionOption(getOrientationMode(), getAutoParamIndex()).lookup(kVideoResolution);
    }

    public static Pair<Integer, Integer> getStoredVideoResolution() {
        // Passes null as the default when nothing is stored, so the result in that case depends on
        // parseResolution.
        return ResolutionOption.parseResolution(prefs.getString(kVideoResolution, null));
    }

    public static void setVideoResolution(Pair<Integer, Integer> resolution) {
        //save video width * height to config file
        int width = Math.max(resolution.first, resolution.second);
        int height = Math.min(resolution.first, resolution.second);
        // The larger side is always stored first, so (1080, 1920) and (1920, 1080) both become
        // "1920*1080".
        prefs.putString(kVideoResolution, width + "*" + height);
        Logger.info("MediaRecordParams", "setVideoResolution w:" + width + " h:" + height);
    }

    public static int getVideoBitrate() {
        // The effective resolution is worked out first so the bit-rate lookup can use it.
        return (Integer) new BitRateCache(getVideoResolution(), getAutoParamIndex()).lookup(kVideoBitRate);
    }

    public static int getStoredVideoBitrate() {
        // Returns 0 when unset, which is also what setVideoBitrate stores for any negative input.
        return prefs.getInt(kVideoBitRate, 0);
    }

    public static void setVideoBitrate(int bitrate) {
        // Negative values are clamped, so -500 is stored as 0.
        int temp = Math.max(0, bitrate);
        prefs.putInt(kVideoBitRate, temp);
        Logger.info("MediaRecordParams", "setVideoBitrate br:" + temp);
    }

    public static int getVideoFrameRate() {
        // No option is passed, so the result depends only on the stored value or the auto-profile
        // fallback.
        return (Integer) new FrameLimitOption(null, getAutoParamIndex()).lookup(kVideoFrameRate);
    }

    public static int getStoredVideoFrameRate() {
        return prefs.getInt(kVideoFrameRate, 0);
    }

    public static void setVideoFrameRate(int frameRate) {
        int temp = Math.max(0, frameRate);
        prefs.putInt(kVideoFrameRate, temp);
        Logger.info("MediaRecordParams", "setVideoFrameRate fr:" + temp);
    }

    public static void applyAutoParams(Pair<Integer, Integer> resolution) {
        if (resolution == null) {
            return;
        }
        Map<Integer, RecordProfile> autoParams = getAutoParams();
        // HashMap iteration order is unspecified, so when several profiles share the resolution
        // the stored key is not fixed. If nothing matches, nothing is written.
        for (Map.Entry<Integer, RecordProfile> entry : autoParams.entrySet()) {
            // Pair equality compares both elements in order, so (1920, 1080) does not match a
            // profile held as (1080, 1920).
            if (resolution.equals(entry.getValue().resolution)) {
                Logger.info("MediaRecordParams", "update auto values, index is : " + entry.getKey());
                prefs.putInt(kAutoParamIndex, entry.getKey());
                return;
            }
        }
    }

    public static int getOrientationMode() {
        // Returns 100 when no mode has been saved.
        return prefs.getInt(kOrientationMode, 100);
    }

    public static void setOrientationMode(int orientationMode) {
        prefs.putInt(kOrientationMode, orientationMode);
    }

    private static int getAutoParamIndex() {
        // -1 means no index has been saved yet.
        int index = prefs.getInt(kAutoParamIndex, -1);
        if (index == -1) { // The first time, auto detect
            index = detectAutoParamIndex();
        } else if (index >= getAutoParams().size()) {
            index = 1;
        }
        return index;
    }

    /**
     * The result is persisted, so later calls read the stored index instead of detecting again.
     */
    private static int detectAutoParamIndex() {
        long totalMem = ScreenUtils.getTotalMemory();
        Logger.info("MediaRecordParams", "Memory of the phone is (Bytes) " + totalMem);
        // Converts bytes to binary gigabytes. 1073741824 bytes gives 1.0 and picks 2, while
        // 4294967296 bytes gives 4.0 and picks 1.
        float totalMemGb = totalMem / 1024.0f / 1024.0f / 1024.0f;
        Logger.info("MediaRecordParams", "Memory of the phone is (GB) " + totalMemGb);
        int defaultIndex;
        if (totalMemGb < 1.5f) {
            defaultIndex = 2;
        } else {
            defaultIndex = 1;
        }
        prefs.putInt(kAutoParamIndex, defaultIndex);
        return defaultIndex;
    }

    public static boolean isAudioRecordEnabled() {
        // Audio recording stays on until it is explicitly switched off.
        return prefs.getBoolean(kAudioRecordSwitch, true);
    }

    public static void setAudioRecordEnabled(boolean enabled) {
        prefs.putBoolean(kAudioRecordSwitch, enabled);
    }

    public static int getAudioSampleRate() {
        // Returns 44100 when no rate is stored, and this class has no setter for it.
        return prefs.getInt(kAudioSampleRate, 44100);
    }

    public static boolean isShowTouches() {
        return prefs.getBoolean(KShowTouches, false);
    }

    public static void setShowTouches(boolean show) {
        prefs.putBoolean(KShowTouches, show);
    }

    public static boolean isVideoSrbEnabled() {
        return prefs.getBoolean(kSrb, false);
    }

    public static void setVideoSrbEnabled(boolean enabled) {
        prefs.putBoolean(kSrb, enabled);
    }

    public static int getRecordCountdown() {
        // Defaults to 3 when unset.
        return prefs.getInt(kRecordCountdown, 3);
    }

    public static void setRecordCountdown(int countdown) {
        prefs.putInt(kRecordCountdown, countdown);
    }

    public static int getEncodeLevel() {
        return prefs.getInt(kEncodeLevel, 0);
    }

    public static void setEncodeLevel(int level) {
        prefs.putInt(kEncodeLevel, level);
    }

    public static void setPrwso(boolean prwso) {
        prefs.putBoolean(kPrwsoLevel, prwso);
    }

    public static boolean isPrwso() {
        return prefs.getBoolean(kPrwsoLevel, false);
    }


    public static boolean isCprgEnabled() {
        return prefs.getBoolean(kCprgLevel, false);
    }

    public static void setCprgEnabled(boolean isCpr) {
        prefs.putBoolean(kCprgLevel, isCpr);
    }


}
