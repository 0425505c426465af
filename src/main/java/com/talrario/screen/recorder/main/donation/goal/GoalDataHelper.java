/*
 * Holds the donation goal and subscriber goal state and pushes it to GoalDataListeners. Work runs
 * on one HandlerThread: start and stop post StartTask and ResetGoalTask, and donation events and
 * poll counts arrive as posted DonationTask and ProgressTask, so they apply in order. StartTask
 * subscribes this helper to DonationInfoSource and GoalPoller, and ResetGoalTask unsubscribes it.
 * Listeners get both goals after every change, and either may be null.
 */
package com.talrario.screen.recorder.main.donation.goal;

import android.os.Handler;
import android.os.HandlerThread;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.main.donation.info.DonationInfoListener;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.utils.NumberFormatUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoalDataHelper implements DonationInfoListener, GoalListener {
    private static GoalDataHelper instance = new GoalDataHelper();

    private Set<GoalDataListener> listeners =
        Collections.newSetFromMap(new ConcurrentHashMap<GoalDataListener, Boolean>());

    final Handler handler;
    private final HandlerThread updateThread = new HandlerThread(
        "goal_data_helper_update_thread");
    /**
     * Set by start and cleared by stop; applyDonation and applyLiveProgress do nothing while it is
     * false.
     */
    AtomicBoolean running = new AtomicBoolean(false);
    GoalData donationGoal;
    GoalData liveGoal;

    public static GoalDataHelper getInstance() {
        return instance;
    }

    private GoalDataHelper() {
        // The thread is started first because HandlerThread.getLooper returns null for a thread
        // that is not running.
        updateThread.start();
        handler = new Handler(updateThread.getLooper());
    }

    public void start() {
        if(running.compareAndSet(false, true)) {
            handler.post(new StartTask(this));
        }
    }

    public void stop() {
        if(running.compareAndSet(true, false)) {
            handler.post(new ResetGoalTask(this));
        }
    }

    @Override
    public void onDonationInfo(DonationInfo amount) {
        handler.post(new DonationTask(this, amount));
    }

    @Override
    public void onProgress(int progress) {
        handler.post(new ProgressTask(this, progress));
    }

    @Override
    public void onReset() {

    }

    void applyDonation(DonationInfo donationInfo) {
        if(!running.get()) {
            return;
        }
        // Type 1 events count towards the subscriber goal once its start value is known
        if(donationInfo.getType() == 1 && liveGoal != null &&
            liveGoal.startValue != -1f) {
            // The label holds the last applied count, and the incremented value goes through
            // onProgress, so a later ProgressTask applies it.
            int startValue = Integer.valueOf(liveGoal.currentLabel);
            startValue += 1;
            onProgress(startValue);
        } else if(donationGoal != null) {
            // Example: a baseline of 0, a goal amount of 100, a label of "$25" and a donation of
            // 10 give "$35" and 35 percent.
            float goalAmount = donationGoal.startValue +
                LiveToolSettings.getDonationGoalAmount();
            // The leading "$" is dropped, so the label must stay "$" followed by a number that
            // Float.valueOf accepts.
            float currentAmount = Float.valueOf(
                donationGoal.currentLabel.substring(1));
            currentAmount += donationInfo.getAmount();
            donationGoal.currentLabel = "$" + NumberFormatUtils.formatTrimmed(
                currentAmount);
            donationGoal.goalLabel = "$" +NumberFormatUtils.formatTrimmed(goalAmount);
            // A zero goal amount divides by zero in float arithmetic, and the int cast and clamp
            // turn that result into 0 or 100.
            int progress = (int) ((currentAmount - donationGoal.startValue) * 100f /
                (goalAmount - donationGoal.startValue));
            donationGoal.percent = (int) Math.max(0F, Math.min(100F, progress));
        }
        notifyListeners();
    }

    void applyLiveProgress(int progress) {
        if(!running.get()) {
            return;
        }
        // The first count that arrives while the baseline is -1 becomes the baseline, so the goal
        // starts at 0 percent.
        if(liveGoal.startValue == -1F) {
            liveGoal.startValue = progress;
        }
        int goalValue = (int) (liveGoal.startValue +
            LiveToolSettings.getSubGoalAmount());
        liveGoal.currentLabel = progress + "";
        liveGoal.goalLabel = goalValue + "";
        // Example: a baseline of 120, a sub goal amount of 50 and progress of 130 give a goal of
        // 170 and 10 × 100 / 50 = 20 percent.
        int progressValue = (int) ((progress - liveGoal.startValue) * 100f /
            (goalValue - liveGoal.startValue));
        liveGoal.percent = (int) Math.max(0F, Math.min(100F, progressValue));
        notifyListeners();
    }

    public boolean isRunning() {
        return this.running.get();
    }

    public void addListener(GoalDataListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(GoalDataListener listener) {
        this.listeners.remove(listener);
    }

    final void notifyListeners() {
        for(GoalDataListener listener: listeners) {
            listener.onDataChanged(donationGoal, liveGoal);
        }
    }
}
