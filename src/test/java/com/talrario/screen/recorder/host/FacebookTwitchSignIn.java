package com.talrario.screen.recorder.host;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's host part for the Facebook and Twitch sign-ins (their pages are browsed by
 * SignInBrowser): what Android does for an installed app that the Facebook SDK's login needs.
 */
public final class FacebookTwitchSignIn {
    private FacebookTwitchSignIn() {
    }

    /**
     * What Android does for an installed app and Robolectric does not: sends a GET set to
     * chunked streaming without a body (AndroidHttpConnection), grants the manifest's
     * install-time permissions (the Facebook SDK's login checks INTERNET) and creates the content
     * providers it names (the Facebook SDK's FacebookInitProvider starts the SDK).
     */
    public static void install(android.app.Application app) throws Exception {
        // Android's normal permissions among the manifest's (Robolectric knows no protection levels).
        java.util.List<String> normal = java.util.Arrays.asList("INTERNET", "ACCESS_NETWORK_STATE",
                "ACCESS_WIFI_STATE", "VIBRATE", "FOREGROUND_SERVICE", "RECEIVE_BOOT_COMPLETED");
        for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (normal.contains(permission.substring(permission.lastIndexOf('.') + 1))) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        AndroidHttpConnection.install();
        android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(
                app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (int i = 0; providers != null && i < providers.length; i++) {
            org.robolectric.Robolectric.setupContentProvider(
                    Class.forName(providers[i].name).asSubclass(android.content.ContentProvider.class),
                    providers[i].authority);
        }
    }

    /**
     * Tells a screen started for a result who started it, as Android does (getCallingActivity):
     * the SDK's login screen closes at once without it.
     */
    public static void calledForResult(android.app.Activity activity, android.app.Activity caller,
            android.content.Intent intent) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
        if (started != null && started.intent.filterEquals(intent)) {
            shadowOf(activity).setCallingActivity(caller.getComponentName());
        }
    }
}
