/*
 * Reads the Wi-Fi IPv4 address and the SSID of the current connection from WifiManager.
 */
package com.talrario.screen.recorder.main.wifitrans;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtils {
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return formatIpAddress(wifiManager.getDhcpInfo().ipAddress);
    }

    private static String formatIpAddress(long ipAddress) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf((int) (ipAddress & 0xFF)) + '.');
        sb.append(String.valueOf((int) (ipAddress >> 8 & 0xFF)) + '.');
        sb.append(String.valueOf((int) (ipAddress >> 16 & 0xFF)) + '.');
        sb.append(String.valueOf((int) (ipAddress >> 24 & 0xFF)));
        return sb.toString();
    }

    public static String getWifiSsid(Context context){
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        if(info != null){
            return info.getSSID();
        }
        // Returns "" when there is no connection info, so callers always get a non-null string
        // here.
        return "";
    }
}
