/*
 * Builds a playback controller overlay from the layout passed to setContentLayout, binds its
 * controls by id, and forwards clicks to listeners set by the host. Playback position is shown on
 * the seek bar as a 0–1000 scale. If the layout has an auto-next tip container, showAutoNext
 * starts a countdown ring driven by ProgressUpdater. hideAutoNext stops it, and cancel, the ring,
 * the next button and detaching from the window all lead to hideAutoNext. Every click goes to
 * notifyInteract before it is dispatched. setContentLayout must run before the setters that use
 * bound views.
 */
package com.talrario.screen.recorder.main.videos.youtube.controller;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screenrecorder.R;

public class VideoControllerView extends FrameLayout
    implements View.OnClickListener, PlayerControls {

  private View contentView;
  private SeekBar seekBar;
  private TextView currentTimeView;
  private TextView durationView;

  private ImageView pauseButton;
  private ImageView fullScreenButton;

  private OnClickListener fullScreenClickListener;
  private OnClickListener interactListener;

  private OnClickListener backClickListener;
  private View playingContainer;

  /**
   * This field is package-private so ProgressUpdater can read it. It is null when the layout has
   * no tip container, and every auto-next method then does nothing.
   */
  View autoNextTipContainer;
  private OnClickListener autoNextCancelListener;
  VideoSwitchListener videoSwitchListener;

  private View lastButton;
  private View nextButton;

  private TextView nextTitleView;
  private ImageView nextThumbView;

  CircleProgressBar countdownProgress;

  /**
   * The same runnable instance is always used, so removeCallbacks can cancel a pending tick.
   */
  private Runnable progressRunnable = new ProgressUpdater(VideoControllerView.this);

  /**
   * The last and next buttons share this guard, so a tap on either one within a second of an
   * accepted tap is dropped.
   */
  private ClickGuard clickGuard = new ClickGuard(VideoControllerView.this);

  public VideoControllerView(Context context) {
    super(context);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    if (contentView != null) {
      bindViews();
    }
  }

  /**
   * Removing the old children first means repeated calls replace the layout instead of stacking
   * one on another.
   */
  public void setContentLayout(int resId) {
    removeAllViews();
    View.inflate(getContext(), resId, this);
    bindViews();
  }

  /**
   * The auto-next views are bound only when their container exists. The full-screen button, back
   * button and seek bar are used without null checks, so every layout must contain them.
   */
  private void bindViews() {
    pauseButton = findViewById(R.id.media_controller_pause);
    fullScreenButton = findViewById(R.id.media_controller_full_screen);
    seekBar = findViewById(R.id.media_controller_progress);
    currentTimeView = findViewById(R.id.media_controller_cur_time);
    durationView = findViewById(R.id.media_controller_total_time);
    playingContainer = findViewById(R.id.media_controller_playing_container);
    autoNextTipContainer = findViewById(R.id.media_controller_auto_next_tip_container);
    if (autoNextTipContainer != null) {
      countdownProgress = findViewById(R.id.media_controller_countdown_progress);
      lastButton = findViewById(R.id.media_controller_last);
      nextButton = findViewById(R.id.media_controller_next);
      nextTitleView = findViewById(R.id.next_video_title);
      nextThumbView = findViewById(R.id.next_video_thumb);
      lastButton.setOnClickListener(this);
      nextButton.setOnClickListener(this);
      countdownProgress.setOnClickListener(this);

      findViewById(R.id.media_controller_cancel_btn).setOnClickListener(this);
      autoNextTipContainer.setOnTouchListener(new TouchConsumer(VideoControllerView.this));
    }

    fullScreenButton.setOnClickListener(this);
    findViewById(R.id.media_controller_back).setOnClickListener(this);
    // Progress is shown in thousandths of the duration, which setProgress(int, int) relies on.
    seekBar.setMax(1000);
  }

  @SuppressWarnings("deprecation") @Override public void setPlaying(boolean playing) {
    pauseButton.setImageResource(playing ? R.drawable.durec_media_controller_pause_selector
        : R.drawable.durec_media_controller_play_selector);
  }

  @SuppressWarnings("deprecation") public void setFullScreenIcon(boolean isFullScreen) {
    fullScreenButton.setImageResource(
        isFullScreen ? R.drawable.durec_youtube_player_full_screen_reverse_selector
            : R.drawable.durec_youtube_player_full_screen_selector);
  }

  public void setPlayButtonVisible(boolean visible) {
    pauseButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void setPlayClickListener(OnClickListener playClickListener) {
    pauseButton.setOnClickListener(playClickListener);
  }

  public void setFullscreenClickListener(OnClickListener fullScreenClickListener) {
    this.fullScreenClickListener = fullScreenClickListener;
  }

  public boolean show() {
    setVisibility(View.VISIBLE);
    return true;
  }

  public boolean hide() {
    setVisibility(View.GONE);
    return true;
  }

  public void setOnVideoSwitchListener(VideoSwitchListener listener) {
    this.videoSwitchListener = listener;
  }

  public void setOnAutoNextCancelClickListener(OnClickListener listener) {
    this.autoNextCancelListener = listener;
  }

  @Override public void setDurationTime(String time) {
    durationView.setText(time);
  }

  @Override public void setCurrentTime(String time) {
    currentTimeView.setText(time);
  }

  /**
   * Multiplying by 1f avoids integer division: 30000 of 120000 gives 0.25 * 1000 = 250. A zero or
   * negative value for either argument leaves the bar at 0.
   */
  @Override public void setProgress(int currentTime, int duration) {
    int progress = 0;
    if (currentTime > 0 && duration > 0) {
      progress = (int) ((currentTime * 1f / duration) * 1000);
    }
    seekBar.setProgress(progress);
  }

  public void setNavigationVisible(boolean hasLast, boolean hasNext) {
    if (autoNextTipContainer != null) {
      lastButton.setVisibility(hasLast ? View.VISIBLE : View.GONE);
      nextButton.setVisibility(hasNext ? View.VISIBLE : View.GONE);
    }
  }

  public void showAutoNext(String title, String coverUrl) {
    if (autoNextTipContainer != null) {
      playingContainer.setVisibility(View.GONE);
      // The ring restarts from zero with a 5000 max. With ticks of +20 every 20 ms, that is about
      // 250 ticks, or roughly five seconds.
      countdownProgress.setProgress(0);
      countdownProgress.setMax(5000);

      nextTitleView.setText(title);
      GlideHelper.get(getContext())
          .load(coverUrl)
          .placeholder(R.color.durec_black)
          .error(R.color.durec_black)
          .into(nextThumbView);
      autoNextTipContainer.setVisibility(View.VISIBLE);
      // A pending tick is removed before the new one is posted, so a second call restarts the
      // countdown instead of running two chains at double speed.
      removeCallbacks(progressRunnable);
      postDelayed(progressRunnable, 20);
    }
  }

  public void hideAutoNext() {
    if (autoNextTipContainer != null) {
      playingContainer.setVisibility(View.VISIBLE);
      autoNextTipContainer.setVisibility(View.GONE);
      removeCallbacks(progressRunnable);
    }
  }

  public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    seekBar.setOnSeekBarChangeListener(listener);
  }

  @Override public void setControllerButtonsEnabled(boolean enabled) {
    pauseButton.setEnabled(enabled);
    seekBar.setEnabled(enabled);
  }

  public void setOnBackClickListener(OnClickListener listener) {
    this.backClickListener = listener;
  }

  public void setInteractListener(OnClickListener listener) {
    this.interactListener = listener;
  }

  public void notifyInteract(View v) {
    if (interactListener != null) {
      interactListener.onClick(v);
    }
  }

  /**
   * Hiding on detach cancels the pending countdown tick, so no switch is reported after the view
   * leaves the window.
   */
  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    hideAutoNext();
  }

  /**
   * Only the key-up of back is consumed, and only when a back listener is set; that listener gets
   * a null view. Key-down and every other key go to the default dispatch.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
        && backClickListener != null) {
      backClickListener.onClick(null);
    } else {
      return super.dispatchKeyEvent(event);
    }
    return true;
  }

  @Override public void onClick(View v) {
    // The interact listener runs before any other handling, so the host sees every click,
    // including clicks the guard rejects.
    notifyInteract(v);
    switch (v.getId()) {
      case R.id.media_controller_back: {
        if (backClickListener != null) {
          backClickListener.onClick(v);
        }
        break;
      }
      case R.id.media_controller_full_screen:
        if (fullScreenClickListener != null) {
          fullScreenClickListener.onClick(v);
        }
        break;
      // The cancel listener runs first, then the tip is hidden and the countdown stops.
      case R.id.media_controller_cancel_btn:
        if (autoNextCancelListener != null) {
          autoNextCancelListener.onClick(v);
        }
        hideAutoNext();
        break;

      case R.id.media_controller_countdown_progress:
        if (videoSwitchListener != null) {
          // Type 3 marks a tap on the countdown ring, which switches at once without waiting for
          // the ring to fill.
          videoSwitchListener.onVideoSwitch(true, 3);
        }
        hideAutoNext();
        break;

      case R.id.media_controller_last: {
        if (clickGuard.allowClick()) {
          if (videoSwitchListener != null) {
            // Type 1 marks the last button. Unlike next, it leaves the auto-next tip as it is.
            videoSwitchListener.onVideoSwitch(false, 1);
          }
        }
        break;
      }
      case R.id.media_controller_next: {
        if (clickGuard.allowClick()) {
          if (videoSwitchListener != null) {
            // Type 2 marks the next button. The tip is then hidden so the countdown cannot report
            // a second switch.
            videoSwitchListener.onVideoSwitch(true, 2);
          }
          hideAutoNext();
        }
        break;
      }
    }
  }
}
