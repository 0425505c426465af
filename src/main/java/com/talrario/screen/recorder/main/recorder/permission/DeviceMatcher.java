/*
 * Decides whether the running device fits any rule in a JSON array and records the yes/no answer
 * through AppSettings.setDeviceMatched. match reads brand, model and SDK level from Build and
 * lowercases them. It then walks the array in order: each entry names a brand and may add an SDK
 * level or a list of model rules. The first entry that fits records true and stops the scan. If
 * nothing fits, the input is empty or malformed, or the brand cannot be read, false is recorded,
 * so each call of match that returns normally ends by recording a result.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.os.Build;
import android.text.TextUtils;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMatcher {
    private static boolean loggedOnce = false;
    /**
     * Trimmed, lowercased Build.BRAND, which stays null if reading it fails.
     */
    private String brand;
    /**
     * Trimmed, lowercased Build.MODEL. It is read only when the brand is non-blank, so otherwise
     * it keeps its earlier value or null.
     */
    private String model;
    /**
     * Build.VERSION.SDK_INT, compared for equality with the rules' version numbers; it is 0 until
     * a non-blank brand has been read.
     */
    private int sdkVersion;

    /**
     * The IllegalArgumentException catches leave a field as it was instead of failing the match.
     */
    private void loadDeviceInfo() {
        try {
            this.brand = Build.BRAND;
        } catch (IllegalArgumentException e) {
        }
        // Model and SDK are loaded only once a usable brand exists, because every rule mode
        // compares the brand first.
        if (this.brand != null && this.brand.trim().length() > 0) {
            this.brand = this.brand.trim().toLowerCase();
            try {
                this.model = Build.MODEL;
                this.sdkVersion = Build.VERSION.SDK_INT;
            } catch (IllegalArgumentException e2) {
            }
            if (this.model != null) {
                this.model = this.model.trim().toLowerCase();
            }
        }
    }

    /**
     * Returns at once; the JSON string is handed to a MessageRunnable queued with
     * TaskRunner.runAsync.
     */
    public void matchAsync(String str) {
        TaskRunner.runAsync(new MessageRunnable(this, str));
    }

    public void refreshAsync() {
        TaskRunner.runAsync(new TokenUpdateRunnable(this));
    }

    /**
     * Runs on the calling thread. A null or empty string skips straight to recording false.
     */
    final void match(String str) {
        if (!TextUtils.isEmpty(str)) {
            loadDeviceInfo();
            // With no readable brand, false is recorded without parsing the rules.
            if (this.brand == null || this.brand.trim().length() <= 0) {
                setMatch(false);
                return;
            }
            Logger.info("pngd", "mobile info:" + this.brand + " " + this.model + " " + this.sdkVersion);
            try {
                // A string that is not a JSON array throws here and ends in the final
                // setMatch(false), as does any other JSONException in the loop.
                JSONArray mobiles = new JSONArray(str);
                int length = mobiles.length();
                Logger.info("pngd", "mobiles length:" + length);
                if (length > 0) {
                    boolean matchBrand;
                    for (int i = 0; i < length; i++) {
                        JSONObject mobile = mobiles.getJSONObject(i);
                        Logger.info("pngd", "mobile[" + i + "]=" + mobile);
                        // getString throws when "brand" is missing, which aborts the whole scan
                        // with false instead of skipping this entry; str is reused to hold the
                        // entry's brand.
                        str = mobile.getString("brand");
                        int version = mobile.optInt("version_outer");
                        Logger.info("pngd", "brand:" + str + ", version:" + version);
                        // An entry with a blank brand only logs, and the scan moves on to the next
                        // entry.
                        if (str == null || str.trim().length() <= 0) {
                            Logger.info("pngd", "brand is null !!!");
                        } else {
                            String trim = str.trim();
                            str = trim.toLowerCase();
                            // A version of 0 means "version_outer" is absent or not
                            // positive. A positive value compares brand plus SDK and ignores
                            // "model_list" entirely.
                            if (version <= 0) {
                                JSONArray models = mobile.optJSONArray("model_list");
                                Logger.info("pngd", "modelJsonArray=" + models);
                                if (models == null || models.length() <= 0) {
                                    // An entry with no model rules matches on brand alone; for
                                    // example, {"brand":" B "} fits a device whose Build.BRAND is
                                    // "b".
                                    matchBrand = matchRule(str, null, version, 0);
                                    Logger.info("pngd", "match brand:" + matchBrand);
                                    if (matchBrand) {
                                        setMatch(true);
                                        return;
                                    }
                                } else if (matchModels(str, models)) {
                                    return;
                                }
                            } else {
                                // Example: {"brand":"b","version_outer":29} fits brand b only when
                                // SDK_INT is 29.
                                matchBrand = matchRule(str, null, version, 1);
                                Logger.info("pngd", "match brand_version:" + matchBrand);
                                if (matchBrand) {
                                    setMatch(matchBrand);
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    Logger.info("pngd", "mobile array is empty.");
                }
            } catch (JSONException e) {
            }
        }
        // Reached when the input is empty, parsing fails, or no entry fits.
        setMatch(false);
    }

    /**
     * Tries each model rule of one brand entry in order, and returns true after recording a match
     * on the first rule that fits.
     */
    private boolean matchModels(String brand, JSONArray models) {
        if (models != null && models.length() > 0) {
            String modelEquals = null;
            String modelContains = null;
            int version = 0;
            boolean matchRule;
            for (int index = 0; index < models.length(); index++) {
                try {
                    JSONObject entry = models.getJSONObject(index);
                    if (entry != null) {
                        // optString gives "" for a missing key, which isBlank treats the same as
                        // absent.
                        modelEquals = entry.optString("model.equals");
                        modelContains = entry.optString("model.contains");
                        // An entry that is not a JSON object is skipped in the catch below.
                        version = entry.optInt("version_inner");
                    }
                } catch (JSONException e) {
                    continue;
                }
                Logger.info("pngd", "brand:" + brand + ", version:" + version + ",[mc:" + modelContains + ",me:" + modelEquals + "]");
                // model.contains wins over model.equals when an entry carries both.
                if (!isBlank(modelContains)) {
                    // Example: the rule "X2 " becomes "x2" and fits a device model "m x2 pro".
                    modelContains = modelContains.trim().toLowerCase();
                    // A version_inner above 0 adds an exact SDK check to the model rule.
                    if (version > 0) {
                        matchRule = matchRule(brand, modelContains, version, 5);
                        Logger.info("pngd", "match model_ser_version:" + matchRule);
                        if (matchRule) {
                            setMatch(matchRule);
                            return true;
                        }
                    } else {
                        matchRule = matchRule(brand, modelContains, version, 4);
                        Logger.info("pngd", "match model_ser:" + matchRule);
                        if (matchRule) {
                            setMatch(matchRule);
                            return true;
                        }
                    }
                } else if (!isBlank(modelEquals)) {
                    modelEquals = modelEquals.trim().toLowerCase();
                    if (version > 0) {
                        matchRule = matchRule(brand, modelEquals, version, 3);
                        Logger.info("pngd", "match model_version:" + matchRule);
                        if (matchRule) {
                            setMatch(matchRule);
                            return true;
                        }
                    } else {
                        matchRule = matchRule(brand, modelEquals, version, 2);
                        Logger.info("pngd", "match model:" + matchRule);
                        if (matchRule) {
                            setMatch(matchRule);
                            return true;
                        }
                    }
                } else {
                    // An entry with neither model key falls back to brand alone and ignores its
                    // version_inner.
                    Logger.info("pngd", "Model equals & contains is empty!!!");
                    matchRule = matchRule(brand, null, 0, 0);
                    Logger.info("pngd", "match brand:" + matchRule);
                    if (matchRule) {
                        setMatch(matchRule);
                        return true;
                    }
                }
            }
        }
        // No rule fit, or the list was empty, so the caller moves on to its next brand entry.
        return false;
    }

    /**
     * Every outcome of match and matchModels leaves this class through this method, with a log
     * line.
     */
    private void setMatch(boolean matched) {
        Logger.info("pngd", "set match:" + matched);
        AppSettings.setDeviceMatched(matched);
    }

    /**
     * Treats null, empty and whitespace-only strings alike.
     */
    private boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    // Modes: 0 brand, 1 brand + sdk, 2 model equals, 3 model equals + sdk,
    // 4 model contains, 5 model contains + sdk
    private boolean matchRule(String brand, String model, int version, int mode) {
        // Callers pass a brand that is already trimmed and lowercased, so plain equals against the
        // lowercased Build value works.
        if (mode == 0) {
            return brand.equals(this.brand);
        }
        if (mode == 1) {
            return brand.equals(this.brand) && version == this.sdkVersion;
        } else {
            if (mode == 2) {
                // Mode 2 also records the match itself, and its caller then records true again.
                if (brand.equals(this.brand) && model.equals(this.model)) {
                    setMatch(true);
                    return true;
                }
                return false;
            } else if (mode == 3) {
                return brand.equals(this.brand) && model.equals(this.model) && version == this.sdkVersion;
            } else {
                if (mode == 4) {
                    // The rule's model must be a substring of the device model, not the other way
                    // round.
                    return brand.equals(this.brand) && this.model.contains(model);
                } else {
                    if (mode == 5) {
                        return brand.equals(this.brand) && this.model.contains(model) && version == this.sdkVersion;
                    } else {
                        // Unknown modes never match.
                        return false;
                    }
                }
            }
        }
    }
}
