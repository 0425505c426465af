package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GoalDataHelperTest {

    /** What each notification carried for the donation goal: "label/goal/percent", or "none". */
    private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
    private final GoalDataListener listener = (donation, live) -> seen.add(donation == null ? "none"
            : donation.currentLabel + "/" + donation.goalLabel + "/" + donation.percent);

    @After
    public void stop() throws Exception {
        GoalDataHelper.getInstance().stop();
        GoalDataHelper.getInstance().removeListener(listener);
    }

    private static DonationInfo donation(float amount) {
        DonationInfo info = new DonationInfo();
        info.setName("fan");
        info.setAmount(amount);
        return info;
    }

    /** Turns on only a $50 donation goal and starts the helper, which reports it empty. */
    private GoalDataHelper startDonationGoalOf50() throws Exception {
        LiveToolSettings.setDonationGoalEnabled(true);
        LiveToolSettings.setSubGoalEnabled(false);
        LiveToolSettings.setDonationGoalAmount(50f);
        GoalDataHelper helper = GoalDataHelper.getInstance();
        helper.addListener(listener);
        helper.start();
        assertEquals("$0/$50/0", seen.poll(Wait.SECONDS, TimeUnit.SECONDS));
        return helper;
    }

    @Test
    public void donationsMoveTheGoalUpToFullAndStopClearsIt() throws Exception {
        GoalDataHelper helper = startDonationGoalOf50();
        helper.onDonationInfo(donation(10f));
        assertEquals("$10/$50/20", seen.poll(Wait.SECONDS, TimeUnit.SECONDS));
        helper.onDonationInfo(donation(100.5f));
        assertEquals("$110.5/$50/100", seen.poll(Wait.SECONDS, TimeUnit.SECONDS));
        helper.stop();
        assertEquals("none", seen.poll(Wait.SECONDS, TimeUnit.SECONDS));
        helper.onDonationInfo(donation(1f)); // dropped once stopped
        assertNull(seen.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aSubscriptionWhileOnlyTheDonationGoalIsOnKeepsTheGoalCounting() throws Exception {
        GoalDataHelper helper = startDonationGoalOf50();
        DonationInfo subscription = donation(0f);
        subscription.setType(1);
        helper.onDonationInfo(subscription);
        helper.onDonationInfo(donation(10f));
        assertEquals("$0/$50/0", seen.poll(Wait.SECONDS, TimeUnit.SECONDS));
        assertEquals("$10/$50/20", seen.poll(Wait.SECONDS, TimeUnit.SECONDS));
    }
}
