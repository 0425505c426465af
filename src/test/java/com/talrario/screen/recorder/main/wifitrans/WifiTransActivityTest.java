package com.talrario.screen.recorder.main.wifitrans;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.gallery.StoragePaths;
import com.talrario.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiTransActivityTest {

    @After
    public void stopServer() {
        TransferServer.getInstance().stop();
    }

    private static void setWifi(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F; // 127.0.0.1, lowest byte first
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    private static HttpURLConnection open(String url, String range) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            c.setRequestProperty("Range", range);
        }
        return c;
    }

    private static String body(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void onWifiServesPageListingRecordingsAndTheirDownloadsUntilClosed() throws Exception {
        setWifi(true);
        Files.write(new File(StoragePaths.getRecordDirectory(), "clip.mp4").toPath(), new byte[1000]);
        ActivityController<WifiTransActivity> controller = Robolectric.buildActivity(WifiTransActivity.class).setup();
        WifiTransActivity activity = controller.get();
        TextView ip = activity.findViewById(R.id.wifi_trans_ipadress);
        String url = ip.getText().toString();
        assertEquals(View.VISIBLE, ip.getVisibility());
        assertEquals("http://127.0.0.1:" + TransferServer.getInstance().getPort(), url);

        String page = body(open(url + "/", null));
        assertTrue(page, page.contains("href=\"" + url + "/clip.mp4\""));
        assertTrue(page.contains(url + "/webservice_asset/style.css"));
        HttpURLConnection css = open(url + "/webservice_asset/style.css", null);
        assertEquals(200, css.getResponseCode());
        assertEquals("text/css", css.getContentType());

        HttpURLConnection whole = open(url + "/clip.mp4", null);
        assertEquals(200, whole.getResponseCode());
        assertEquals("attachment", whole.getHeaderField("Content-Disposition"));
        assertEquals(1000, body(whole).length());

        HttpURLConnection part = open(url + "/clip.mp4", "bytes=100-199");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 100-199/1000", part.getHeaderField("Content-Range"));
        assertEquals(100, body(part).length());
        assertEquals(416, open(url + "/clip.mp4", "bytes=5000-").getResponseCode());

        controller.pause().stop().destroy(); // closing the screen stops the server
        assertEquals(0, TransferServer.getInstance().getPort());
    }

    @Test
    public void withoutWifiAsksForItAndStartsNoServer() {
        setWifi(false);
        WifiTransActivity activity = Robolectric.buildActivity(WifiTransActivity.class).setup().get();
        assertEquals(activity.getString(R.string.durec_wifi_transfer_wifi_needed),
                ((TextView) activity.findViewById(R.id.wifi_trans_tips)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.wifi_trans_ipadress).getVisibility());
        assertEquals(0, TransferServer.getInstance().getPort());
    }
}
