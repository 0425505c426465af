package com.talrario.screen.recorder.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.config.SdkInitializer;
import com.talrario.screen.recorder.report.pasta.InstallReferrerReceiver;
import com.talrario.screen.recorder.report.referrer.ReferrerBuilder;
import com.talrario.screen.recorder.report.referrer.ReferrerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsReporterTest {

    /** What the report service has been handed so far, in order. */
    private static List<String> sent(int atLeast) throws InterruptedException {
        List<String> messages = new ArrayList<>();
        // The reports run on TaskRunner's threads; wait for them to reach the service.
        Wait.until(() -> ShadowLog.getLogsForTag("DxService").size() >= atLeast);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DxService")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void eventsAreQueuedAndSentToTheService() throws Exception {
        AnalyticsReporter.init(RuntimeEnvironment.getApplication());
        AnalyticsReporter.reportEvent("home_open");
        assertEquals("[drec_v1: home_open x1]", sent(1).toString());

        // With a label the key and label go out together as JSON.
        AnalyticsReporter.reportLabelEvent("record_details", "gif_finish", "saved");
        assertEquals("drec_json_v1: {\"ac\":\"gif_finish\",\"label\":\"saved\"}", sent(2).get(1));
    }

    @Test
    public void onlyTheFirstInstallReferrerIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(app);
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");

        // A broadcast without extras leaves the referrer open.
        receiver.onReceive(app, intent);
        assertNull(AppSettings.getInstallReferrer());

        receiver.onReceive(app, new Intent(intent).putExtra("referrer", "utm_source=first"));
        receiver.onReceive(app, new Intent(intent).putExtra("referrer", "utm_source=second"));
        assertEquals("utm_source=first", AppSettings.getInstallReferrer());
        assertTrue(AppSettings.isInstallReferrerReceived());
    }

    @Test
    public void referrerIsAppendedAsOneEncodedValue() {
        ReferrerParams params = new ReferrerParams();
        params.campaign = "x";
        assertEquals("http://host/app?id=1&referrer=utm_campaign%3Dx%26utm_source%3Dapps%26anid%3Dadmob",
                ReferrerBuilder.buildReferrerUrl("http://host/app?id=1", params));
    }
}
