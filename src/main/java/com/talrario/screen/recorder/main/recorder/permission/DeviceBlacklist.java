/*
 * Checks a device string against a fixed list of model codes, which is filled into a static list
 * on first use. A hit counts only when ScreenUtils.isSupportedDevice also holds.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import java.util.ArrayList;
import java.util.List;

import com.talrario.screen.recorder.utils.ScreenUtils;

public class DeviceBlacklist {
    private static final List<String> blacklist = new ArrayList();

    public boolean isBlacklisted(String str) {
        // Null or blank input is never blacklisted and skips the list setup.
        if (str == null || str.trim().length() == 0) {
            return false;
        }
        initBlacklist();
        if (ScreenUtils.isSupportedDevice() && containsBlacklisted(str)) {
            return true;
        }
        return false;
    }

    private boolean containsBlacklisted(String str) {
        for (String contains : blacklist) {
            // This is a case-sensitive substring match, so "X-A37fw" hits the "A37f" entry before
            // the longer codes are tried.
            if (str.contains(contains)) {
                return true;
            }
        }
        return false;
    }

    private void initBlacklist() {
        // The list is filled only while it is empty, so the entries are added once per process.
        if (blacklist.size() == 0) {
            blacklist.add("A37f");
            blacklist.add("CPH1701");
            blacklist.add("CPH1609");
            blacklist.add("A37fw");
            blacklist.add("A37fw-International");
            blacklist.add("F1f");
            blacklist.add("CPH1613");
            blacklist.add("CPH1715");
            blacklist.add("CPH1707");
            blacklist.add("CPH1611");
            blacklist.add("F1w");
            blacklist.add("A33f");
        }
    }
}
