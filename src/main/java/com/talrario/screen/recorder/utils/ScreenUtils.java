package com.talrario.screen.recorder.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.talrario.screen.recorder.config.SdkInitializer;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The screen, the device's ROM and the system pages for the permissions the recorder needs.
 * <p>
 * ROM groups: MIUI keeps the overlay permission in AppOps (the "ops overlay" ROM); Flyme does too
 * (the "alternative ops" ROM, with its own float-window prompt); on EMUI it depends on the model;
 * vivo restricts overlays to its own settings page.
 */
public class ScreenUtils {
    private static final String TAG = "ScreenUtils";
    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private static Context app() {
        return SdkInitializer.getContext();
    }

    // The screen.

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The whole display, system bars included.
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            size = getScreenSize(context);
        }
        return size;
    }

    public static int getDisplayWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static int getDisplayHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * The navigation bar's size: what the whole display has beyond the app's area.
     */
    public static Point getNavigationBarSize(Context context) {
        Point real = getRealScreenSize(context);
        Point app = new Point();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getSize(app);
        } else {
            app = real;
        }
        if (app.x < real.x) {
            return new Point(real.x - app.x, app.y);
        }
        if (app.y < real.y) {
            return new Point(app.x, real.y - app.y);
        }
        return new Point(0, 0);
    }

    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point app = new Point();
        display.getRealSize(real);
        display.getSize(app);
        return real.x != app.x || real.y != app.y;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet() {
        return app().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * A display cutout is configured for the built-in display.
     */
    public static boolean isNotchScreen() {
        int id = app().getResources().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id > 0 && app().getResources().getString(id).length() > 0;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static void setStatusBarColor(Activity activity, int colorResId) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
    }

    public static boolean isScreenOff() {
        PowerManager pm = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isInteractive();
    }

    public static boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    public static boolean isScreenLocked() {
        return isKeyguardLocked();
    }

    /**
     * Closes the notification shade through the status bar service; failures are logged.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            Method collapse = statusBar.getClass().getMethod("collapsePanels");
            collapse.invoke(statusBar);
        } catch (Exception e) {
            Logger.warn(TAG, "collapseStatusBar failed: " + e);
        }
    }

    public static void closeNotificationShade(Context context) {
        collapseStatusBar(context);
    }

    // Memory and storage.

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    public static long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    /**
     * "permission state_storage state_space", the space "low" when under minFreeMb megabytes.
     */
    public static String getStorageState(Context context, int minFreeMb) {
        boolean granted = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        String state = Environment.getExternalStorageState();
        String space;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            space = statFs.getAvailableBytes() < minFreeMb * 1024L * 1024L ? "low" : "ok";
        } catch (Exception e) {
            space = "unknown";
        }
        return (granted ? "granted" : "denied") + "_" + state + "_" + space;
    }

    // The ROM.

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean manufacturerIs(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.US).contains(name);
    }

    public static String getMiuiVersion() {
        return systemProperty("ro.miui.ui.version.name");
    }

    public static boolean isMiui() {
        return getMiuiVersion().length() > 0;
    }

    public static boolean isMiuiRom() {
        return isMiui();
    }

    public static boolean isEmui() {
        return systemProperty("ro.build.version.emui").length() > 0;
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.US).contains("flyme");
    }

    public static boolean isOppo() {
        return manufacturerIs("oppo");
    }

    public static boolean isVivo() {
        return manufacturerIs("vivo");
    }

    public static boolean isOpsOverlayRom() {
        return isMiui();
    }

    public static boolean isOpsOverlayDevice() {
        return isMiui();
    }

    public static boolean isAltOpsOverlayRom() {
        return isFlyme();
    }

    public static boolean isFloatWindowRom() {
        return isFlyme();
    }

    public static boolean isModelDependentOverlayRom() {
        return isEmui();
    }

    public static boolean isSpecialFloatWindowRom() {
        return isEmui();
    }

    public static boolean isRestrictedOverlayDevice() {
        return isVivo();
    }

    /**
     * OPPO devices, whose model list DeviceBlacklist checks.
     */
    public static boolean isSupportedDevice() {
        return isOppo();
    }

    public static boolean isCustomRomDevice() {
        return isVivo();
    }

    public static boolean isVendorRomDevice() {
        return isOppo();
    }

    public static boolean isVendorRom() {
        return isMiui();
    }

    public static boolean isVendorSkin() {
        return isEmui();
    }

    public static boolean isVendorBuild() {
        return isFlyme();
    }

    /**
     * MIUI does not let other apps open the system UI's details page.
     */
    public static boolean isAppDetailsBlocked() {
        return isMiui();
    }

    /**
     * The YouTube standalone player needs the YouTube app.
     */
    public static boolean isStandaloneAvailable() {
        try {
            app().getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * From Android 7.1.1 on, toast windows are shown only for a few seconds.
     */
    public static boolean shouldAvoidToastWindow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    public static String getRomVersion() {
        if (isMiui()) {
            return "miui_" + getMiuiVersion();
        }
        if (isEmui()) {
            return "emui_" + systemProperty("ro.build.version.emui");
        }
        return String.valueOf(Build.DISPLAY);
    }

    public static String getRomInfo() {
        return getRomVersion();
    }

    public static String getSystemInfo() {
        return Build.MANUFACTURER + "_" + getRomVersion();
    }

    // Overlay permission.

    public static boolean canDrawOverlays(Context context) {
        try {
            return Settings.canDrawOverlays(context);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasDrawOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean checkOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    /**
     * Toast windows need no permission before Android 7.1.1; from then on they need the overlay
     * permission.
     */
    public static boolean hasToastPermission(Context context) {
        return !shouldAvoidToastWindow() || canDrawOverlays(context);
    }

    public static boolean canToastWindow(Context context) {
        return hasToastPermission(context);
    }

    private static int overlayOpMode(Context context) throws ReflectiveOperationException {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
        return (Integer) checkOp.invoke(appOps, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                context.getPackageName());
    }

    /**
     * The overlay operation is allowed in AppOps.
     */
    public static boolean isOpsOverlayAllowed(Context context) throws ReflectiveOperationException {
        return overlayOpMode(context) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Its one caller (OverlayPermissionChecker) inverts it into "permission missing", so it answers
     * true when AppOps lets the overlay through.
     */
    public static boolean isAppOpsOverlayAllowed(Context context) throws ReflectiveOperationException {
        return isOpsOverlayAllowed(context);
    }

    private static Intent overlaySettingsIntent(String packageName) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
    }

    public static boolean startOverlayPermissionForResult(Activity activity, int requestCode, String packageName) {
        try {
            activity.startActivityForResult(overlaySettingsIntent(packageName), requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openOverlaySettings(Context context, String packageName) {
        try {
            Intent intent = overlaySettingsIntent(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * MIUI's permission editor for the package, elsewhere its details page.
     */
    public static boolean openPermissionPage(Context context, String packageName) {
        if (isMiui()) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.putExtra("extra_pkgname", packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // falls back to the details page
            }
        }
        return openAppDetails(context, packageName);
    }

    private static Intent appDetailsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean canOpenAppDetails(Context context, String packageName) {
        return context.getPackageManager().resolveActivity(appDetailsIntent(packageName), 0) != null;
    }

    public static boolean openAppDetails(Context context, String packageName) {
        try {
            context.startActivity(appDetailsIntent(packageName));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Notification pages.

    private static Intent notificationSettingsIntent(String packageName, String appName) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        intent.putExtra("app_package", packageName);
        intent.putExtra("app_name", appName);
        return intent;
    }

    /**
     * Throws what startActivity throws when the page cannot open.
     */
    public static boolean openNotificationSettingsForResult(Activity activity, int requestCode, String packageName,
                                                            String appName) {
        activity.startActivityForResult(notificationSettingsIntent(packageName, appName), requestCode);
        return true;
    }

    public static boolean openNotificationSettings(Activity activity, String packageName, String appName) {
        activity.startActivity(notificationSettingsIntent(packageName, appName));
        return true;
    }

    public static void openNotificationListenerSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.warn(TAG, "openNotificationListenerSettings failed: " + e);
        }
    }
}
