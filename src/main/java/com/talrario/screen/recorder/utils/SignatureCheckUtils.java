/*
 * Derives a short key for the app's signing certificate and caches it in AppSettings. On the first
 * call it hashes the first signature with MD5 and writes the digest in base 36. Four known
 * checksums map to fixed keys, and any other checksum yields its first five characters. Nothing is
 * saved when a step fails, so that call returns null and the next call tries again.
 */
package com.talrario.screen.recorder.utils;

import android.content.Context;
import android.content.pm.Signature;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.config.BuildFlags;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SignatureCheckUtils {
    private static final boolean debugEnabled = BuildFlags.debug;

    public static String getSignatureKey(Context context) {
        // A saved key is returned as it is, and the package lookup is skipped.
        String sSignatureKey = AppSettings.getSavedSignatureKey();
        if (sSignatureKey == null) {
            if (BuildFlags.debug) {
                Logger.info("SingnatureCheckUtil", "Not signature found in global config. try to get a new one");
            }
            AppInfo appInfo = PackageLookup.getAppInfo(context.getPackageName());
            if (appInfo != null) {
                if (BuildFlags.debug) {
                    Logger.info("SingnatureCheckUtil", "appInfo label=" + appInfo.getLabel());
                }
                Signature[] signatures = appInfo.getPackageInfo().signatures;
                if (signatures != null && signatures.length > 0) {
                    String str = md5Base36(signatures[0].toByteArray());
                    if (str != null) {
                        if (debugEnabled) {
                            Logger.debug("SingnatureCheckUtil", "signature checksum: " + str);
                        }
                        if ("2wioi4tb9idxctczzhx8jk2pa".equals(str)) {
                            sSignatureKey = "r1";
                        } else if ("3ya3kmvchr0sy572vwothpb3c".equals(str)) {
                            sSignatureKey = "r2";
                        } else if ("4xdm7oblwioop9e9sihzdiceo".equals(str)) {
                            sSignatureKey = "d1";
                        } else if ("6q2f72pbvsundumlbh8qo54ta".equals(str)) {
                            sSignatureKey = "d2";
                        } else {
                            sSignatureKey = str.substring(0, 5);
                        }
                        AppSettings.setSavedSignatureKey(sSignatureKey);
                    }
                }
            }
        }
        return sSignatureKey;
    }

    private static String md5Base36(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            // BigInteger reads the digest as a signed number, so abs() drops any minus sign;
            // leading zeros vanish, so the length of the text varies.
            return new BigInteger(digest.digest()).abs().toString(36);
        } catch (Exception e) {
            if (debugEnabled) {
                Logger.error("SingnatureCheckUtil", "Should never happen! Exception: " + e);
            }
        }
        return null;
    }

    /**
     * The bytes come from the platform default charset, so the hash of non-ASCII text depends on
     * that charset.
     */
    public static String hashString(String str) {
        return md5Base36(str.getBytes());
    }
}
