/*
 * Full-screen overlay that plays a capture animation over a screenshot bitmap. The animation
 * starts as soon as the constructor builds the content view: 400 ms of fading and shrinking, then
 * 300 ms of sliding away. show builds the window on the application context, sets the bitmap and
 * displays it. It then schedules a HideThenRunRunnable after 700 ms, matching the 400 plus 300 ms
 * of animation, and passes on the given runnable.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class ScreenshotAnimationWindow extends FloatingWindow {

    private ScreenshotAnimationWindow(Context context) {
        super(context);
        setContentView(createContentView());
        // Matching the parent in both directions lets the cover and image span the whole screen.
        // windowAnimations 0 turns off the system window transition, so only these view animations
        // play.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = 0;
    }

    @Override
    protected String getReportName() {
        return "截图动画窗口";
    }

    private View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.durec_screen_shot_window_content_layout, null);

        View coverView = contentView.findViewById(R.id.durec_cover);
        // The cover starts at 0.5 alpha and alphaBy(-0.5) takes it to 0 over 400 ms, a short flash
        // that fades out.
        coverView.setVisibility(View.VISIBLE);
        coverView.setAlpha(0.5f);
        coverView.animate().alphaBy(-0.5f).setDuration(400).start();

        ImageView imageView = contentView.findViewById(R.id.durec_screen_image);
        imageView.setAlpha(0.5f);
        // First phase, 400 ms: the image fades from 0.5 to 0.2 alpha and shrinks to 70% on both
        // axes around its pivot.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0.5f, 0.2f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.7f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.7f);
        AnimatorSet showAnimator = new AnimatorSet();
        showAnimator.playTogether(alpha, scaleX, scaleY);
        showAnimator.setDuration(400);

        // Second phase, 300 ms: with only an end value given, the image slides from its current
        // translation to 2000 pixels up while fading from 0.2 to 0.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, "translationY", -2000);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(imageView, "alpha", 0.2f, 0);
        AnimatorSet hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(translationY, alpha2);
        hideAnimator.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        // The phases run one after the other, 700 ms in total, under one shared fast-out-slow-in
        // interpolator.
        animatorSet.playSequentially(showAnimator, hideAnimator);
        animatorSet.start();
        return contentView;
    }

    public void setBitmap(Bitmap bitmap) {
        // Looks the image view up in the content view, so this must run after setContentView,
        // which the constructor does.
        ImageView imageView = contentView.findViewById(R.id.durec_screen_image);
        imageView.setImageBitmap(bitmap);
    }

    public static void show(Context context, Bitmap bitmap, Runnable showScreenshotNotificationRunnable) {
        ScreenshotAnimationWindow window = new ScreenshotAnimationWindow(context.getApplicationContext());
        window.setBitmap(bitmap);
        window.show();
        prepare(context);
        TaskRunner.postDelayed(new HideThenRunRunnable(window, showScreenshotNotificationRunnable), 700);
    }

    private static void prepare(Context context) {
    }
}
