package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

import android.text.TextUtils;

import com.facebook.AccessToken;

/**
 * Check the permissions of the current Facebook access token
 *
 */

public class FbPermissionChecker {
    /**
     * Check the facebook permission
     *
     * @param permission the facebook permission
     * @return true if the permission is ok.
     * false if the permission is not ok.
     */
    public static boolean hasPermission(String permission) {
        // False for an empty permission, no current token, or a token with no permission set; the
        // current token is re-read at each step.
        return !TextUtils.isEmpty(permission)
                && AccessToken.getCurrentAccessToken() != null
                && AccessToken.getCurrentAccessToken().getPermissions() != null
                && AccessToken.getCurrentAccessToken().getPermissions().contains(permission);
    }
}
