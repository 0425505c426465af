/*
 * Builds and shows a single dialog of live streaming tools: camera, live info, audio, brush and
 * share. The rows and switches are inflated once in the constructor, each switch starts from the
 * current state of its feature and gets its own listener, and tapping a row is forwarded to the
 * matching switch or action through ToolClickListener. A local broadcast receiver keeps the camera
 * and brush switches in step with changes made elsewhere. The dialog object itself is produced by
 * PermissionHelper and handed back through PermissionCallbackImpl, so show() and dismiss() only
 * act once that has happened.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class LiveToolsDialog {
    /**
     * One shared instance, created on the first show() and reused by later calls, keeping the
     * context it was first built with.
     */
    static LiveToolsDialog instance;
    /**
     * Null until PermissionCallbackImpl.onDialogReady sets it; show() and dismiss() skip it while
     * it is null.
     */
    CustomDialog dialog;
    View audioItem;
    private SwitchButton audioSwitch;
    View brushItem;
    SwitchButton brushSwitch;
    View cameraItem;
    SwitchButton cameraSwitch;
    /**
     * Field initializers run before the constructor body, so both listeners already exist when
     * initViews attaches clickListener to the rows.
     */
    private BroadcastReceiver cameraReceiver = new LiveToolsStateReceiver(this);
    private View.OnClickListener clickListener = new ToolClickListener(this);
    private LinearLayout container;
    Context context;
    View liveInfoItem;
    private SwitchButton liveInfoSwitch;
    View shareItem;

    /**
     * The instance is checked outside and again inside the lock so only one thread builds it; the
     * context passed to later calls is ignored.
     */
    public static void show(Context context) {
        if (instance == null) {
            synchronized (LiveToolsDialog.class) {
                if (instance == null) {
                    instance = new LiveToolsDialog(context);
                }
            }
        }
        // A call that finds no dialog yet, because PermissionHelper has not delivered one, shows
        // nothing.
        if (instance.dialog != null) {
            instance.dialog.show();
        }
    }

    private LiveToolsDialog(Context context) {
        this.context = context;
        initViews(context);
        // The builder is only configured here; the dialog is made from it by PermissionHelper
        // below.
        DialogBuilder builder = new DialogBuilder(this.context).setTitle(this.context.getString(R.string.durec_live_tools)).setCloseButtonVisible(true).setCancelable(true).setView(this.container).setOnDismissListener(new DialogDismissListener(this));
        // The receiver is registered once per instance and stays registered until
        // unregisterReceiver is called.
        registerReceiver();
        PermissionHelper.showDialog(this.context, builder, true, true, new PermissionCallbackImpl(this), "直播工具页");
    }

    private void initViews(Context context) {
        this.container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.durec_youtube_live_tool_box_dialog, null);
        this.cameraItem = this.container.findViewById(R.id.live_tools_item_camera);
        this.cameraItem.setOnClickListener(this.clickListener);
        this.liveInfoItem = this.container.findViewById(R.id.live_tools_item_live_info);
        this.liveInfoItem.setOnClickListener(this.clickListener);
        this.audioItem = this.container.findViewById(R.id.live_tools_item_audio);
        this.audioItem.setOnClickListener(this.clickListener);
        this.brushItem = this.container.findViewById(R.id.live_tools_item_brush);
        this.brushItem.setOnClickListener(this.clickListener);
        this.shareItem = this.container.findViewById(R.id.live_tools_item_share);
        this.shareItem.setOnClickListener(this.clickListener);
        this.cameraSwitch = this.container.findViewById(R.id.live_tools_item_camera_switchbtn);
        this.cameraSwitch.setChecked(CameraWindowManager.getInstance(this.context).isShowing());
        this.liveInfoSwitch = this.container.findViewById(R.id.live_tools_item_live_info_switchbtn);
        this.liveInfoSwitch.setChecked(LiveSettings.getInstance().isConnected());
        this.audioSwitch = this.container.findViewById(R.id.live_tools_item_audio_switchbtn);
        this.audioSwitch.setChecked(LiveSettings.getInstance().isLoggedIn());
        this.brushSwitch = this.container.findViewById(R.id.live_tools_item_brush_switchbtn);
        this.brushSwitch.setChecked(BrushManager.isEnabled());
        // Listeners are attached last, after every switch has its initial state, so the setup
        // calls above fire no listener and send no analytics event.
        this.cameraSwitch.setOnCheckedChangeListener(new CameraSwitchListener(this));
        this.liveInfoSwitch.setOnCheckedChangeListener(new LiveInfoSwitchListener(this));
        this.audioSwitch.setOnCheckedChangeListener(new AudioSwitchListener(this));
        this.brushSwitch.setOnCheckedChangeListener(new BrushSwitchListener(this));
    }

    final void clickCameraSwitch() {
        // The row tap reaches the switch through performClick, and only while the switch is
        // enabled.
        if (this.cameraSwitch.isEnabled()) {
            this.cameraSwitch.performClick();
        }
    }

    final void clickLiveInfoSwitch() {
        if (this.liveInfoSwitch.isEnabled()) {
            this.liveInfoSwitch.performClick();
        }
    }

    final void clickAudioSwitch() {
        if (this.audioSwitch.isEnabled()) {
            this.audioSwitch.performClick();
        }
    }

    final void clickBrushSwitch() {
        if (this.brushItem.isEnabled()) {
            this.brushSwitch.performClick();
        }
    }

    /**
     * The dialog is dismissed whether or not a link was available; with no link only a log line is
     * written.
     */
    final void share() {
        String shareText = getShareText();
        if (TextUtils.isEmpty(shareText)) {
            Logger.info("Share Live", "Share Live Link is null.");
        } else {
            MediaActions.shareText(this.context, shareText, new LiveToolsShareCallback(this));
        }
        dismiss();
    }

    /**
     * Returns null when LiveSettings has no share link; otherwise fills the share template with
     * the app name and the link.
     */
    private String getShareText() {
        String appName = this.context.getString(R.string.app_name);
        String link = LiveSettings.getInstance().getShareLink();
        if (!TextUtils.isEmpty(link)) {
            return this.context.getString(R.string.durec_share_live_stream_detail, new Object[]{appName, link});
        }
        return null;
    }

    private void registerReceiver() {
        // Two actions are watched, camera state changes and brush enable changes, both handled by
        // LiveToolsStateReceiver.
        IntentFilter filter = new IntentFilter("com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED");
        filter.addAction("action_brush_enable_change");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.cameraReceiver, filter);
    }

    final void unregisterReceiver() {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.cameraReceiver);
    }

    /**
     * Static and null-safe: does nothing when no instance or no dialog exists, and leaves instance
     * itself in place.
     */
    public static void dismiss() {
        if (instance != null) {
            synchronized (LiveToolsDialog.class) {
                if (!(instance == null || instance.dialog == null)) {
                    instance.dialog.dismiss();
                }
            }
        }
    }
}
