/*
 * Static registry that owns the three brush windows, keyed "drag", "config" and "drawing", and
 * drives their lifecycles. initBrushes creates any missing entry, attaches the one named by the
 * requested type, hides the others, and registers a visibility callback with ScreenshotManager.
 * Other calls show, hide, attach or switch brushes by key, while enableBrush and disableBrush
 * write the flag to BrushSettings and broadcast the change locally. All state is held in static
 * fields, so destroy empties the map but the same map object is refilled by the next initBrushes.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ActionCallback;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ScreenshotManager;

import java.util.HashMap;
import java.util.Map;

public class BrushManager {
    private static long lastSwitchTime;
    /**
     * -1 is MATCH_PARENT for both width and height.
     */
    private static ViewGroup.LayoutParams fullScreenParams = new ViewGroup.LayoutParams(-1, -1);
    /**
     * Read by DoneClickListener to undo the newest stroke; null until assigned.
     */
    static BrushCanvasView canvasView;
    static Map<String, ViewLifecycle> brushes; //all brushes created
    static ScreenshotManager floatingWindow;
    private static String currentBrush; //current brush name
    /**
     * A single instance for the class lifetime, so destroy removes the same callback object that
     * initBrushes added.
     */
    private static ActionCallback visibilityController = new BrushVisibilityController();

    /**
     * Moves view into viewGroup at index 0 with full-size params, detaching it from any current
     * parent first, because Android will not add a view that still has a parent.
     */
    static void attachView(View view, ViewGroup viewGroup) {
        if (null != view) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            if (viewGroup != null)
                viewGroup.addView(view, 0, fullScreenParams);
        }
    }

    public static void init(Context context, Bundle bundle) {
        // bundle must not be null; its "brush_type" string picks the brush to attach, and a
        // missing key leaves all three hidden.
        initBrushes(context, bundle.getString("brush_type"));
    }

    private static void initBrushes(Context context, String brushType) {
        Context appContext = context.getApplicationContext();
        if (brushes == null) {
            // Created only once; later calls keep the existing instances, so repeated init only
            // changes which brush is attached.
            brushes = new HashMap(4);
        }
        if (!brushes.containsKey("drag")) {
            brushes.put("drag", new BrushController());
        }
        if (!brushes.containsKey("config")) {
            brushes.put("config", new BrushConfigLifecycle());
        }
        if (!brushes.containsKey("drawing")) {
            brushes.put("drawing", new DrawingModule());
        }
        // Only the brush whose key equals brushType gets onAttach; every other brush gets onHide,
        // so an unknown type hides them all.
        for (String key : brushes.keySet()) {
            ViewLifecycle brush = brushes.get(key);
            if (TextUtils.equals(key, brushType)) {
                brush.onAttach(appContext);
            } else {
                brush.onHide(appContext);
            }
        }

        // Registers the shared callback so ScreenshotManager can call its stop and start.
        floatingWindow = ScreenshotManager.getInstance(appContext);
        floatingWindow.addListener(visibilityController);

    }


    public static boolean isBrushShowing(Context context, String brushType) {
        boolean bool = false;
        // False whenever brushes are disabled, not yet initialized or emptied by destroy, or when
        // the type is null or unknown.
        if (BrushSettings.isEnabled()
                && brushes != null
                && brushes.size() != 0
                && brushType != null) {
            ViewLifecycle brush = brushes.get(brushType);
            if (brush == null) {
                bool = false;
            } else {
                bool = brush.isShowing(context);
            }
        }
        return bool;
    }

    /**
     * Hides the three known brushes but keeps them in the map, unlike destroy.
     */
    public static void pauseAll(Context context) {
        if (brushes != null && brushes.size() != 0) {
            Context appContext = context.getApplicationContext();
            if (brushes.containsKey("drag")) {
                ViewLifecycle brush = brushes.get("drag");
                brush.onHide(appContext);
            }
            if (brushes.containsKey("config")) {
                ViewLifecycle brush = brushes.get("config");
                brush.onHide(appContext);
            }
            if (brushes.containsKey("drawing")) {
                ViewLifecycle brush = brushes.get("drawing");
                brush.onHide(appContext);
            }
        }
    }


    public static void destroy(Context context) {
        if (brushes != null && brushes.size() != 0) {
            Context appContext = context.getApplicationContext();
            if (brushes.containsKey("drag")) {
                ViewLifecycle dragBrush = brushes.get("drag");
                dragBrush.onHide(appContext);
            }
            if (brushes.containsKey("config")) {
                ViewLifecycle configBrush = brushes.get("config");
                configBrush.onHide(appContext);
            }
            if (brushes.containsKey("drawing")) {
                ViewLifecycle drawingBrush = brushes.get("drawing");
                drawingBrush.onHide(appContext);
            }
            // An empty map makes isBrushShowing, pauseAll, selectBrush, resumeBrush and
            // onConfigurationChanged do nothing until initBrushes runs again.
            brushes.clear();
            if (floatingWindow != null) {
                floatingWindow.removeListener(visibilityController);
            }
        }
    }

    public static void enableBrush(Context context) {
        BrushSettings.setEnabled(true);
        // "drawing" becomes the attached brush, and drag and config are hidden.
        initBrushes(context, "drawing");
        Intent intent = new Intent("action_brush_enable_change");
        intent.putExtra("extra_brush_enable", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void disableBrush(Context context) {
        BrushSettings.setEnabled(false);
        // The saved position is reset to the left edge at half the screen height before teardown.
        setPosition(0, FloatingWindowUtils.getScreenHeight(context) / 2);
        BrushManager.destroy(context);
        Intent intent = new Intent("action_brush_enable_change");
        intent.putExtra("extra_brush_enable", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean isEnabled() {
        return BrushSettings.isEnabled();
    }

    /**
     * action 1 shows brushName, 2 hides it, and any other value leaves it alone; nextBrush is
     * attached in every accepted call. For example, ConfigCloseCallback passes ("config",
     * "drawing", 2).
     */
    static void switchBrush(Context context, String brushName, String nextBrush, int action) {
        // ignore switches within 500 ms of the previous one
        if (System.currentTimeMillis() - lastSwitchTime >= 500) {
            // The timestamp changes only for accepted switches, so a burst of taps is measured
            // from the first one that got through.
            lastSwitchTime = System.currentTimeMillis();
            if (action == 1) {
                ViewLifecycle brush = brushes.get(brushName);
                if (brush != null) {
                    brush.onShow(context);
                }
            } else if (action == 2) {
                ViewLifecycle brush = brushes.get(brushName);
                if (brush != null) {
                    brush.onHide(context);
                }
            }
            ViewLifecycle next = brushes.get(nextBrush);
            if (next != null) {
                next.onAttach(context);
            }
        }
    }

    static void setPosition(int x, int y) {
        BrushSettings.setPositionX(x);
        BrushSettings.setPositionY(y);
    }

    /**
     * Records the visible brush, checked in the order drag, drawing, config, and the first one
     * showing wins. Drawing and config are also shown again, but drag is not. If none is showing,
     * currentBrush keeps its earlier value.
     */
    public static void selectBrush(Context context) {
        if (BrushSettings.isEnabled() && brushes != null && brushes.size() != 0) {
            Context ctx = context.getApplicationContext();
            ViewLifecycle dragBrush = brushes.get("drag");
            if (dragBrush != null && dragBrush.isShowing(ctx)) {
                currentBrush = "drag";
            } else {
                ViewLifecycle drawingBrush = brushes.get("drawing");
                if (drawingBrush != null && drawingBrush.isShowing(ctx)) {
                    currentBrush = "drawing";
                    ViewLifecycle brush2 = brushes.get("drawing");
                    if (brush2 != null) {
                        brush2.onShow(ctx);
                    }
                } else {
                    ViewLifecycle configBrush = brushes.get("config");
                    if (configBrush != null && configBrush.isShowing(ctx)) {
                        currentBrush = "config";
                        ViewLifecycle brush3 = brushes.get("config");
                        if (brush3 != null) {
                            brush3.onShow(ctx);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reattaches the brush remembered by selectBrush; "drag" or a null value does nothing here.
     */
    public static void resumeBrush(Context context) {
        if (BrushSettings.isEnabled() && brushes != null && brushes.size() != 0) {
            Context ctx = context.getApplicationContext();
            if ("drawing".equals(currentBrush)) {
                ViewLifecycle drawingBrush = brushes.get("drawing");
                if (drawingBrush != null) {
                    drawingBrush.onAttach(ctx);
                }
            } else if ("config".equals(currentBrush)) {
                ViewLifecycle configBrush = brushes.get("config");
                if (configBrush != null) {
                    configBrush.onAttach(ctx);
                }
            }
        }
    }


    /**
     * Only the drag brush receives configuration changes.
     */
    public static void onConfigurationChanged(Configuration configuration) {
        if (BrushSettings.isEnabled() && brushes != null && brushes.size() != 0) {
            ViewLifecycle dragBrush = brushes.get("drag");
            if (dragBrush != null) {
                dragBrush.onConfigurationChanged(configuration);
            }
        }
    }
}
