/*
 * Static entry point for donation pop-ups. enqueue adds an item to an unbounded queue, and on the
 * first call only it creates the shared window, positions it and starts a QueueConsumer that
 * passes items to DonationQueueConsumer. Orientation changes are stored even before the window
 * exists, so the window starts with the latest value. clear drops pending items and hides the
 * window but does not reset started, so later enqueues reuse the same window and consumer.
 */
package com.talrario.screen.recorder.main.donation.ui.floating;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.RectF;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.main.donation.goal.QueueConsumer;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class DonationWindowController {
    private static volatile int orientation = Configuration.ORIENTATION_PORTRAIT;
    static volatile DonationInfoFloatingWindowManager window;

    private static final BlockingQueue<DonationInfo> pendingQueue = new LinkedBlockingDeque<>();
    /**
     * The compareAndSet guard makes setup run once even when several threads call enqueue at the
     * same time. Nothing sets the flag back to false.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);

    public static void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        if (window != null) {
            window.updateLayout(orientation);
        }
    }

    public static void enqueue(DonationInfo info) {
        pendingQueue.add(info);
        startDisplay();
    }

    public static void clear() {
        pendingQueue.clear();
        if (window != null) {
            window.hide();
        }
    }

    private static void startDisplay() {
        if (started.compareAndSet(false, true)) {
            window = new DonationInfoFloatingWindowManager(RecorderApplication.getAppContext());
            RectF bounds = getWindowBounds();
            window.setBounds(bounds);
            // The window is laid out before the consumer starts, so the first item appears at the
            // configured position.
            window.updateLayout(orientation);
            QueueConsumer<DonationInfo> consumer = new QueueConsumer<>(new DonationQueueConsumer());
            consumer.startConsuming(pendingQueue);
        }
    }

    // left/top hold the portrait position, right/bottom the landscape position
    static RectF getWindowBounds() {
        PointF portraitP = LiveToolSettings.getSecondaryPortraitPosition();
        PointF landscapeP = LiveToolSettings.getSecondaryLandscapePosition();
        // RectF is only a holder for four values here, so left may be greater than right. For
        // example, portrait (0.1, 0.2) and landscape (0.6, 0.7) give RectF(0.1, 0.2, 0.6, 0.7).
        return new RectF(portraitP.x, portraitP.y, landscapeP.x, landscapeP.y);
    }
}
