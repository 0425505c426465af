/*
 * Wi-Fi transfer screen: on Wi-Fi it shows the network name and the URL of the transfer server,
 * otherwise a prompt to connect. onCreate registers a connectivity receiver and applies the
 * current state at once. Each connected update starts the shared TransferServer, which ignores the
 * call if already running, and shows its actual host and port. Both the title-bar back button and
 * the back key open a confirmation dialog. onDestroy stops the server and unregisters the
 * receiver.
 */
package com.talrario.screen.recorder.main.wifitrans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

public class WifiTransActivity extends ReportingActivity {

    private TextView tipsText;
    private TextView ipText;
    private TextView wifiNameText;

    /**
     * Holds a reference to this activity; because it is registered on the application context,
     * onDestroy must unregister it.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_wifi_trans);
        initTitleBar();
        tipsText = findViewById(R.id.wifi_trans_tips);
        ipText = findViewById(R.id.wifi_trans_ipadress);
        wifiNameText = findViewById(R.id.wifi_trans_wifiname);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so the matching unregister in onDestroy has to
        // use that same context.
        getApplicationContext().registerReceiver(networkReceiver, filter);
        // Applies the current network state immediately instead of waiting for the first
        // broadcast.
        if (NetworkUtils.isWifi(getApplication())) {
            showConnectedState();
        } else {
            showDisconnectedState();
        }
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("wifi_transfer", "wifi_enter", null);
    }

    private void initTitleBar() {
        TextView titleText = findViewById(R.id.durec_title);
        titleText.setText(R.string.durec_wifi_transfer);
        findViewById(R.id.durec_back).setOnClickListener(new BackClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the server before unregistering, so the server does not outlive this screen.
        TransferServer.getInstance().stop();
        getApplicationContext().unregisterReceiver(networkReceiver);
    }

    @Override
    public String getActivityAlias() {
        return "WIFI-Trans";
    }

    @Override
    public void onBackPressed() {
        // The back key asks for confirmation instead of finishing at once.
        showExitDialog();
    }

    final void showExitDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitlePanelVisible(false);
        dialog.setCloseButtonVisible(false);
        Context context = getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The content view is inflated with the application context; its title is hidden and the
        // message is formatted with the app name.
        View titleBar = inflater.inflate(R.layout.durec_emoji_dialog_layout, null);
        ImageView emojiImage = titleBar.findViewById(R.id.emoji_icon);
        emojiImage.setImageResource(R.drawable.durec_emoji_smile);
        View emojiTitle = titleBar.findViewById(R.id.emoji_title);
        emojiTitle.setVisibility(View.GONE);
        TextView emojiMessage = titleBar.findViewById(R.id.emoji_message);
        emojiMessage.setText(getString(R.string.durec_wifi_transfer_dialog_msg_new, getString(R.string.app_name)));
        dialog.addContent(titleBar);
        dialog.setPositiveButton(R.string.durec_common_confirm,new ExitConfirmListener(this));
        dialog.setNegativeButton(R.string.durec_common_cancel, new DialogCancelListener(this));
        // A touch outside the dialog closes it just like cancel, without finishing the activity.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }

    final void showConnectedState() {
        tipsText.setText(R.string.durec_wifi_transfer_msg);

        // The Wi-Fi address is read first so the server is started on that host.
        String ipaddress = WifiUtils.getIpAddress(getApplicationContext());
        wifiNameText.setVisibility(View.VISIBLE);
        String name = WifiUtils.getWifiSsid(getApplicationContext());
        wifiNameText.setText(getString(R.string.durec_wifi_transfer_name, name));

        TransferServer instance = TransferServer.getInstance();
        instance.start(ipaddress, 18000);
        ipText.setVisibility(View.VISIBLE);
        ipText.setText("http://" + instance.getHost() + ":" + instance.getPort());
    }

    /**
     * Only hides the address and name; a running server is not stopped here.
     */
    final void showDisconnectedState() {
        tipsText.setText(R.string.durec_wifi_transfer_wifi_needed);
        ipText.setVisibility(View.GONE);
        wifiNameText.setVisibility(View.GONE);
    }
}
