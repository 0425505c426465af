package com.talrario.screen.recorder;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, run by README's start command: Robolectric creates the Application
 * named in the manifest, then this opens the launcher activity (or -Dactivity=CLASS, or
 * -Daction=ACTION, with -Dextras=name=value,name:int=1,name:bool=true), lets the main looper run,
 * follows the activities it starts, prints the texts on screen and saves target/screen.png.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The host is a device with 4 GB of memory, 2 GB of it free (Robolectric reports none).
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Intent intent = firstIntent(app);
        java.util.List<Activity> opened = new java.util.ArrayList<>();
        java.util.ArrayDeque<Intent> pending = new java.util.ArrayDeque<>();
        for (int hop = 0; intent != null && hop < 8; hop++) {
            String cls = intent.getComponent().getClassName();
            System.out.println("opening: " + cls + (intent.getAction() != null ? " (" + intent.getAction() + ")" : ""));
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup();
            opened.add(controller.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 5)));
            // Robolectric hands the started intents back newest first: queue them in start order.
            java.util.List<Intent> started = new java.util.ArrayList<>();
            for (Intent next = next(app); next != null; next = next(app)) {
                started.add(0, next);
            }
            for (Intent next : started) {
                if (next.getComponent() != null && !isActivity(app, next)) {
                    System.out.println("started: " + next.getComponent().getClassName());
                } else {
                    pending.add(next);
                }
            }
            intent = pending.poll();
        }
        if (opened.isEmpty()) {
            throw new IllegalStateException("no activity to open");
        }
        // Every screen left open is printed, top last; the picture is of the top opaque one
        // (a translucent prompt shows over it), else of the last one opened.
        Activity activity = opened.get(opened.size() - 1);
        for (Activity a : opened) {
            if (a.isFinishing()) {
                continue;
            }
            System.out.println("screen: " + a.getClass().getName());
            printTexts(a.getWindow().getDecorView(), "  ");
            android.content.res.TypedArray attrs = a.getTheme().obtainStyledAttributes(
                    new int[] {android.R.attr.windowIsTranslucent});
            if (!attrs.getBoolean(0, false)) {
                activity = a;
            }
            attrs.recycle();
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + png.getAbsolutePath());
    }

    private static Intent firstIntent(Application app) {
        String cls = System.getProperty("activity", "");
        String action = System.getProperty("action", "");
        Intent intent;
        if (!cls.isEmpty()) {
            intent = new Intent().setClassName(app, cls);
        } else {
            intent = action.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName()) : new Intent(action).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no activity for " + intent);
            }
            intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        }
        for (String extra : System.getProperty("extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = extra.substring(0, eq), value = extra.substring(eq + 1);
            if (name.endsWith(":int")) {
                intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(value));
            } else if (name.endsWith(":long")) {
                intent.putExtra(name.substring(0, name.length() - 5), Long.parseLong(value));
            } else if (name.endsWith(":bool")) {
                intent.putExtra(name.substring(0, name.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        return intent;
    }

    private static Intent next(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent != null && intent.getComponent() == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (!found.isEmpty()) {
                intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
            } else {
                System.out.println("started (no activity in the app): " + intent);
                return next(app);
            }
        }
        return intent;
    }

    private static boolean isActivity(Application app, Intent intent) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
