package com.talrario.screen.recorder.main.donation.ui.floating;

import android.os.Looper;
import android.widget.TextView;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DonationWindowControllerTest {

    @Test
    public void queuedDonationIsShownInTheOverlayWindow() throws Exception {
        DonationInfo info = new DonationInfo();
        info.setName("Ann");
        info.setAmount(5f);
        DonationWindowController.enqueue(info);
        // The consumer thread hands the showing to the main thread.
        Wait.idlingUntil(() -> DonationWindowController.window != null
                && DonationWindowController.window.isShowing()
                && DonationWindowController.window.contentView.isAttachedToWindow());
        assertTrue(DonationWindowController.window.isShowing());
        // Windows are added on the main thread, which alone may touch them afterwards.
        assertSame(Looper.getMainLooper(), DonationWindowController.window.contentView.getHandler().getLooper());
        TextView name = DonationWindowController.window.contentView.findViewById(R.id.user_name);
        assertTrue(name.getText().toString().contains("Ann"));
        DonationWindowController.clear();
    }
}
