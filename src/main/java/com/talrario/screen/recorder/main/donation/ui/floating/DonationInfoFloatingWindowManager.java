/*
 * Shows one donation or subscription item in a full-screen floating window that cannot take focus
 * or touches, and places the content view at a point taken from fractional bounds. setBounds must
 * be called before updateLayout or postShow, because updateLayout reads the bounds fields and a
 * null rectangle would throw. postShow and hide hand their work to TaskRunner.post, so showing and
 * hiding run as posted tasks rather than on the calling thread. showInfo lays the view out for the
 * last stored orientation, binds the item and then shows the window.
 */
package com.talrario.screen.recorder.main.donation.ui.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.main.donation.ui.view.DonationInfoView;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class DonationInfoFloatingWindowManager extends FloatingWindow {
    private final DonationInfoView view;
    private final Context context;
    /**
     * Fractions of the screen size: left/top are used in portrait, right/bottom in any other
     * orientation. The field stays null until setBounds is called.
     */
    private RectF bounds;
    /**
     * Starts at 0, which is not ORIENTATION_PORTRAIT, so a show before any updateLayout call uses
     * the right/bottom pair.
     */
    private int screenOrientation;

    public DonationInfoFloatingWindowManager(Context context) {
        super(context);
        this.context = context;

        view = new DonationInfoView(context);
        setContentView(view);
        setFocusable(false);
        setTouchable(false);
        // The window covers the whole screen, so the view offsets set in updateLayout can place
        // the item anywhere on screen.
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ScreenUtils.getScreenHeight(context));
    }

    public void postShow(DonationInfo info) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                showInfo(info);
            }
        });
    }

    @Override
    public void hide() {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                Logger.info("DonationInfoFloatingWindowManager", "dismiss");
                DonationInfoFloatingWindowManager.super.hide();
            }
        });
    }

    private void showInfo(DonationInfo info) {
        Logger.info("DonationInfoFloatingWindowManager", "show");
        // The layout is applied again on every show so the item uses the bounds that setBounds
        // stored just before.
        updateLayout(screenOrientation);
        view.setDonation(info);
        show();
    }

    /**
     * Stores the orientation, scales the matching pair of bounds by the screen size and sets the
     * result as view offsets. For example, portrait with left 0.25 on a 1080-wide screen gives x =
     * 270. The window is resized to the current screen size, which changes after a rotation, and
     * is shown again if it is already visible so the new size and offsets take effect.
     */
    public void updateLayout(final int orientation) {
        this.screenOrientation = orientation;
        view.setScreenOrientation(this.screenOrientation);
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        int x, y;
        // bounds are fractions of the screen size
        if (this.screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            x = (int) (this.bounds.left * width);
            y = (int) (this.bounds.top * height);
        } else {
            x = (int) (this.bounds.right * width);
            y = (int) (this.bounds.bottom * height);
        }
        view.setX(x);
        view.setY(y);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ScreenUtils.getScreenHeight(context));
        if (isShowing()) {
            show();
        }
    }

    @Override
    protected String getReportName() {
        return this.getClass().getSimpleName();
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }
}
