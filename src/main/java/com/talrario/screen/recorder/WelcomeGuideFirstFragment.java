/*
 * First page of the welcome guide: it inflates a layout, fills its title texts, and builds a menu
 * in code with a round center button at the right edge of the screen, four sub buttons spread
 * along an arc around it, and a text label beside each sub button. Layout is done by hand from the
 * screen size and layout-param sizes, before any measure pass. computeCenterPoint places the
 * center button, placeOnArc turns the arc into top-left positions stored in ViewLayoutInfo
 * entries, and layoutLabels places the labels from those positions. Show and duration reporting
 * comes from PageTimingFragment, using the name from createParams.
 */
package com.talrario.screen.recorder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.ui.FontTextView;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

//用户引导页1
public class WelcomeGuideFirstFragment extends PageTimingFragment {

    /**
     * Parent frame for every generated view; all positions below are set with setX and setY
     * relative to it.
     */
    private FrameLayout container;
    private View recordButton;
    private View homeButton;
    private View toolboxButton;
    private View liveButton;

    public static WelcomeGuideFirstFragment newInstance() {
        return new WelcomeGuideFirstFragment();
    }

    @Override
    public String createParams() {
        // Page name that PageTimingFragment attaches to its visibility and duration events.
        return "wgff";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to parent.
        View view = inflater.inflate(R.layout.durec_layout_welcome_guide_first, parent, false);

        bindTitles(view);
        setupFloatingButtons(view);

        return view;
    }

    private void bindTitles(View view) {
        TextView title = view.findViewById(R.id.durec_cn_title);
        TextView content = view.findViewById(R.id.durec_cn_content);
        TextView start = view.findViewById(R.id.durec_cn_small_button);

        title.setText(R.string.durec_recorder_noti_ready);
        content.setText(R.string.durec_recorder_noti_ready_sub);
        start.setText(R.string.durec_recorder_noti_start);
    }

    /**
     * Builds the center button and four sub buttons, adds them to container, then positions them.
     * Sizes come from layout params because nothing has been measured yet.
     */
    private void setupFloatingButtons(View view) {
        Resources res = getResources();

        container = view.findViewById(R.id.durec_welcome_view1);
        container.setOnClickListener(new FirstGuideClickListener(this));

        //中心悬浮球
        int size = res.getDimensionPixelSize(R.dimen.durec_float_center_size);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        FrameLayout centerLayout = new FrameLayout(view.getContext());
        centerLayout.setLayoutParams(layoutParams);
        centerLayout.setBackgroundResource(R.drawable.durec_float_center_bg_selector);

        int center_icon_size = res.getDimensionPixelSize(R.dimen.durec_floating_window_center_view_size);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(center_icon_size, center_icon_size);
        iconParams.gravity = Gravity.CENTER;
        ImageView centerImage = new ImageView(view.getContext());
        centerImage.setLayoutParams(iconParams);
        centerImage.setImageResource(R.drawable.durec_float_center_rec_selector);
        centerLayout.addView(centerImage);
        // Each sub button is a square from createSubButton; the toolbox one differs only by its
        // own icon inset resource.
        recordButton = createSubButton(view.getContext(), R.drawable.durec_float_rec_start_selector,
                R.dimen.durec_sub_action_button_content_margin);
        //首页按钮
        homeButton = createSubButton(view.getContext(), R.drawable.durec_rec_noti_home_selector,
                R.dimen.durec_sub_action_button_content_margin);
        toolboxButton = createSubButton(view.getContext(), R.drawable.durec_float_tools_selector,
                R.dimen.durec_sub_action_button_content_toolbox_margin);
        liveButton = createSubButton(view.getContext(), R.drawable.durec_float_live_selector,
                R.dimen.durec_sub_action_button_content_margin);

        // The order of adding sets the drawing order inside the frame, so later views draw over
        // earlier ones where they overlap.
        container.addView(centerLayout);
        container.addView(recordButton);
        container.addView(homeButton);
        container.addView(toolboxButton);
        container.addView(liveButton);

        PointF centerLayoutPoint = computeCenterPoint(view.getContext(), centerLayout);

        // This list order is fixed, and the code below and layoutLabels rely on it by index: 0
        // record, 1 home, 2 toolbox, 3 live.
        List<ViewLayoutInfo> subViews = new ArrayList<>();
        subViews.add(new ViewLayoutInfo(this, recordButton, 0, 0));
        subViews.add(new ViewLayoutInfo(this, homeButton, 0, 0));
        subViews.add(new ViewLayoutInfo(this, toolboxButton, 0, 0));
        subViews.add(new ViewLayoutInfo(this, liveButton, 0, 0));

        // arcInfo[0] and arcInfo[1] are used as the start and end angles, in degrees, of the arc
        // given to placeOnArc.
        int[] arcInfo = FloatingWindowUtils.getSubButtonAngles(2);
        int radius = FloatingWindowUtils.getSubButtonRadius(res, subViews.size());
        // The arc is centered on the center button's middle. Example: a 1080 by 1920 screen with a
        // 150 px button gives a top-left of (930, 960) and a center of (1005, 1035).
        float centerX = centerLayoutPoint.x + centerLayout.getLayoutParams().width / 2.0f;
        float centerY = centerLayoutPoint.y + centerLayout.getLayoutParams().height / 2.0f;
        placeOnArc(centerX, centerY, subViews,  arcInfo[0], arcInfo[1], radius);

        centerLayout.setX(centerLayoutPoint.x);
        centerLayout.setY(centerLayoutPoint.y);
        // placeOnArc has already turned each arc point into a top-left origin, so these values are
        // copied straight onto the views.
        recordButton.setX(subViews.get(0).originX);
        recordButton.setY(subViews.get(0).originY);
        homeButton.setX(subViews.get(1).originX);
        homeButton.setY(subViews.get(1).originY);
        toolboxButton.setX(subViews.get(2).originX);
        toolboxButton.setY(subViews.get(2).originY);
        liveButton.setX(subViews.get(3).originX);
        liveButton.setY(subViews.get(3).originY);

        // Must run after placeOnArc, because label positions and width limits come from the
        // buttons' origins.
        layoutLabels(view.getContext(), subViews);
    }

