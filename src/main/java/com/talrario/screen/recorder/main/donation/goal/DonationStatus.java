/*
 * Process-wide on/off Condition for showing donations to the user. It is seeded once from
 * LiveToolSettings when the class loads and after that changes only through setEnabled.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

public class DonationStatus implements Condition {
    /**
     * Volatile, so a setEnabled on one thread is seen by isSatisfied on another. setEnabled does
     * not write it back to LiveToolSettings.
     */
    private static volatile boolean enabled;
    private static volatile DonationStatus INSTANCE;

    static {
        enabled = LiveToolSettings.isShowDonationToUser();
        INSTANCE = new DonationStatus();
    }

    /**
     * The shared instance. Call isSatisfied for the flag.
     */
    public static DonationStatus getInstance() {
        return INSTANCE;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    private DonationStatus() {
    }

    @Override
    public boolean isSatisfied() {
        return enabled;
    }
}
