package com.talrario.screen.recorder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

/**
 * Guide page that moves the finger view from the centre of centerLayout (startPoint) to the close
 * button's centre (endPoint), then pulses the close button. All sizes are fractions of the screen
 * size.
 */
public class WindowGuideFragment
        extends PageTimingFragment
{
    private View textView;
    View centerLayout;
    private View closeButton;
    private int screenWidth;
    private int screenHeight;
    /**
     * Messages 0 and 1 go to ActivityHandler along with this fragment; onDestroy clears any that are
     * pending.
     */
    private Handler handler = new ActivityHandler(this);
    private View track;
    int trackY;
    View finger;
    PointF startPoint;
    PointF endPoint;
    float fingerOffsetX;
    float fingerOffsetY;

    public static WindowGuideFragment newInstance()
    {
        return new WindowGuideFragment();
    }

    @Override
    public String createParams()
    {
        return "wgsf";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.screenWidth = ScreenUtils.getScreenWidth(getContext());
        this.screenHeight = ScreenUtils.getScreenHeight(getContext());
        Logger.info("wgsf", "mScreenWidth:" + this.screenWidth + ",mScreenHeight=" + this.screenHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.durec_layout_welcome_guide_second, container, false);

        this.textView = root.findViewById(R.id.durec_text_view);
        this.centerLayout = root.findViewById(R.id.durec_float_center_layout);
        this.closeButton = root.findViewById(R.id.durec_fw_close);
        this.track = root.findViewById(R.id.durec_guide_track);
        this.finger = root.findViewById(R.id.durec_guide_finger);

        String text1 = getString(R.string.durec_guide_long_press_floating_window);
        String text2 = getString(R.string.durec_guide_close_window);

        ((TextView)this.textView).setText(text1 + "\n" + text2);

        root.setOnClickListener(new FragmentClickListener(this));

        // These steps read screenWidth and screenHeight, which onCreate has already set.
        layoutText();
        layoutCloseButton();
        layoutTrack();
        layoutCenterAndFinger();

        return root;
    }

    @Override
    protected void startPageTiming()
    {
        super.startPageTiming();

        Message msg = this.handler.obtainMessage(0);
        // Message 0 is handled 1.5 s after the page becomes visible.
        this.handler.sendMessageDelayed(msg, 1500L);
    }

    private void layoutText()
    {
        // Example on a 1080x1920 screen: top margin 670, left margin 110, text width 480.
        float top = 0.34895834F * this.screenHeight;
        float margin = 0.10185185F * this.screenWidth;
        float width = 0.44444445F * this.screenWidth;

        // The text's height follows its two lines.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)width, FrameLayout.LayoutParams.WRAP_CONTENT);

        params.topMargin = ((int)top);
        params.leftMargin = ((int)margin);

        this.textView.setLayoutParams(params);
    }

    private void layoutCloseButton()
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.closeButton.getLayoutParams();
        params.bottomMargin = ((int)(0.13541667F * this.screenHeight));

        this.closeButton.setLayoutParams(params);

        // Close-button centre. It needs a fixed height in the layout params. On a 1920-high screen
        // the bottom margin is 260, so y = 1660 - height/2.
        int y = this.screenHeight - params.bottomMargin - params.height / 2;

        int x = this.screenWidth / 2;

        Logger.info("wgsf", "end x:" + x + ",y:" + y);

        this.endPoint = new PointF(x, y);
    }

    private void layoutTrack()
    {
        // On a 1920-high screen: height about 451, width about 261, bottom margin about 620.
        float trackHeight = 0.23489584F * this.screenHeight;
        float trackWidth = trackHeight * 0.57871395F;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.track.getLayoutParams();

        params.width = ((int)trackWidth);
        params.height = ((int)trackHeight);

        params.leftMargin = ((int)(trackWidth / 2.0F - trackWidth * 0.07662835F));
        params.bottomMargin = ((int)(this.screenHeight * 0.32291666F));

        this.track.setLayoutParams(params);

        // trackY is the track's bottom edge, measured from the top of the screen.
        this.trackY = (this.screenHeight - params.bottomMargin);

        Logger.info("wgsf", "track y:" + this.trackY);
    }

    private void layoutCenterAndFinger()
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.centerLayout.getLayoutParams();

        params.rightMargin = ((int)(0.09259259F * this.screenWidth));
        params.topMargin = ((int)(this.screenHeight * 0.38020834F));

        this.centerLayout.setLayoutParams(params);

        // startPoint is centerLayout's centre. It needs a fixed width and height in the layout. On
        // a 1080x1920 screen the margins are 100 right and 730 top.
        int x = this.screenWidth - params.rightMargin - params.width / 2;

        int y = params.topMargin + params.height / 2;

        Logger.info("wgsf", "stat x:" + x + ",y:" + y);

        this.startPoint = new PointF(x, y);

        int fWidth = (int)(0.26759258F * this.screenWidth);
        int fHeight = (int)(0.20885417F * this.screenHeight);

        this.fingerOffsetX = 0.051903114F;
        this.fingerOffsetY = 0.02244389F;

        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(fWidth, fHeight);
        // rightMargin measures from the right edge.
        fParams.gravity = Gravity.RIGHT;

        // Places the finger so that the point at fingerOffsetX of its width and fingerOffsetY of
        // its height lands on startPoint. On a 1080x1920 screen the view is 289x401, shifted about
        // 15 left and 9 up.
        float fx = x + fParams.width - fWidth * this.fingerOffsetX;

        float fy = y - this.fingerOffsetY * fHeight;

        fParams.rightMargin = ((int)(this.screenWidth - fx));
        fParams.topMargin = ((int)fy);

        this.finger.setLayoutParams(fParams);
    }

    final void animatePath(PointF startPoint, PointF endPoint)
    {
        float xDif = endPoint.x - startPoint.x;
        float yDif = endPoint.y - startPoint.y;

        // If xDif is 0, the float division gives Infinity, or NaN when yDif is also 0. k is passed
        // to ArcEvaluator unchanged.
        float k = Math.abs(yDif / xDif);

        Logger.info("wgsf", "k=" + k);

        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(new Object[] { startPoint, endPoint });
        // Two-second move; GuideMoveEndListener starts the close-button pulse when it ends.
        animator.setDuration(2000L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setEvaluator(new ArcEvaluator(this, xDif, startPoint, k));
        animator.addUpdateListener(new ArcAnimationListener(this, endPoint));
        animator.addListener(new GuideMoveEndListener(this));

        animator.start();
    }

    final void animateCloseButton()
    {
        // Alpha dips to 0.3 while scale rises to 1.5; all three return to 1 over 500 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.closeButton, View.ALPHA, new float[] { 1.0F, 0.3F, 1.0F });
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.closeButton, View.SCALE_X, new float[] { 1.0F, 1.5F, 1.0F });

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.closeButton, View.SCALE_Y, new float[] { 1.0F, 1.5F, 1.0F });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[] { alphaAnimator, scaleXAnimator, scaleYAnimator });
        set.setDuration(500L);
        set.addListener(new AnimatorEndListener(this));
        set.start();
    }

    final void scheduleNextStep()
    {
        // Message 1 is handled 500 ms later.
        Message message = this.handler.obtainMessage(1);
        this.handler.sendMessageDelayed(message, 500L);
    }

    @Override
    public void onDestroy()
    {
        // Drops pending messages so ActivityHandler receives none after the fragment is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
