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

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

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
 * -Dsteps="click:ID;type:ID=text;text:Label;item:ID=2;back;wait:3" then acts as a user on the top
 * window (a dialog or an overlay window before the activity; class:FloatingLayout=2 taps the third
 * view of that class shown, for a view with no id or text; a disabled one can't be tapped),
 * follows what each step starts and hands a finished screen's result back to the screen that
 * started it; as on a phone, the screens under the top one are paused and stopped, and restarted
 * and resumed once it finishes. -Dmedia=DIR puts DIR's
 * files on the device's storage, listed by its MediaStore; -Dupgraded makes the app an update over
 * an earlier install. The toasts shown are printed.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {DeviceMediaExtractor.class, DeviceMediaCodec.class})
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Android's native helper looks its classes up once, through the JNIEnv of the thread that
        // asked last; asked here first, two decode threads can't race it into an abort.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        SystemAnswers.addEncoders();
        Application app = RuntimeEnvironment.getApplication();
        com.talrario.screen.recorder.host.GoogleHost.install(app);
        System.out.println("application: " + app.getClass().getName());
        com.talrario.screen.recorder.host.FacebookTwitchSignIn.install(app);
        // The host is a device with 4 GB of memory, 2 GB of it free (Robolectric reports none).
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        SystemAnswers.applyTargetSdk(app);
        SystemAnswers.addCameras();
        SystemAnswers.addMicrophone();
        // On Android, Retrofit hands its callbacks to the main looper; it knows Android by the VM's name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        // -Dupgraded: the app was updated a day ago over an install of a month ago.
        if (Boolean.getBoolean("upgraded")) {
            android.content.pm.PackageInfo self = shadowOf(app.getPackageManager())
                    .getInternalMutablePackageInfo(app.getPackageName());
            self.lastUpdateTime = System.currentTimeMillis() - 86400000L;
            self.firstInstallTime = self.lastUpdateTime - 29 * 86400000L;
        }
        // -Dwifi=NAME: the device is on the Wi-Fi network NAME, with this machine's address 127.0.0.1.
        if (!System.getProperty("wifi", "").isEmpty()) {
            SystemAnswers.joinWifi(app, System.getProperty("wifi"));
        }
        // -Dgrant=overlay,android.permission.CAMERA: what the user has allowed in the system's settings.
        for (String grant : System.getProperty("grant", "").split(",")) {
            if (grant.equals("overlay")) {
                org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
            } else if (!grant.isEmpty()) {
                shadowOf(app).grantPermissions(grant);
            }
        }
        // -Dmedia=DIR: DIR's files are put on the device's shared storage (as adb push would), the
        // storage permission is granted, a MediaStore (DeviceMediaStore) lists them and the media
        // readers (MediaMetadataRetriever, MediaExtractor) read each one's duration, size and tracks.
        String media = System.getProperty("media", "");
        if (!media.isEmpty()) {
            java.nio.file.Path from = java.nio.file.Paths.get(media);
            java.nio.file.Path to = android.os.Environment.getExternalStorageDirectory().toPath();
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(from)) {
                for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                    java.nio.file.Path target = to.resolve(from.relativize(f).toString());
                    if (java.nio.file.Files.isDirectory(f)) {
                        java.nio.file.Files.createDirectories(target);
                    } else {
                        java.nio.file.Files.copy(f, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                                java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
                        DeviceMediaStore.addMedia(target.toFile());
                        System.out.println("device file: " + target);
                    }
                }
            }
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        }
        // -Dqualifiers=h2400dp: a device of another size or kind, as Robolectric's qualifiers name it.
        if (!System.getProperty("qualifiers", "").isEmpty()) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        // The device's MediaPlayer opens any file or streaming link with its duration (and plays
        // nothing); its MediaExtractor reads a streaming link's song (DeviceMediaExtractor).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(DeviceMediaStore::playerInfo);
        java.util.List<Activity> opened = new java.util.ArrayList<>();
        follow(app, firstIntent(app), null, opened);
        if (opened.isEmpty()) {
            throw new IllegalStateException("no activity to open");
        }
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                step(app, step.trim(), opened);
            }
        }
        // The toasts shown, in order.
        for (android.widget.Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast:");
            if (toast.getView() != null) {
                printTexts(toast.getView());
            } else {
                System.out.println("  " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text"));
            }
        }
        // Every screen left open is printed, top last; the picture is of the top opaque one
        // (a translucent prompt shows over it), else of the last one opened.
        Activity activity = opened.get(opened.size() - 1);
        for (Activity a : opened) {
            if (a.isFinishing()) {
                continue;
            }
            System.out.println("screen: " + a.getClass().getName());
            printTexts(a.getWindow().getDecorView());
            android.content.res.TypedArray attrs = a.getTheme().obtainStyledAttributes(
                    new int[] {android.R.attr.windowIsTranslucent});
            if (!attrs.getBoolean(0, false)) {
                activity = a;
            }
            attrs.recycle();
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("last toast: " + (toast.getView() != null ? ""
                    : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            if (toast.getView() != null) {
                printTexts(toast.getView());
            }
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        java.util.Set<View> shown = new java.util.HashSet<>();
        for (Activity a : opened) {
            shown.add(a.getWindow().getDecorView());
        }
        if (dialog != null) {
            shown.add(dialog.getWindow().getDecorView());
        }
        for (View root : roots()) {
            if (!shown.contains(root)) {
                System.out.println("window: " + root.getClass().getSimpleName());
                printTexts(root);
            }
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

    /** Opens intent and whatever it starts in turn, 8 screens at most; caller gets their results. */
    private static void follow(Application app, Intent intent, Activity caller, List<Activity> opened)
            throws Exception {
        java.util.ArrayDeque<Intent> pending = new java.util.ArrayDeque<>();
        java.util.ArrayDeque<Activity> callers = new java.util.ArrayDeque<>();
        for (int hop = 0; intent != null && hop < 8; hop++) {
            String cls = intent.getComponent().getClassName();
            System.out.println("opening: " + cls + (intent.getAction() != null ? " (" + intent.getAction() + ")" : "")
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent);
            com.talrario.screen.recorder.host.FacebookTwitchSignIn.calledForResult(controller.get(), caller, intent);
            // As on a phone, the screen on top is paused before the new one opens, and the screens
            // it hides are stopped once it is resumed.
            for (Activity below : new java.util.ArrayList<>(CONTROLLERS.keySet())) {
                move(below, Stage.PAUSED);
            }
            controller.setup();
            opened.add(controller.get());
            CALLERS.put(controller.get(), new Object[] {caller, intent});
            if (!translucent(controller.get())) {
                for (Activity below : new java.util.ArrayList<>(CONTROLLERS.keySet())) {
                    move(below, Stage.STOPPED);
                }
            }
            CONTROLLERS.put(controller.get(), controller);
            settle(Long.getLong("seconds", 5));
            queue(app, controller.get(), pending, callers);
            intent = pending.poll();
            caller = callers.poll();
        }
        finished(app, opened);
    }

    private static final java.util.Map<Activity, Object[]> CALLERS = new java.util.HashMap<>();

    /** The screens not yet destroyed, with the controllers that move them through their lifecycle. */
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS =
            new java.util.LinkedHashMap<>();

    /**
     * Brings a screen towards a stage as Android does: RESUMED (restarted first if stopped),
     * STARTED (visible under a translucent screen), PAUSED, STOPPED (its state saved unless it is
     * finishing) or DESTROYED.
     */
    private static void move(Activity a, Stage to) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(a);
        Stage at = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(a);
        if (at == Stage.STOPPED && (to == Stage.RESUMED || to == Stage.STARTED)) {
            controller.restart();
            at = Stage.STARTED;
        }
        if (to == Stage.RESUMED && at != Stage.RESUMED) {
            controller.resume().topActivityResumed(true);
        } else if (to != Stage.RESUMED && at == Stage.RESUMED) {
            controller.topActivityResumed(false).pause();
            at = Stage.PAUSED;
        }
        if ((to == Stage.STOPPED || to == Stage.DESTROYED) && (at == Stage.PAUSED || at == Stage.STARTED)) {
            if (!a.isFinishing()) {
                controller.saveInstanceState(new android.os.Bundle());
            }
            controller.stop();
        }
        if (to == Stage.DESTROYED) {
            controller.destroy();
            CONTROLLERS.remove(a);
        }
    }

    /** Whether the screens under a show through it (a translucent or floating window). */
    private static boolean translucent(Activity a) {
        android.content.res.TypedArray attrs = a.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean translucent = attrs.getBoolean(0, false) || attrs.getBoolean(1, false);
        attrs.recycle();
        return translucent;
    }

    /**
     * What Android does once screens finish, top first: each is paused, the screen that started it
     * gets its result, the screen left on top is restarted if stopped and resumed (with those a
     * translucent top leaves visible started), and the finished one is stopped and destroyed; what
     * the result starts then opens.
     */
    private static void finished(Application app, List<Activity> opened) throws Exception {
        List<Activity> screens = new java.util.ArrayList<>(opened);
        java.util.Collections.reverse(screens);
        for (Activity a : screens) {
            Object[] from = CALLERS.get(a);
            if (!a.isFinishing() || from == null || CALLERS.remove(a) == null) {
                continue;
            }
            move(a, Stage.PAUSED);
            System.out.println("result of " + a.getClass().getSimpleName() + ": " + result(a));
            if (from[0] != null) {
                org.robolectric.shadows.ShadowActivity shadow = shadowOf(a);
                shadowOf((Activity) from[0]).receiveResult((Intent) from[1], shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            Stage stage = Stage.RESUMED;
            for (int i = opened.size() - 1; i >= 0 && stage != null; i--) {
                Activity below = opened.get(i);
                if (!below.isFinishing() && CONTROLLERS.containsKey(below)) {
                    move(below, stage);
                    stage = translucent(below) ? Stage.STARTED : null;
                }
            }
            move(a, Stage.DESTROYED);
            settle(from[0] != null ? 2 : 0);
            java.util.ArrayDeque<Intent> pending = new java.util.ArrayDeque<>();
            java.util.ArrayDeque<Activity> callers = new java.util.ArrayDeque<>();
            queue(app, from[0] != null ? (Activity) from[0] : top(opened), pending, callers);
            for (Intent intent = pending.poll(); intent != null; intent = pending.poll()) {
                follow(app, intent, callers.poll(), opened);
            }
        }
    }

    /** Queues the intents started since the last look, in start order, with the screen that started them. */
    private static void queue(Application app, Activity from, java.util.Deque<Intent> pending,
            java.util.Deque<Activity> callers) {
        // Robolectric hands the started intents back newest first.
        java.util.List<Intent> started = new java.util.ArrayList<>();
        for (Intent next = next(app); next != null; next = next(app)) {
            started.add(0, next);
        }
        for (Intent next : started) {
            if (SystemAnswers.isCaptureConsent(app, next)) {
                System.out.println("screen-capture consent: Start now");
                SystemAnswers.grantCapture(from, next);
            } else if (next.getComponent() != null && !isActivity(app, next)) {
                System.out.println("started: " + next.getComponent().getClassName());
            } else {
                pending.add(next);
                callers.add(from);
            }
        }
    }

    /**
     * Lets the main looper and the app's own threads run for about the given seconds of real time,
     * the sign-in pages given to WebViews on screen loading meanwhile (SignInBrowser).
     */
    private static void settle(long seconds) throws Exception {
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            com.talrario.screen.recorder.host.SignInBrowser.browse(roots());
            Thread.sleep(100);
            printWindowChanges();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final java.util.Map<View, String> WINDOW_TEXTS = new java.util.HashMap<>();

    /**
     * Prints a floating window's texts when it appears or they change, so one shown for a moment
     * (a donation) or whose numbers move (a goal) is seen while the app runs.
     */
    private static void printWindowChanges() throws Exception {
        List<View> roots = roots();
        WINDOW_TEXTS.keySet().retainAll(roots);
        for (View root : roots) {
            if (!(root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)
                    || ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type
                    < android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                continue;
            }
            String texts = textsOf(root);
            if (!texts.isEmpty() && !texts.equals(WINDOW_TEXTS.put(root, texts))) {
                System.out.print("window shown: " + root.getClass().getSimpleName() + "\n" + texts);
            }
        }
    }

    /** The texts shown in view, one line each. */
    private static String textsOf(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String texts = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? "  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += textsOf(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    /** One user step on the top window; then what it starts is opened and finished screens' results delivered. */
    private static void step(Application app, String step, List<Activity> opened) throws Exception {
        System.out.println("step: " + step);
        Activity top = top(opened);
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        if (verb.equals("back")) {
            top.onBackPressed();
        } else if (verb.equals("wait")) {
            settle(Long.parseLong(arg));
        } else if (verb.equals("pref")) {
            // a switch the user turned earlier, kept by the device: pref:FILE/KEY=true
            app.getSharedPreferences(name.substring(0, name.indexOf('/')), 0).edit()
                    .putBoolean(name.substring(name.indexOf('/') + 1), Boolean.parseBoolean(value)).commit();
        } else {
            View view = verb.equals("text") ? findText(name) : verb.equals("class") ? findClass(name, value) : findId(app, name);
            if (view == null) {
                throw new IllegalStateException("step " + step + ": no such view on screen");
            }
            if (verb.equals("type")) {
                ((TextView) view).setText(value);
            } else if (verb.equals("item")) {
                int pos = Integer.parseInt(value);
                if (view instanceof android.support.v7.widget.RecyclerView) {
                    android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                    list.layout(0, 0, 1080, list.getMeasuredHeight());
                    list.findViewHolderForAdapterPosition(pos).itemView.performClick();
                } else {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
                    list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos,
                            list.getItemIdAtPosition(pos));
                }
            } else {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (!view.isEnabled()) {
                    throw new IllegalStateException("step " + step + ": the view is disabled");
                }
                view.performClick();
            }
        }
        settle(2);
        java.util.ArrayDeque<Intent> pending = new java.util.ArrayDeque<>();
        java.util.ArrayDeque<Activity> callers = new java.util.ArrayDeque<>();
        queue(app, top, pending, callers);
        for (Intent intent = pending.poll(); intent != null; intent = pending.poll()) {
            follow(app, intent, callers.poll(), opened);
        }
        finished(app, opened);
    }

    /** A finished screen's result code and extras, a listed item by its path where it has one. */
    private static String result(Activity a) {
        Intent data = shadowOf(a).getResultIntent();
        StringBuilder text = new StringBuilder(String.valueOf(shadowOf(a).getResultCode()));
        if (data != null && data.getExtras() != null) {
            for (String key : data.getExtras().keySet()) {
                Object value = data.getExtras().get(key);
                if (value instanceof List) {
                    List<Object> items = new java.util.ArrayList<>();
                    for (Object item : (List<?>) value) {
                        try {
                            items.add(item.getClass().getMethod("getPath").invoke(item));
                        } catch (ReflectiveOperationException e) {
                            items.add(item);
                        }
                    }
                    value = items;
                }
                text.append(' ').append(key).append('=').append(value);
            }
        }
        return text.toString();
    }

    private static Activity top(List<Activity> opened) {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return opened.get(opened.size() - 1);
    }

    /** The window roots on screen, top first: dialogs and overlay windows before the activities. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field field = global.getClass().getDeclaredField("mViews");
        field.setAccessible(true);
        List<View> roots = new java.util.ArrayList<>((List<View>) field.get(global));
        java.util.Collections.reverse(roots);
        roots.removeIf(v -> v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow());
        return roots;
    }

    private static View findId(Application app, String name) throws Exception {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The index-th view shown of the class named (simple name), level by level, windows top first. */
    private static View findClass(String name, String index) throws Exception {
        List<View> found = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> next = new java.util.ArrayDeque<>(roots());
        for (View view = next.poll(); view != null; view = next.poll()) {
            if (view.isShown() && view.getClass().getSimpleName().equals(name)) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                next.add(((ViewGroup) view).getChildAt(i));
            }
        }
        int at = index.isEmpty() ? 0 : Integer.parseInt(index);
        return at < found.size() ? found.get(at) : null;
    }

    private static View findText(String label) throws Exception {
        for (View root : roots()) {
            View view = findText(root, label);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View findText(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())
                || label.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    private static void printTexts(View view) {
        System.out.print(textsOf(view));
    }
}
