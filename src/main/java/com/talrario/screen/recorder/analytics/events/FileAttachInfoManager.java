/*
 * Stores short string facts about files in one shared preference store, keyed by a caller's key
 * plus the file path's hash code rather than the path itself. putInfo and getInfo define that key
 * scheme. copyInfo and putInfoList read values through getInfo and write results back to the
 * store. removeInfo deletes one entry. All state lives in the single static store, so every caller
 * in the process sees the same entries.
 */
package com.talrario.screen.recorder.analytics.events;

import com.talrario.screen.recorder.preference.PreferenceStore;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class FileAttachInfoManager {
    /**
     * One store for the whole process, backed by FileInfoPreferences.
     */
    private static PreferenceStore store = new FileInfoPreferences();

    public static void clearAll() {
        store.clearAll();
    }

    public static void clearTempInfo() {
        store.clearTempInfo();
    }

    public static void putInfo(String path, String key, String value) {
        if (path != null) {
            Logger.info("FileAttachInfoManager",
                    "putInfo:" + path + "/" + key + "/" + value);
            // The stored key is the caller's key followed by the decimal hash: key "dur" and a
            // path hashing to -42 give "dur-42". A null path stores nothing and logs nothing.
            int hashCode = path.hashCode();
            key = key + hashCode;
            store.putString(key, value);
        }
    }

    public static String getInfo(String path, String key, String defaultVal) {
        String value = defaultVal;
        // A null path skips the lookup, so defaultVal is returned unchanged.
        if (path == null) {
            Logger.info("FileAttachInfoManager",
                    "getInfo:" + path + "/" + key + "/" + defaultVal);
        } else {
            int hashCode = path.hashCode();
            String pathKey = key + hashCode;
            value = store.getString(pathKey, defaultVal);
            Logger.info("FileAttachInfoManager",
                    "getInfo:" + path + "/" + key + "/" + value);
        }
        return value;
    }

    public static void copyInfo(String srcPath, String dstPath, String key) {
        Logger.info("FileAttachInfoManager",
                "copyInfo:" + srcPath + "/" + dstPath + "/" + key);
        // A null srcPath or a missing entry yields null, so nothing is written and any value
        // already at dstPath is kept.
        String info = getInfo(srcPath, key, null);
        if (info != null) {
            putInfo(dstPath, key, info);
        }
    }

    /**
     * Paths with no stored value are skipped, so if none match, "{}" is stored. The list goes
     * under srcKey plus dstKey's hash, not a path hash.
     */
    public static void putInfoList(List<String> paths, String dstKey, String srcKey) {
        if (paths != null && dstKey != null) {
            List list = new ArrayList();
            for (String path : paths) {
                String info = getInfo(path, srcKey, null);
                if (info != null) {
                    list.add(info);
                }
            }
            // Stored as "{info1,info2,...}"
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            int i = 0;
            for (Object info : list) {
                if (i != 0) {
                    builder.append(',');
                }
                builder.append(info);
                i++;
            }
            builder.append("}");
            // getInfo builds key + path.hashCode(), so the list reads back with getInfo(dstKey,
            // srcKey, default). For example, two found values "a" and "b" are stored as "{a,b}".
            store.putString(srcKey + dstKey.hashCode(), builder.toString());
        }
    }

    public static void removeInfo(String path, String key) {
        Logger.info("FileAttachInfoManager", "removeInfo:" + path + "/" + key);
        // path must be non-null here because its hashCode is taken directly.
        store.remove(key + path.hashCode());
    }
}
