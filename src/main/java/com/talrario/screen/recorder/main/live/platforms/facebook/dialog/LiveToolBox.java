/*
 * Shows one shared live-tools dialog with switches for camera, live info, audio and brush, plus a
 * share row. The first call to show creates the static instance: its constructor inflates the
 * views, registers a local broadcast receiver that keeps the camera and brush switches in sync,
 * and hands the dialog builder to PermissionHelper.showDialog. Later calls re-show the stored
 * dialog. Row taps go through ToolClickListener to the toggle methods, which click the matching
 * switch. On dismiss, the listener clears the instance and context and unregisters the receiver,
 * so the next show builds a new one.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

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
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

/**
 * 直播工具盒子。
 */
public class LiveToolBox {

    private LinearLayout contentView;
    CustomDialog dialog;
    /**
     * Shared single instance; created in show under the class lock and cleared by
     * LiveToolBoxDismissListener.
     */
    static LiveToolBox instance;
    View cameraItem;
    SwitchButton cameraSwitch;
    View liveInfoItem;
    private SwitchButton liveInfoSwitch;
    View audioItem;
    private SwitchButton audioSwitch;
    View brushItem;
    SwitchButton brushSwitch;
    View shareItem;
    private View.OnClickListener clickListener =
            new ToolClickListener(this);
    Context context;

    public static void show(Context context) {
        // Double-checked creation: the outer test avoids taking the lock once the instance exists,
        // and the inner test stops two callers from both constructing it.
        if (instance == null) {
            synchronized (LiveToolBox.class) {
                if (instance == null) {
                    instance = new LiveToolBox(context);
                }
            }
        }

        // Re-shows the dialog only if one has been stored in the dialog field; otherwise this call
        // does nothing beyond creating the instance.
        if (null != instance.dialog) {
            instance.dialog.show();
        }
    }

    private LiveToolBox(Context context) {
        this.context = context;
        // initViews must run before the builder is made, because setView takes contentView.
        initViews(context);

        DialogBuilder dialogBuilder = new DialogBuilder(this.context)
                .setTitle(this.context.getString(R.string.durec_live_tools))
                .setCloseButtonVisible(true).setCancelable(true).setView(contentView)
                .setOnDismissListener(new LiveToolBoxDismissListener(this));

        // Paired with unregisterStateReceiver in the dismiss listener; stateReceiver is a field
        // initialiser, and these run before the constructor body, so it is non-null here.
        registerStateReceiver();

        PermissionHelper.showDialog(this.context, dialogBuilder, true, true,
                new ItemSelectListener(this), "直播工具页");
    }

    private void initViews(Context context) {
        contentView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.durec_facebook_live_tool_box_dialog, null);

        cameraItem = contentView.findViewById(R.id.live_tools_item_camera);
        cameraItem.setOnClickListener(clickListener);
        liveInfoItem = contentView.findViewById(R.id.live_tools_item_live_info);
        liveInfoItem.setOnClickListener(clickListener);
        audioItem = contentView.findViewById(R.id.live_tools_item_audio);
        audioItem.setOnClickListener(clickListener);
        brushItem = contentView.findViewById(R.id.live_tools_item_brush);
        brushItem.setOnClickListener(clickListener);
        shareItem = contentView.findViewById(R.id.live_tools_item_share);
        shareItem.setOnClickListener(clickListener);

        // Each switch starts from the current state of its feature, read once here; only the
        // camera and brush switches are updated later by the broadcast receiver.
        cameraSwitch = contentView.findViewById(R.id.live_tools_item_camera_switchbtn);
        cameraSwitch.setChecked(CameraWindowManager.getInstance(this.context).isShowing());
        liveInfoSwitch = contentView.findViewById(R.id.live_tools_item_live_info_switchbtn);
        liveInfoSwitch.setChecked(FacebookPrefs.getInstance().isConnected());
        audioSwitch = contentView.findViewById(R.id.live_tools_item_audio_switchbtn);
        audioSwitch.setChecked(FacebookPrefs.getInstance().isLoggedIn());
        brushSwitch = contentView.findViewById(R.id.live_tools_item_brush_switchbtn);
        brushSwitch.setChecked(BrushManager.isEnabled());

        // Listeners are attached after the setChecked calls, so setting the initial values does
        // not fire them.
        cameraSwitch.setOnCheckedChangeListener(new FloatingWindowSwitchListener(this));
        liveInfoSwitch.setOnCheckedChangeListener(new RecorderSwitchListener(this));
        audioSwitch.setOnCheckedChangeListener(new LiveSwitchListener(this));
        brushSwitch.setOnCheckedChangeListener(new StartToggleListener(this));
    }

    /**
     * Row taps route here; the tap is ignored while the switch is disabled, otherwise performClick
     * runs the switch's own click handling, so tapping the row acts like tapping the switch.
     */
    final void toggleCamera() {
        if (cameraSwitch.isEnabled()) {
            cameraSwitch.performClick();
        }
    }

    final void toggleLiveInfo() {
        if (liveInfoSwitch.isEnabled()) {
            liveInfoSwitch.performClick();
        }
    }

    final void toggleAudio() {
        if (audioSwitch.isEnabled()) {
            audioSwitch.performClick();
        }
    }

    final void toggleBrush() {
        if (brushItem.isEnabled()) {
            brushSwitch.performClick();
        }
    }

    /**
     * The dialog is dismissed and the share event is reported whether or not a share text could be
     * built.
     */
    final void share() {
        String text = buildShareText();
        if (!TextUtils.isEmpty(text)) {
            MediaActions.shareText(this.context, text, new ShareResultListener(this));
        } else {
            Logger.info("Share Live", "Share Live Link is null.");
        }

        dismiss();
        LiveEventReporter.reportShareLive("Facebook", "tool");
    }

    /**
     * Returns null when no live title is stored, which makes share only log. With a title, the app
     * name and the title are formatted into the share string.
     */
    private String buildShareText() {
        String appName = context.getString(R.string.app_name);

        String liveTitle = FacebookPrefs.getInstance().getLiveTitle();
        String text;
        if (!TextUtils.isEmpty(liveTitle)) {
            text = context.getString(R.string.durec_share_live_stream_detail, appName, liveTitle);
        } else {
            text = null;
        }
        return text;
    }

    private void registerStateReceiver() {
        // Two actions are registered here, camera state changes and brush enable changes, and
        // ToolStateReceiver handles both.
        IntentFilter filter = new IntentFilter("com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED");
        filter.addAction("action_brush_enable_change");
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, filter);
    }

    final void unregisterStateReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
    }

    private BroadcastReceiver stateReceiver = new ToolStateReceiver(this);

    /**
     * Only dismisses the dialog; clearing the instance and unregistering the receiver are left to
     * the dismiss listener set on the builder.
     */
    public static void dismiss() {
        if (instance != null) {
            synchronized (LiveToolBox.class) {
                if (null != instance && null != instance.dialog) {
                    instance.dialog.dismiss();
                }
            }
        }
    }
}
