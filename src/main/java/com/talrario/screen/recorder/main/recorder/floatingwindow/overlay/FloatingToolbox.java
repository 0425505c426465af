/*
 * Builds and shows the recording toolbox, a dialog around a RecyclerView with six toggle rows:
 * screenshot, camera, brush, GIF, show touches and watermark. ToolAdapter binds those rows from
 * the maps that buildItems creates. showToolbox creates a single static instance on first use, but
 * the dialog reference only arrives later, through ToolboxViewCallback. ToolboxDismissListener
 * clears the instance, the showing flag and the local receiver, so the next showToolbox builds a
 * fresh toolbox. Switch listeners report through reportSetting, and ToolStateReceiver pushes
 * outside state changes back into the rows via updateSwitch.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.gif.GifRecorderManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.FloatingWindowSettings;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.main.settings.SettingsBuilder;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatingToolbox {
    final Context context;
    /**
     * Created in the instance initializer, which runs before the constructor body, so
     * registerReceiver at the end of the constructor always gets a non-null receiver.
     */
    private BroadcastReceiver receiver;
    /**
     * Not set by the constructor; ToolboxViewCallback stores it. While it is null, showToolbox and
     * dismissToolbox skip their dialog calls.
     */
    CustomDialog dialog;
    private List<Map<String, Object>> toolItems;
    RecyclerView recyclerView;
    /**
     * The shared toolbox, set by showToolbox and reset to null by ToolboxDismissListener when the
     * dialog closes.
     */
    static FloatingToolbox instance;
    /**
     * Set true by showToolbox or ToolboxViewCallback and false by ToolboxDismissListener; read
     * through isShowing.
     */
    static boolean showing = false;

    public static void showToolbox(Context context) {
        // Creates the instance lazily under the class lock. The inner check stops a second caller
        // that passed the outer check from building another toolbox.
        if (FloatingToolbox.instance == null) {
            synchronized (FloatingToolbox.class) {
                if (FloatingToolbox.instance == null) {
                    FloatingToolbox.instance = new FloatingToolbox(context);
                }
            }
        }
        // On first creation the dialog may not have been handed over yet; in that case nothing is
        // shown here, and ToolboxViewCallback sets showing instead.
        if (FloatingToolbox.instance.dialog != null) {
            FloatingToolbox.instance.dialog.show();
            FloatingToolbox.showing = true;
        }
    }

    /**
     * Only closes the dialog. The state reset happens in ToolboxDismissListener, which is the
     * dialog's dismiss listener.
     */
    public static void dismissToolbox() {
        if (FloatingToolbox.instance != null && FloatingToolbox.instance.dialog != null) {
            FloatingToolbox.instance.dialog.dismiss();
        }
    }

    public static boolean isShowing() {
        return FloatingToolbox.showing;
    }

    {
        this.receiver = new ToolStateReceiver(this);
    }

    private FloatingToolbox(Context context) {
        this.context = context;
        this.recyclerView = new RecyclerView(context);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed, so the rows stack top to
        // bottom in list order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        // The adapter and updateSwitch share this same list, so a change written to a map is seen
        // on the next full bind.
        this.toolItems = buildItems(context.getResources());
        this.recyclerView.setAdapter(new ToolAdapter(this, this.toolItems));
        // Builds the dialog around the recycler view and passes it to PermissionHelper together
        // with ToolboxViewCallback, which receives the resulting CustomDialog.
        PermissionHelper.showDialog(this.context, new DialogBuilder(this.context)
                .setTitle(context.getResources().getString(R.string.durec_record_toolbox))
                .setCloseButtonVisible(true)
                .setView(recyclerView)
                .setOnDismissListener(new ToolboxDismissListener(this)),
                true, true, new ToolboxViewCallback(this), "直播工具箱");
        // Registered only after the list and adapter exist, because ToolStateReceiver's updates go
        // through them.
        registerReceiver();
    }

    /**
     * Used by CameraSwitchListener when the camera switch turns on.
     */
    final void openCamera() {
        CameraWindowManager.getInstance(context).show();
        reportSetting("camera_open");
    }

    /**
     * Each row is a map with these keys: whitch (the row id that ToolAdapter matches on), icon,
     * text, and switch (the initial state read from the feature's current setting). The camera,
     * brush, touch and watermark rows also carry a listener. Screenshot and GIF have none, because
     * ToolAdapter attaches its own animated listeners to them. The list order fixes the positions
     * that updateSwitch uses: 0 screenshot, 1 camera, 2 brush, 3 gif, 4 touch, 5 watermark.
     */
    private List<Map<String, Object>> buildItems(Resources resources) {
        ArrayList itemList = new ArrayList();
        HashMap item = new HashMap(4);
        item.put("whitch", "screenshot");
        item.put("icon", resources.getDrawable(R.drawable.durec_settings_screenshot_selector));
        item.put("text", resources.getString(R.string.durec_common_screenshot));
        item.put("switch", FloatingWindowSettings.isEnabled());
        itemList.add(item);
        item = new HashMap(4);
        item.put("whitch", "camera");
        item.put("icon", resources.getDrawable(R.drawable.durec_camera_selector));
        item.put("text", resources.getString(R.string.durec_guide_camera));
        item.put("switch", CameraWindowManager.getInstance(context).isShowing());
        item.put("listener", new CameraSwitchListener(this));
        itemList.add(item);
        item = new HashMap(4);
        item.put("whitch", "brush");
        item.put("icon", resources.getDrawable(R.drawable.durec_settings_brush_selector));
        item.put("text", resources.getString(R.string.durec_settings_brush));
        item.put("switch", BrushManager.isEnabled());
        item.put("listener", new BrushSwitchListener(this));
        itemList.add(item);
        item = new HashMap(4);
        item.put("whitch", "gif");
        item.put("icon", resources.getDrawable(R.drawable.durec_settings_gifrecord_selector));
        item.put("text", resources.getString(R.string.durec_gif_recorder));
        item.put("switch", GifRecorderManager.isEnabled());
        itemList.add(item);
        item = new HashMap(4);
        item.put("whitch", "touch");
        item.put("icon", resources.getDrawable(R.drawable.durec_settings_showtouch_selector));
        item.put("text", resources.getString(R.string.durec_setting_show_touches));
        item.put("switch", SettingsBuilder.isRecordingEnabled());
        item.put("listener", new ShowTouchSwitchListener(this));
        itemList.add(item);
        item = new HashMap(4);
        item.put("whitch", "watermark");
        item.put("icon", resources.getDrawable(R.drawable.durec_settings_watermark_selector));
        item.put("text", resources.getString(R.string.durec_watermark));
        item.put("switch", AppSettings.isWatermarkEnabled());
        item.put("listener", new WatermarkSwitchListener(this));
        itemList.add(item);
        return itemList;
    }

    /**
     * Sends one labelled analytics event with category settings_details, the given name and the
     * label toolbox.
     */
    void reportSetting(String reportName) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", reportName, "toolbox");
    }

    /**
     * Writes the state into the row's map first, so a later full bind shows it. It then notifies
     * with the Boolean as payload, which ToolAdapter's payload overload applies to the switch
     * alone. It returns early when there is no adapter. The size check does not test position, so
     * position must be a valid row index from 0 to 5.
     */
    final void updateSwitch(boolean checked, int position) {
        if (this.recyclerView == null || this.recyclerView.getAdapter() == null) {
            return;
        }
        if (this.toolItems != null && this.toolItems.size() > 3) {
            Map item = this.toolItems.get(position);
            item.put("switch", Boolean.valueOf(checked));
            this.recyclerView.getAdapter().notifyItemChanged(position, checked);
        }
    }

    private void registerReceiver() {
        // Listens only for camera, brush, GIF and screenshot state changes; show-touch and
        // watermark broadcasts are not received here.
        IntentFilter filter = new IntentFilter("com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED");
        filter.addAction("action_brush_enable_change");
        filter.addAction("action_gif_enable_change");
        filter.addAction("action_screenshot_enable_change");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.receiver, filter);
    }

    /**
     * Called by ToolboxDismissListener; it pairs with the registration at the end of the
     * constructor.
     */
    final void unregisterReceiver() {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.receiver);
    }
}
