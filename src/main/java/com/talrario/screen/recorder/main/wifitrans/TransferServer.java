/*
 * Process-wide singleton holding at most one running plugin-based HTTP server, whose file plugins
 * get the recording directory. start builds the server with its plugins and binds it. If binding
 * throws IOException it retries up to three more times on a randomly higher port. stop shuts it
 * down. getHost and getPort give the live address, or "" and 0 when no server is running.
 */
package com.talrario.screen.recorder.main.wifitrans;

import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.StoragePaths;
import com.talrario.screen.recorder.main.wifitrans.server.CssFilePlugin;
import com.talrario.screen.recorder.main.wifitrans.server.FileResourcePlugin;
import com.talrario.screen.recorder.main.wifitrans.server.HomePagePlugin;
import com.talrario.screen.recorder.main.wifitrans.server.JsFilePlugin;
import com.talrario.screen.recorder.main.wifitrans.server.LogRequestPlugin;
import com.talrario.screen.recorder.main.wifitrans.server.PluginHttpServer;
import com.talrario.screen.recorder.main.wifitrans.server.ReportActionPlugin;
import com.talrario.screen.recorder.main.wifitrans.server.WebAssetProvider;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.io.IOException;

public class TransferServer {

    private static TransferServer instance;

    private PluginHttpServer server;

    public static TransferServer getInstance() {
        // Lazy creation under the class lock, so concurrent first calls share one instance.
        synchronized (TransferServer.class) {
            if (instance == null) {
                instance = new TransferServer();
            }
        }
        return instance;
    }

    public void start(String host, int port) {
        // Does nothing while a server is running, so repeated connected broadcasts do not start a
        // second server.
        if (server == null) {
            startWithRetry(host, port, 3);
        }
    }

    private void startWithRetry(String host, int port, int retry) {
        PluginHttpServer server = new PluginHttpServer(host, port);
        server.addPlugin(new LogRequestPlugin());
        server.addPlugin(new WebAssetProvider());
        server.addPlugin(new ReportActionPlugin());
        String recordDir = null;
        try {
            recordDir = StoragePaths.getRecordDirectory();
        } catch (StorageException e) {
            ToastUtils.showShort(R.string.durec_cut_video_no_space);
            return;
        }
        server.addPlugin(new CssFilePlugin(recordDir));
        server.addPlugin(new JsFilePlugin(recordDir));
        server.addPlugin(new FileResourcePlugin(recordDir));
        server.addPlugin(new HomePagePlugin(host, port));
        try {
            server.start(10000);
            // The field is assigned only after start succeeds, so a failed bind leaves start
            // callable again.
            this.server = server;
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("wifi_transfer", "wifi_success", null);
        } catch (IOException e) {
            if (retry > 0) {
                int nextPort = port;
                // The cast covers only Math.random() * 5 + 1, giving 1 to 5, then times 100.
                // Example: from 18000 the next attempt uses 18100 to 18500, and each further retry
                // adds to that port.
                nextPort = nextPort + (int) (Math.random() * 5 + 1) * 100;
                startWithRetry(host, nextPort, retry-1);
            } else {
                // After the last retry fails the error is reported and no server is kept, so
                // getHost and getPort return "" and 0.
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportError("wifi transfer IOException", e);
            }
        }
    }

    public void stop() {
        if (server != null) {
            server.stop();
        }
        // Cleared even when no server existed, so a later start always builds a fresh one.
        server = null;
    }

    public String getHost() {
        return server != null ? server.getHostname() : "";
    }

    public int getPort() {
        return server != null ? server.getListeningPort() : 0;
    }
}
