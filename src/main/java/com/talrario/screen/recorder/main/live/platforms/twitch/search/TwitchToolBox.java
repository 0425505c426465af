/*
 * Builds and shows a single dialog of Twitch live-stream tools: camera window, live info, audio
 * and brush switches, plus a share row. The first show call creates the instance. It inflates the
 * layout, seeds each switch from the current state and registers a local receiver for camera and
 * brush changes. Later calls only re-show the existing dialog. Row clicks go through
 * ToolbarClickListener and switch changes through one listener class per switch, while the static
 * dismiss closes the dialog without clearing the instance.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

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
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class TwitchToolBox {

    /**
     * Created once by show and never reset here, so the views and the Context from the first show
     * are reused afterwards.
     */
    static volatile TwitchToolBox instance;
    private LinearLayout toolBoxView;

    View cameraItem;
    View liveInfoItem;
    View audioItem;
    View brushItem;
    View shareItem;

    SwitchButton cameraSwitch;
    private SwitchButton liveInfoSwitch;
    private SwitchButton audioSwitch;
    SwitchButton brushSwitch;

    Context context;
    CustomDialog dialog;

    public static void show(Context context) {
        if (instance == null) {
            synchronized (TwitchToolBox.class) {
                if (instance == null) {
                    instance = new TwitchToolBox(context);
                }
            }
        }
        // The dialog is shown only when the dialog field has been set; otherwise this call does
        // nothing.
        if (instance.dialog != null) {
            instance.dialog.show();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * initViews attaches it to the rows.
     */
    private View.OnClickListener clickListener = new ToolbarClickListener(this);

    private TwitchToolBox(Context context) {
        this.context = context;
        initViews(context);
        DialogBuilder dialogBuilder = new DialogBuilder(this.context)
                .setTitle(this.context.getString(R.string.durec_live_tools))
                .setCloseButtonVisible(true)
                .setCancelable(true)
                .setView(toolBoxView)
                .setOnDismissListener(new DialogDismissListener(this));
        // Registration happens before PermissionHelper.showDialog is called and stays active until
        // unregisterStateReceiver runs.
        registerStateReceiver();
        PermissionHelper.showDialog(this.context, dialogBuilder, true, true, new PermissionRequestListener(this), "直播工具页");
    }

    /**
     * Also created before the constructor body runs, so registerStateReceiver never registers a
     * null receiver.
     */
    private BroadcastReceiver stateReceiver = new CameraBrushReceiver(this);

    private void initViews(Context context) {
        toolBoxView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.durec_twitch_live_tool_box_dialog, null);

        cameraItem = toolBoxView.findViewById(R.id.live_tools_item_camera);
        cameraItem.setOnClickListener(clickListener);

        liveInfoItem = toolBoxView.findViewById(R.id.live_tools_item_live_info);
        liveInfoItem.setOnClickListener(clickListener);

        audioItem = toolBoxView.findViewById(R.id.live_tools_item_audio);
        audioItem.setOnClickListener(clickListener);

        brushItem = toolBoxView.findViewById(R.id.live_tools_item_brush);
        brushItem.setOnClickListener(clickListener);

        shareItem = toolBoxView.findViewById(R.id.live_tools_item_share);
        shareItem.setOnClickListener(clickListener);

        cameraSwitch = toolBoxView.findViewById(R.id.live_tools_item_camera_switchbtn);
        cameraSwitch.setChecked(CameraWindowManager.getInstance(this.context).isShowing());

        liveInfoSwitch = toolBoxView.findViewById(R.id.live_tools_item_live_info_switchbtn);
        // The live info and audio switches mirror the k_lnsli and k_lnla settings. Audio starts
        // checked when nothing has been stored.
        liveInfoSwitch.setChecked(TwitchLiveSettings.getInstance().isConnected());

        audioSwitch = toolBoxView.findViewById(R.id.live_tools_item_audio_switchbtn);
        audioSwitch.setChecked(TwitchLiveSettings.getInstance().isLoggedIn());

        brushSwitch = toolBoxView.findViewById(R.id.live_tools_item_brush_switchbtn);
        brushSwitch.setChecked(BrushManager.isEnabled());

        // Change listeners are attached after all the setChecked calls, so seeding the initial
        // states does not reach these handlers.
        cameraSwitch.setOnCheckedChangeListener(new CameraToggleListener(this));
        liveInfoSwitch.setOnCheckedChangeListener(new StatsToggleListener(this));
        audioSwitch.setOnCheckedChangeListener(new PlatformToggleListener(this));
        brushSwitch.setOnCheckedChangeListener(new BrushToggleListener(this));
    }

    final void clickLiveInfoSwitch() {
        // Row taps reach the switch only while it is enabled, so a disabled switch also ignores
        // taps on its row.
        if (liveInfoSwitch.isEnabled()) {
            liveInfoSwitch.performClick();
        }
    }

    final void clickCameraSwitch() {
        if (cameraSwitch.isEnabled()) {
            cameraSwitch.performClick();
        }
    }

    final void clickAudioSwitch() {
        if (audioSwitch.isEnabled()) {
            audioSwitch.performClick();
        }
    }

    final void clickBrushSwitch() {
        if (brushItem.isEnabled()) {
            brushSwitch.performClick();
        }
    }

    final void share() {
        String shareText = buildShareText();
        // Without a saved stream title no text is built and nothing is shared, but the share event
        // is still reported and the dialog is dismissed.
        if (!TextUtils.isEmpty(shareText)) {
            MediaActions.shareText(context, shareText, new SearchCallbackAdapter(this));
        } else {
            Logger.info("Share Live", "Share Live Link is null.");
        }
        LiveEventReporter.reportShareLive("Twitch", "tool");
        dismiss();
    }

    private String buildShareText() {
        String appName = context.getString(R.string.app_name);
        String streamTitle = TwitchLiveSettings.getInstance().getStreamTitle();
        if (!TextUtils.isEmpty(streamTitle)) {
            // Formats the share string from the app name and the saved stream title.
            return context.getString(R.string.durec_share_live_stream_detail, appName, streamTitle);
        } else {
            return null;
        }
    }

    private void registerStateReceiver() {
        // Listens only to in-process local broadcasts, for the camera state and brush enable
        // actions.
        IntentFilter intentFilter = new IntentFilter("com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED");
        intentFilter.addAction("action_brush_enable_change");
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, intentFilter);
    }

    final void unregisterStateReceiver() {
        // Balances registerStateReceiver; until this runs, the receiver stays registered with
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
    }

    /**
     * Does nothing when no instance or dialog exists. The instance is kept, so the next show
     * reopens the same dialog.
     */
    public static void dismiss() {
        if (instance != null) {
            synchronized (TwitchToolBox.class) {
                if (instance != null && instance.dialog != null) {
                    instance.dialog.dismiss();
                }
            }
        }
    }
}
