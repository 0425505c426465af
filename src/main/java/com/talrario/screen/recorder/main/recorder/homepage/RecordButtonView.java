/*
 * A frame layout that inflates the home record button, keeps its child views for later updates,
 * and wires itself to its own RecordController. Taps go to RecordButtonClickListener. Status
 * changes come back through RecordViewCallback and RecordStateUpdater, which write state and swap
 * the visible button. All three constructors run the same setup.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

public class RecordButtonView extends FrameLayout {
    CardView cardView;
    View normalButton;
    View recordingButton ;
    TextView timeText ;
    RecordController controller ;
    /**
     * Holds the last applied status and is 0 before the first update. The click listener reads it
     * to choose between start and stop.
     */
    int state ;

    public RecordButtonView(Context context) {
        super(context);
        initViews(context);
    }

    public RecordButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecordButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.durec_homepage_recbtn, this);
        cardView = findViewById(R.id.durec_home_recorder_cardview) ;
        normalButton = findViewById(R.id.durec_home_recorder_button_normal);
        recordingButton = findViewById(R.id.durec_home_recorder_button_recording);
        timeText = findViewById(R.id.durec_home_recorder_time);
        setOnClickListener(new RecordButtonClickListener(this));
        controller = new RecordController() ;
        // attach immediately replays the service's current state and time, so a recording already
        // in progress shows correctly.
        controller.attach(new RecordViewCallback(this));
    }

    public void showGuidance() {
        HomeGuidancePopup popup = new HomeGuidancePopup(getContext()) ;
        popup.show();
    }

    /**
     * Only stops service events from reaching this view. The view keeps its last state, and
     * nothing here attaches again.
     */
    public void resetRecordState() {
        if(controller != null) {
            controller.detach();
        }
    }

}
