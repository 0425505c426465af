package com.talrario.screen.recorder.main.scene.promotion;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.net.RequestQueueHolder;
import com.talrario.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

    private RequestQueue queue;
    private volatile String requestedUrl;

    /** The page's server answers with this body; the queue never leaves the process. */
    private void answer(final String body) throws Exception {
        queue = new RequestQueue(new NoCache(), new Network() {
            @Override
            public NetworkResponse performRequest(Request<?> request) {
                requestedUrl = request.getUrl();
                return new NetworkResponse(body.getBytes(StandardCharsets.UTF_8));
            }
        }, 1);
        queue.start();
        Field field = RequestQueueHolder.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        field.set(null, queue);
    }

    @After
    public void tearDown() throws Exception {
        if (queue != null) {
            queue.stop();
            Field field = RequestQueueHolder.class.getDeclaredField("requestQueue");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private PromotionActivity openAndLoad(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class);
        intent.putExtra("promotion_name", name);
        PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        Wait.idlingUntil(() -> activity.promotionLoadingView.getVisibility() != View.VISIBLE || activity.isFinishing());
        return activity;
    }

    @Test
    public void loadedPromotionFillsTheList() throws Exception {
        answer("{\"promotion_name\":\"summer\",\"imgsrc\":\"a.png\",\"title\":\"Summer\",\"rules_text\":\"r\","
                + "\"rules_expand\":false,\"h5Url\":\"http://127.0.0.1/p\",\"cards\":["
                + "{\"type\":\"video\",\"imgsrc\":\"v.png\",\"shortDesc\":\"one\"},"
                + "{\"type\":\"text\"},"
                + "{\"type\":\"video\",\"imgsrc\":\"w.png\",\"shortDesc\":\"two\"}]}");
        PromotionActivity activity = openAndLoad("summer");

        assertFalse(activity.isFinishing());
        assertTrue(requestedUrl, requestedUrl.contains("activityPages.do") && requestedUrl.contains("name=summer"));
        assertEquals(View.GONE, activity.promotionLoadingView.getVisibility());
        assertEquals(2, activity.items.size());
        assertEquals("two", activity.items.get(1).shortDesc);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.durec_promotion_recycleview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.durec_promotion_share_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.durec_promotion_submit_video_layout).getVisibility());
    }

    @Test
    public void answerForAnotherPromotionClosesThePage() throws Exception {
        answer("{\"promotion_name\":\"winter\",\"imgsrc\":\"a.png\",\"title\":\"W\",\"rules_text\":\"r\",\"rules_expand\":true}");
        assertTrue(openAndLoad("summer").isFinishing());
    }
}
