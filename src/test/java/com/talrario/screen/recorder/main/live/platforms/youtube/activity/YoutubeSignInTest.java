package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.TaskCallback;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YoutubeSignInTest {

    /** What the login callback was told: "ok" or the failure code. */
    private final List<String> outcomes = new ArrayList<>();
    private final LoadListener callback = new LoadListener() {
        @Override
        public void onProgress(int code) {
            outcomes.add(String.valueOf(code));
        }

        @Override
        public void onComplete() {
            outcomes.add("ok");
        }
    };

    private static <T extends Activity> T startedFrom(Class<T> cls) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void googleSignInWithoutAccountAsksThenReportsCancel() {
        YoutubeSignInActivity.start(RuntimeEnvironment.getApplication(), callback);
        YoutubeSignInActivity a = startedFrom(YoutubeSignInActivity.class);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(255, asked.requestCode);
        Shadows.shadowOf(a).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("[1009]", outcomes.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void webLoginBackReportsCancel() {
        YoutubeLoginActivity2.start(RuntimeEnvironment.getApplication(), callback);
        YoutubeLoginActivity2 a = startedFrom(YoutubeLoginActivity2.class);
        assertEquals(a.getString(R.string.durec_youtube_web_login_title),
                ((android.widget.TextView) a.findViewById(R.id.durec_title)).getText().toString());
        a.findViewById(R.id.durec_back).performClick();
        assertEquals("[1009]", outcomes.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void authorizationResultIsBroadcastAndScreenCloses() {
        List<Intent> seen = liveAuthBroadcasts();
        Intent target = new Intent("consent");
        YoutubeAuthorizationActivity.launch(RuntimeEnvironment.getApplication(), target, "live_stream_create");
        YoutubeAuthorizationActivity a = startedFrom(YoutubeAuthorizationActivity.class);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        // A second launch while one is pending opens nothing.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        YoutubeAuthorizationActivity.launch(RuntimeEnvironment.getApplication(), target, "live_stream_create");
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Shadows.shadowOf(a).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals("live_stream_create", seen.get(0).getStringExtra("from"));
        assertEquals(false, seen.get(0).getBooleanExtra("auth_result", true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void requestDeliveredToARunningAuthorizationScreenIsTheOneHandled() {
        List<Intent> seen = liveAuthBroadcasts();
        Intent first = new Intent(RuntimeEnvironment.getApplication(), YoutubeAuthorizationActivity.class)
                .putExtra("target_intent", new Intent("consent")).putExtra("from", "live_stream_create")
                .putExtra("request_code", 1001);
        ActivityController<YoutubeAuthorizationActivity> controller =
                Robolectric.buildActivity(YoutubeAuthorizationActivity.class, first).setup();
        YoutubeAuthorizationActivity a = controller.get();
        Shadows.shadowOf(a).getNextStartedActivityForResult();
        controller.newIntent(new Intent(first).putExtra("target_intent", new Intent("consent for avatar"))
                .putExtra("from", "avatar_manager"));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals("consent for avatar", asked.intent.getAction());
        Shadows.shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals("avatar_manager", seen.get(0).getStringExtra("from"));
        controller.destroy();
    }

    @Test
    public void idTokenThatIsNoTokenEndsInNoResultNotAnError() throws Exception {
        List<String> heard = new ArrayList<>();
        new TokenVerifyTask(null).execute(new TaskCallback<Object>() {
            @Override public void onResult(Object token) { heard.add("result " + token); }
            @Override public void onError(Exception error) { heard.add("error " + error); }
            @Override public void onCancelled() { heard.add("cancelled"); }
            @Override public void onPrepared() { }
            @Override public void onTimeout() { heard.add("timeout"); }
        }, "not-a-token");
        Wait.idlingUntil(() -> !heard.isEmpty());
        assertEquals("[result null]", heard.toString());
    }

    /** Collects what the authorization screen broadcasts on LIVE_AUTH. */
    private static List<Intent> liveAuthBroadcasts() {
        List<Intent> seen = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent);
            }
        }, new IntentFilter("LIVE_AUTH"));
        return seen;
    }
}
