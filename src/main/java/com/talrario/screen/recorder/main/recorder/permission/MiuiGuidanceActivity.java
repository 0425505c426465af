/*
 * Short-lived overlay screen that shows a card hinting how to turn on the pop-up window
 * permission. It ends through a five-second FinishActivityRunnable or through the quit broadcast
 * sent by closeGuidance, which DrawOverlayPermissionActivity sends once permission is granted. The
 * root view and the close button also get click listeners.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class MiuiGuidanceActivity extends BaseReceiverActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MiuiGuidanceActivity.class);
        // Only a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity, so an activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Uses the same affinity that getQuitAffinity returns.
     */
    public static void closeGuidance() {
        sendQuitBroadcast("miui_drawoverlay");
    }

    @Override
    protected String getQuitAffinity() {
        return "miui_drawoverlay";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout main = new FrameLayout(this);
        // The root fills the screen, so a tap on it finishes the activity.
        main.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The card spans the full width at a fixed dimension height; the rest of the full-screen
        // root stays empty and reacts to taps.
        int cardHeight = this.getResources().getDimensionPixelOffset(R.dimen.durec_usage_permission_guidance_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cardHeight);
        View guidance = LayoutInflater.from(this).inflate(R.layout.durec_permission_guidance, null);
        guidance.setBackgroundColor(this.getResources().getColor(R.color.durec_preview_toolbar_bg));
        guidance.setLayoutParams(params);
        main.addView(guidance);
        this.setContentView(main);
        ((CardView) this.findViewById(R.id.guidance_layout)).addView(createGuidanceView());
        ((TextView) this.findViewById(R.id.hint)).setText(R.string.durec_guide_open_popup_window_permission_text);
        this.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        main.setOnClickListener(new FinishClickListener(this));
        // The guidance closes itself after five seconds
        TaskRunner.postDelayed(new FinishActivityRunnable(this), 5000);
    }

    private View createGuidanceView() {
        View view = LayoutInflater.from(this).inflate(R.layout.durec_miui_draw_overlay_guidance, null);
        ((TextView) view.findViewById(R.id.guidance_title)).setText("Display pop-up window");
        ((TextView) view.findViewById(R.id.guidance_subtitle)).setText("display pop-up window");
        return view;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the overlay disappears at
        // once.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public String getActivityAlias() {
        return "pdog";
    }
}
