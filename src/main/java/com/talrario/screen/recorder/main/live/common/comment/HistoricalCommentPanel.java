/*
 * Floating panel that sits at a screen edge and slides between a collapsed position, where only an
 * arrow strip of arrowOffset pixels stays on screen, and an expanded position. The constructor
 * reads sizes from dimension resources, picks the edge from orientation (left in portrait), then
 * places the window and sets the arrows. A tap on the display panel flips expanded, refreshes the
 * arrows, notifies the ExpandListener, starts a 100 ms slide and reports an analytics event for
 * the current platform. On the first show the panel opens itself and starts a 5 second timer whose
 * end goes to HideAnimationListener.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class HistoricalCommentPanel extends FloatingWindow implements View.OnClickListener {
   LinearLayout displayPanel;
   ImageView leftIcon;
   ImageView rightIcon;
   TextView commentCounts;
   private ExpandListener expandListener;
   private ValueAnimator animator;
   private boolean expanded = false;
   /**
    * True while a slide runs; setLeftAligned then postpones refresh by raising pendingRefresh
    * instead of calling it.
    */
   boolean animating;
   boolean pendingRefresh;
   boolean leftAligned;
   boolean manuallyToggled;
   /**
    * Starts true and is cleared by the first show, so the self-expansion happens once per
    * instance.
    */
   private boolean autoOpen = true;

   /**
    * Arrow width plus margin: the number of pixels left on screen while collapsed.
    */
   private int arrowOffset;
   private int windowY;
   private int windowX;
   private int arrowMargin;
   /**
    * Expanded x for the right edge; recomputed on each updatePosition call and read by
    * animateToggle, so it is current only after updatePosition has run.
    */
   private int expandedX;
   private int arrowWidth;

   public HistoricalCommentPanel(Context context) {
      super(context);
      setWidth(this.context.getResources().getDimensionPixelOffset(R.dimen.durec_live_historical_comment_panel_width));
      setHeight(this.context.getResources().getDimensionPixelOffset(R.dimen.durec_live_historical_comment_panel_height));
      this.arrowMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.durec_live_historical_panel_arrow_margin);
      // Left edge when width is below height, e.g. 1080x1920 gives true and 1920x1080 gives false.
      this.leftAligned = ScreenUtils.getScreenWidth(this.context) < ScreenUtils.getScreenHeight(this.context);
      // Expanded x on the left edge is the comment window x pulled back by the arrow margin.
      this.windowX = this.context.getResources().getDimensionPixelOffset(R.dimen.durec_live_comment_window_x) - this.arrowMargin;
      this.windowY = this.context.getResources().getDimensionPixelOffset(R.dimen.durec_live_comment_window_y);
      this.arrowWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.durec_live_historical_panel_arrow_width);
      this.arrowOffset = this.arrowWidth + this.arrowMargin;
      // Content must be set before updateArrows, which touches the icons that createPanel looks
      // up.
      setContentView(createPanel());
      this.updatePosition();
      this.updateArrows();
      this.setEdgeMargin(-getWidth());
   }

   private View createPanel() {
      LinearLayout panel = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.durec_live_historical_comment_panel, null);
      this.commentCounts = panel.findViewById(R.id.live_comment_counts_horizontal);
      this.leftIcon = panel.findViewById(R.id.live_historical_comment_icon_horizontal_left);
      this.rightIcon = panel.findViewById(R.id.live_historical_comment_icon_horizontal_right);
      this.displayPanel = panel.findViewById(R.id.live_historical_comment_display_panel_horizontal);
      this.displayPanel.setOnClickListener(this);
      // Seeds the counter text with 0 so it is never blank before the first update.
      this.setCommentCount(0);
      return panel;
   }

   public void setCommentCount(int count) {
      this.commentCounts.setText(context.getString(R.string.durec_comment_counts, String.valueOf(count)));
   }

   final void updatePosition() {
      if (this.leftAligned) {
         // collapsed: only the arrow strip stays on screen
         this.setX(this.expanded ? this.windowX : -getWidth() + this.arrowOffset);
         // Y is measured from the bottom: the panel's bottom sits windowY pixels above the screen
         // bottom.
         this.setY(ScreenUtils.getScreenHeight(context) - getHeight() - this.windowY);
      } else {
         // E.g. screen 1920, box 600, margin 8, windowY 40, arrow 20 gives 1920 - 600 - 8 - 40 -
         // 20 = 1252.
         this.expandedX = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.durec_live_comment_box_width) - this.arrowMargin - this.windowY - this.arrowWidth;
         // Collapsed on the right leaves arrowOffset pixels at the right edge, e.g. 1920 - 28 =
         // 1892.
         this.setX(this.expanded ? this.expandedX : ScreenUtils.getScreenWidth(context) - this.arrowOffset);
         this.setY(this.windowY);
      }

   }

   /**
    * Shows one arrow and hides the other: on the left edge the expanded panel shows the left arrow
    * and the collapsed one the right arrow, and the right edge mirrors this; INVISIBLE keeps both
    * arrows' space in the layout.
    */
   private void updateArrows() {
      if (this.leftAligned) {
         this.leftIcon.setVisibility(this.expanded ? View.VISIBLE : View.INVISIBLE);
         this.rightIcon.setVisibility(this.expanded ? View.INVISIBLE : View.VISIBLE);
      } else {
         this.leftIcon.setVisibility(this.expanded ? View.INVISIBLE : View.VISIBLE);
         this.rightIcon.setVisibility(this.expanded ? View.VISIBLE : View.INVISIBLE);
      }

   }

   public void setLeftAligned(boolean value) {
      this.leftAligned = value;
      this.updatePosition();
      this.updateArrows();
      // Position and arrows update at once, but a refresh during a running slide is postponed by
      // raising pendingRefresh.
      if (!this.animating) {
         this.refresh();
      } else {
         this.pendingRefresh = true;
      }

   }

   @Override
   protected String getReportName() {
      return "LivePanelFloatingWindow";
   }

   @Override
   public void show() {
      super.show();
      if (this.autoOpen) {
         // expand once on first show; the animator only serves as a 5 second timer
         this.autoOpen = false;
         // performClick runs onClick synchronously while animator is still null, so the panel
         // opens without the tap being recorded as manual.
         this.displayPanel.performClick();
         this.animator = ValueAnimator.ofInt(0, 5);
         this.animator.setDuration(5000L);
         this.animator.addListener(new HideAnimationListener(this));
         this.animator.start();
      }

   }

   @Override
   public void hide() {
      super.hide();
      // The listener is dropped on hide, so it must be set again with setListener after the next
      // show.
      this.expandListener = null;
   }

   /**
    * The argument names the state being left: true slides from the expanded x to the collapsed x,
    * false the reverse. onClick passes !expanded after flipping, so opening (expanded now true)
    * calls this with false and, on the left edge, slides from -width + arrowOffset to windowX.
    */
   private void animateToggle(boolean expand) {
      int startX;
      int endX;
      if (this.leftAligned) {
         startX = expand ? this.windowX : -getWidth() + this.arrowOffset;
         endX = expand ? -getWidth() + this.arrowOffset : this.windowX;
      } else {
         startX = expand ? this.expandedX : ScreenUtils.getScreenWidth(context) - this.arrowOffset;
         endX = expand ? ScreenUtils.getScreenWidth(context) - this.arrowOffset : this.expandedX;
      }

      // A local animator, separate from the auto-open timer field, so cancelling that timer never
      // stops a slide.
      ValueAnimator animator = ValueAnimator.ofInt(startX, endX);
      animator.setInterpolator((new AccelerateInterpolator()));
      animator.setDuration(100L);
      animator.addUpdateListener(new OffsetUpdateListener(this));
      animator.addListener(new ViewToggleAnimationListener(this, expand));
      // Taps are blocked and animating is raised for the 100 ms slide, so a second tap cannot
      // start an overlapping slide.
      this.displayPanel.setClickable(false);
      animator.start();
      this.animating = true;
   }

   @Override
   public void onClick(View v) {
      if (v == this.displayPanel) {
         // Cancelling a running ValueAnimator still delivers its cancel and end callbacks, so
         // manuallyToggled is set before those callbacks run.
         if (this.animator != null) {
            this.manuallyToggled = true;
            this.animator.cancel();
            this.animator = null;
         }

         // Expanded flips before the slide starts, so the arrows and the listener see the new
         // state at once.
         this.expanded = !this.expanded;
         this.updateArrows();
         if (this.expandListener != null) {
            this.expandListener.onExpandChanged(this.expanded);
         }

         this.animateToggle(!this.expanded);

        // Each tap, opening or closing, reports a comments-show event for YouTube, Facebook or
        // Twitch; other platforms report nothing.
        if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
            LiveEventReporter.reportLiveCommentsShow("YouTube");

        } else if (PlatformManager.getPlatform() == PlatformType.FACEBOOK) {
            LiveEventReporter.reportLiveCommentsShow("Facebook");
        } else if (PlatformManager.getPlatform() == PlatformType.TWITCH) {
           LiveEventReporter.reportLiveCommentsShow("Twitch");
        }
      }

   }

   public void setListener(ExpandListener liste) {
      this.expandListener = liste;
   }
}
