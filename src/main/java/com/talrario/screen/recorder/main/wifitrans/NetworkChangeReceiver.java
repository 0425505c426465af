/*
 * Switches the activity to its connected view on each connectivity broadcast while the current
 * network is Wi-Fi, otherwise to its disconnected view. The connected view starts the transfer
 * server.
 */
package com.talrario.screen.recorder.main.wifitrans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {

	final WifiTransActivity activity;

	NetworkChangeReceiver(WifiTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtils.isWifi(context)) {
			activity.showConnectedState();
		} else {
			activity.showDisconnectedState();
		}
	}
}
