/*
 * Shows the largest donation seen so far above a DonationInfoLoopView ticker of all donations.
 * Each addDonation call runs a RankUpdateTask, which replaces the top entry only when the new
 * amount is larger and always feeds the ticker. postInvalidate also redraws the ticker, which is
 * what drives the ticker's scrolling.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class DonationRankView extends LinearLayout {

    DonationInfo donation;

    DonationInfoLoopView infoLoop;

    private TextView nameText;
    private TextView moneyText;
    private ImageView moneyIcon;


    public DonationRankView(Context context) {
        this(context, null);
    }

    public DonationRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonationRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();


    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_donation_rank, this);
        this.infoLoop = findViewById(R.id.info_loop);


        nameText = findViewById(R.id.name_text);
        moneyText = findViewById(R.id.money_text);
        moneyIcon = findViewById(R.id.money_icon);

        // INVISIBLE rather than GONE keeps the top donation area's space when that setting is off.
        if(!LiveToolSettings.isTopMaxDonation()) {
            findViewById(R.id.top_donation_area).setVisibility(INVISIBLE);
        }
        setOrientation(VERTICAL);
    }

    public void addDonation(DonationInfo donation) {
        setDonationAnimated(donation, true);
    }

    /**
     * When the flag is true the task is handed to TaskRunner.post; otherwise it runs at once on
     * the caller's thread.
     */
    public void setDonationAnimated(DonationInfo donation, boolean isInUiThread) {
        final Runnable updateTask = new RankUpdateTask(this, donation);
        if(isInUiThread) {
            TaskRunner.post(updateTask);
        } else {
            updateTask.run();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
        infoLoop.postInvalidate();
    }

    final void  updateViews() {
        if(donation != null) {
            moneyIcon.setVisibility(VISIBLE);
            moneyText.setText("$" + donation.formatAmount());
            nameText.setText(donation.getName());
            // Measures and lays out again at the current width and height, so the new texts are
            // placed within this call.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(0, 0, getWidth(), getHeight());
        }

    }
}