    /**
     * compute the position of the center view: at the right edge, half way down the screen.
     */
    private PointF computeCenterPoint(Context context, View centerView) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        // y is the top edge, so the button's top, not its middle, sits at half the screen height;
        // x puts the full width flush with the right edge.
        float x = screenWidth - centerView.getLayoutParams().width;
        float y = screenHeight * 0.5f;
        return new PointF(x, y);
    }

    /**
     * 悬浮菜单的子按钮
     */
    private View createSubButton(Context context, int iconRes, int contentMarginRes) {
        Resources res = getResources();
        // All sub buttons share this size, so layoutLabels can use homeButton's height for the
        // toolbox label too.
        int size = res.getDimensionPixelSize(R.dimen.durec_sub_action_button_size);
        FrameLayout.LayoutParams buttonLP = new FrameLayout.LayoutParams(size, size);
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(buttonLP);
        layout.setBackgroundResource(R.drawable.durec_float_sub_button_bg_selector);

        FrameLayout.LayoutParams imageViewLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The icon fills the button minus this inset on all four sides.
        int margin = res.getDimensionPixelSize(contentMarginRes);
        imageViewLP.setMargins(margin, margin, margin, margin);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(imageViewLP);
        imageView.setImageResource(iconRes);
        layout.addView(imageView);
        return layout;
    }

    /**
     * 子按钮的标签
     */
    private View createLabel(Context context, int maxWidth, int strRes) {
        FrameLayout.LayoutParams textViewLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new FontTextView(context);
        // setTextSize(16) is in scaled pixels; the label wraps to at most two lines within
        // maxWidth, and longer text ends in an ellipsis.
        textView.setTextSize(16);
        textView.setTextColor(context.getResources().getColor(R.color.durec_white));
        textView.setLayoutParams(textViewLP);
        textView.setMaxWidth(maxWidth);
        textView.setText(strRes);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.RIGHT);
        return textView;
    }

    /**
     * 对各子按钮的标签进行布局，标签位于按钮左侧，文字居右；直播标签下移到按钮下方
     */
    private void layoutLabels(Context context, List<ViewLayoutInfo> subViews) {

        // Each label's width limit is the x of its button's origin, the room to the left of that
        // button; the toolbox label reuses the home button's limit.
        int screenshotTextWidth = (int) subViews.get(0).originX;
        int videosTextWidth = (int) subViews.get(1).originX;
        int liveTextWidth = (int) subViews.get(3).originX;

        TextView screenshot = (TextView) createLabel(context, screenshotTextWidth, R.string.durec_recorder_noti_start);
        TextView videos = (TextView) createLabel(context, videosTextWidth,R.string.durec_guide_videos);
        TextView toolbox = (TextView) createLabel(context, videosTextWidth,R.string.durec_record_toolbox);
        TextView live = (TextView) createLabel(context, liveTextWidth,R.string.durec_start_live);

        container.addView(screenshot);
        container.addView(videos);
        container.addView(toolbox);
        container.addView(live);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Gaps scale with screen width: on a 1080 px wide screen they are 20 px and 40 px.
        int dimen_24dp = (int)(0.018518519f * screenWidth);
        int dimen_40dp = (int) (0.037037037f * screenWidth);

        //开始录制标签
        int[] size = measureView(screenshot);
        float bx = subViews.get(0).originX;
        float by = subViews.get(0).originY;
        // Right-aligns the label a gap to the left of the button, clamped to start at least 10 px
        // from the left edge, then sets its width to fill exactly up to the gap. Example: button x
        // 800, gap 20 and label width 300 give x 480 and width 300; a 900 wide label gives x 10
        // and width 770.
        float x = Math.max(bx - size[0] - dimen_24dp, 10);
        // by is the button's top, so this centers the label on the button's top edge.
        float y = by - size[1] / 2.0f;
        setWidth(screenshot, (int) (bx - x - dimen_24dp));
        screenshot.setX(x);
        screenshot.setY(y);

        //主页标签
        int[] homeSize = measureView(videos);
        float homeX = subViews.get(1).originX;
        // The home and toolbox labels are centered on their button's vertical middle and use the
        // wider gap.
        float homeY = subViews.get(1).originY + homeButton.getLayoutParams().height / 2;
        x = Math.max(homeX - homeSize[0] - dimen_40dp, 10);
        y = homeY - homeSize[1] / 2.0f;
        setWidth(videos, (int) (homeX - x - dimen_40dp));
        videos.setX(x);
        videos.setY(y);

        //工具箱标签
        int[] toolboxSize = measureView(toolbox);
        float toolboxX = subViews.get(2).originX;
        float toolboxY = subViews.get(2).originY + homeButton.getLayoutParams().height / 2;
        x = Math.max(toolboxX - toolboxSize[0] - dimen_40dp, 10);
        y = toolboxY - toolboxSize[1] / 2.0f;
        setWidth(toolbox, (int) (toolboxX - x - dimen_40dp));
        toolbox.setX(x);
        toolbox.setY(y);

        //直播标签
        int[] liveSize = measureView(live);
        float liveX = subViews.get(3).originX;
        float liveY = subViews.get(3).originY;
        x = Math.max(liveX - liveSize[0] - dimen_24dp, 10);
        // Places the live label lower: its top sits half a button height plus half its own height
        // below the button's top.
        y = liveY + liveButton.getLayoutParams().height / 2.0f + liveSize[1] / 2.0f;
        setWidth(live, (int) (liveX - x - dimen_24dp));
        live.setX(x);
        live.setY(y);

    }

    private int[] measureView(View view) {
        // UNSPECIFIED specs let the label report its preferred size before the container has laid
        // it out.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        return new int[] {width, height};
    }

    private void setWidth(View view, int width) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Fixes the width so the label is laid out in exactly the space computed for it, while its
        // height still follows the text.
        layoutParams.width = width;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 将给定的View沿指定的弧线布局
     */
    private List<ViewLayoutInfo> placeOnArc(float centerX, float centerY,
                                                     List<ViewLayoutInfo> subViews, int startAngle, int endAngle, int r) {
        // Square bounding box of the circle of radius r around the given center.
        RectF rotationArea =
                new RectF(centerX - r, centerY - r, r + centerX, r + centerY);
        Path circle = new Path();
        // The sweep is endAngle minus startAngle degrees; because y points down, angle 0 lies to
        // the right of the center and positive angles turn clockwise.
        circle.addArc(rotationArea, startAngle, endAngle - startAngle);
        PathMeasure pathMeasure = new PathMeasure(circle, false);

        int size = 0;
        // An open arc spreads n views over n-1 gaps, so the first and last sit on its ends; a full
        // circle uses n gaps, so the last view does not land on the first. Example: four views on
        // an arc of length L sit at distances 0, L/3, 2L/3 and L.
        if (Math.abs(endAngle - startAngle) < 360 && subViews.size() > 1) {
            size = subViews.size() - 1;
        } else {
            // A single view gets one gap and sits at the arc start; an empty list skips the loop.
            size = subViews.size();
        }

        float[] coords = {0, 0};
        for (int i = 0; i < subViews.size(); i++) {
            pathMeasure.getPosTan(i * pathMeasure.getLength() / size, coords, null);

            ViewLayoutInfo sub = subViews.get(i);
            // The arc point, truncated to whole pixels, becomes the view's center: half of the
            // entry's width and height is subtracted from it.
            sub.originX = (int) coords[0] - sub.width / 2;
            sub.originY = (int) coords[1] - sub.height / 2;
        }
        // Entries are updated in place; the returned list is the one passed in.
        return subViews;
    }
}
