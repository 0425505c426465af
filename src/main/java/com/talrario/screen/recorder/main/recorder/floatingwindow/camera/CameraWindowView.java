/*
 * Floating camera preview card: a texture view shows the feed from a CameraController, and a
 * lazily created handle overlay lets the user resize the card, close it or switch cameras. A drag
 * on the scale handle runs through handleTouch, which resizes the card and reports the start and
 * the end of the resize to the window listener. resume opens the camera and starts orientation
 * tracking, and pause undoes both. The controller's opened, error and restored callbacks re-enable
 * the switch handle that resume disables.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screenrecorder.R;

public class CameraWindowView extends CardView implements CameraViewCallback {
   /**
    * This flag is static, so every instance shares it. A cancel sets it, scheduling a new hide
    * clears it, and the delayed hide task checks it.
    */
   static boolean handleHideCancelled = false;
   CardView animCard;
   CameraWindowListener listener;
   private Runnable hideHandleRunnable = new HideHandleRunnable(this);
   TextureView previewTexture;
   CameraController cameraPreview;
   private OrientationTracker orientationTracker;
   View switchHandle;
   FrameLayout handleView;
   boolean handleVisible = false;
   boolean frontFacing = true;
   private boolean running;
   float downX = 0.0F;
   float downY = 0.0F;
   float touchX = 0.0F;
   float touchY = 0.0F;
   /**
    * Zero until the first touch, which reads it from ViewConfiguration once.
    */
   float touchSlop = 0.0F;
   float scaleRatioX = 0.0F;
   float scaleRatioY = 0.0F;
   float scale = 0.0F;
   float viewX = 0.0F;
   float viewY = 0.0F;
   float newWidth = 0.0F;
   float newHeight = 0.0F;
   /**
    * True until a drag moves past the touch slop; it is set back to true when the resize ends.
    */
   boolean notResizing = true;

   public CameraWindowView(Context context) {
      this(context, null);
   }

   public CameraWindowView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.orientationTracker = new OrientationTracker(this, context.getApplicationContext());
      this.setRadius(this.getResources().getDimensionPixelSize(R.dimen.durec_float_camera_window_radius));
      this.setCardElevation(0.0F);
      this.setCardBackgroundColor(0);
      this.previewTexture = new TextureView(context);
      this.addView(this.previewTexture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      boolean preferFront = AppSettings.isFrontCameraPreferred();
      // If the preferred camera is absent, the default of front-facing stays in place, even when
      // that means preferring back but getting front.
      if(CameraController.hasFrontCamera() && preferFront) {
         this.frontFacing = true;
      } else if(CameraController.hasBackCamera() && !preferFront) {
         this.frontFacing = false;
      }

      this.cameraPreview = new CameraController(context, this.previewTexture, this.frontFacing);
      this.cameraPreview.setStateListener(this);
      // The cover card is added after the texture view, so it draws above the preview.
      this.initCardContainer(context);
      this.setOnClickListener(new HandleClickListener(this));
   }

   private void cancelHandleHide() {
      if(this.handleView != null) {
         this.handleView.removeCallbacks(this.hideHandleRunnable);
         // Setting the shared flag makes a hide task that still fires do nothing.
         handleHideCancelled = true;
      }

   }

   private void scheduleHandleHide(View view) {
      handleHideCancelled = false;
      // Removing the callback before posting keeps at most one pending hide per view and restarts
      // the 3-second timer.
      view.removeCallbacks(this.hideHandleRunnable);
      view.postDelayed(this.hideHandleRunnable, 3000L);
   }

   public void setHandleVisibility(boolean visible) {
      this.handleVisible = visible;
      if(visible) {
         // The overlay is created on first show; after that it is only toggled between visible and
         // invisible.
         if(this.handleView == null) {
            this.handleView = this.createHandleView();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(this.handleView, params);
         }

         this.handleView.setVisibility(View.VISIBLE);
         this.scheduleHandleHide(this.handleView);
      } else {
         if(this.handleView != null) {
            this.handleView.setVisibility(View.INVISIBLE);
         }

         this.cancelHandleHide();
      }

   }

   private FrameLayout createHandleView() {
      FrameLayout layout = (FrameLayout)LayoutInflater.from(this.getContext()).inflate(R.layout.durec_camera_view_handle_layout, null);
      layout.findViewById(R.id.scale_handle).setOnTouchListener(new ScaleHandleTouchListener(this));
      layout.findViewById(R.id.close_handle).setOnClickListener(new CloseHandleClickListener(this));
      // The switch handle is shown only when the device has both a front and a back camera;
      // otherwise switchHandle stays null, and the enable calls elsewhere skip it.
      if(CameraController.hasFrontCamera() && CameraController.hasBackCamera()) {
         this.switchHandle = layout.findViewById(R.id.switch_handle);
         this.switchHandle.setVisibility(View.VISIBLE);
         this.switchHandle.setOnClickListener(new CameraSwitchClickListener(this));
      }

      return layout;
   }

   final void playFlipAnimation() {
      PropertyValuesHolder shrinkX = PropertyValuesHolder.ofFloat(SCALE_X, new float[]{1.0F, 0.8F});
      PropertyValuesHolder shrinkY = PropertyValuesHolder.ofFloat(SCALE_Y, new float[]{1.0F, 0.8F});
      PropertyValuesHolder growX = PropertyValuesHolder.ofFloat(SCALE_X, new float[]{0.8F, 1.0F});
      PropertyValuesHolder growY = PropertyValuesHolder.ofFloat(SCALE_Y, new float[]{0.8F, 1.0F});
      PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat(ROTATION_Y, new float[]{0.0F, 180.0F});
      ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(this.animCard, new PropertyValuesHolder[]{shrinkX, shrinkY});
      shrink.setDuration(100L);
      ObjectAnimator grow = ObjectAnimator.ofPropertyValuesHolder(this.animCard, new PropertyValuesHolder[]{growX, growY});
      grow.setDuration(100L);
      ObjectAnimator flip = ObjectAnimator.ofPropertyValuesHolder(this.animCard, new PropertyValuesHolder[]{rotate});
      flip.setDuration(600L);
      AnimatorSet set = new AnimatorSet();
      // Shrinks to 0.8 over 100 ms, rotates 180 degrees around the Y axis over 600 ms, then grows
      // back over 100 ms, for 800 ms in all.
      set.playSequentially(shrink, flip, grow);
      set.addListener(new FlipAnimatorListener(this));
      set.start();
      // The cover card is shown and the preview made transparent as the animation starts, so the
      // flip plays on the cover and not on the live feed.
      this.animCard.setVisibility(View.VISIBLE);
      this.previewTexture.setAlpha(0.0F);
   }

   final void handleTouch(View view, MotionEvent event) {
      this.touchX = event.getX();
      this.touchY = event.getY();
      if(this.touchSlop == 0.0F) {
         this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
      }

      switch(event.getActionMasked()) {
      // A down records the start point and stops the handle from auto-hiding during the gesture.
      case MotionEvent.ACTION_DOWN:
         this.downX = this.touchX;
         this.downY = this.touchY;
         this.cancelHandleHide();
         break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
         // Before a resize has started, a move that stays within the touch slop on both axes is
         // ignored, while an end action always passes. Example: with a slop of 8, a move of 5
         // pixels right and 3 down returns here.
         if(!this.isEndAction(event.getActionMasked()) && this.notResizing && Math.abs(this.touchX - this.downX) <= this.touchSlop && Math.abs(this.touchY - this.downY) <= this.touchSlop) {
            return;
         }

         // The first event that gets here starts the resize; it applies a size only if it also
         // ends the touch.
         if(this.notResizing) {
            this.beginResize();
            this.notResizing = false;
            if(!this.isEndAction(event.getActionMasked())) {
               return;
            }
         }

         // The handle view's offset inside the card converts handle-local touch points into card
         // coordinates for the ratio.
         this.viewX = view.getX();
         this.viewY = view.getY();
         // This is the ratio of the current distance to the starting distance from the card's left
         // edge. Example: with the handle at x 100, a down at 20 and the touch now at 60, the
         // ratio is 160/120, about 1.33.
         this.scaleRatioX = (this.touchX + this.viewX) / (this.downX + this.viewX);
         this.scaleRatioY = (this.touchY + this.viewY) / (this.downY + this.viewY);
         // Scale uniformly by the larger of the two drag ratios.
         this.scale = this.scaleRatioX - this.scaleRatioY > 0.0F?this.scaleRatioX:this.scaleRatioY;
         // The new size is scaled from the card's current measured size; for example, a width of
         // 200 times 1.33 asks for about 266 pixels before clamping.
         this.newWidth = this.scale * this.getWidth();
         this.newHeight = this.scale * this.getHeight();
         boolean finished = this.isEndAction(event.getActionMasked());
         this.applyResize(this.newWidth, this.newHeight, finished);
         // On an end action the handle is hidden, the gesture state is reset for the next drag,
         // and the adjustment is recorded through AppSettings, which resume checks before showing
         // the handle automatically.
         if(finished) {
            this.setHandleVisibility(false);
            this.notResizing = true;
            AppSettings.markCameraAdjusted();
            this.reportCameraAdjust();
         }
      }

   }

   private void reportCameraAdjust() {
      AnalyticsReporter.getInstance();
      AnalyticsReporter.reportLabelEvent("record_details", "camera_adjust", "");
   }

   /**
    * Up, cancel and outside all end the gesture; move is the only continuing action handled.
    */
   private boolean isEndAction(int action) {
      return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE;
   }

   private void beginResize() {
      // Pins the card's current measured size into its layout params, so later size changes start
      // from exact pixel values.
      LayoutParams params = (LayoutParams)this.getLayoutParams();
      params.width = this.getWidth();
      params.height = this.getHeight();
      this.setLayoutParams(params);
      if(this.listener != null) {
         this.listener.onResizeStart();
      }

   }

   private void applyResize(float width, float height, boolean finished) {
      int maxSize = this.getResources().getDimensionPixelSize(R.dimen.durec_float_camera_window_size_max);
      int minSize = this.getResources().getDimensionPixelSize(R.dimen.durec_float_camera_window_size_min);
      // Each side is clamped separately between the min and max dimensions; with a min of 100 and
      // a max of 400, a request of 500 becomes 400 and a request of 50 becomes 100.
      int clampedWidth = (int)Math.max(Math.min(width, maxSize), minSize);
      int clampedHeight = (int)Math.max(Math.min(height, maxSize), minSize);
      LayoutParams params = (LayoutParams)this.getLayoutParams();
      params.width = clampedWidth;
      params.height = clampedHeight;
      this.setLayoutParams(params);
      if(this.listener != null) {
         // The listener is called on every step, with finished true only on the end action; the
         // default listener resizes the window only in that case.
         this.listener.onResizeEnd(clampedWidth, clampedHeight, finished);
      }

   }

   public void setListener(CameraWindowListener listener) {
      this.listener = listener;
   }

   private void initCardContainer(Context context) {
      this.animCard = new CardView(context);
      this.animCard.setRadius(this.getRadius());
      this.animCard.setCardElevation(0.0F);
      // Kept hidden until a flip animation shows it.
      this.animCard.setVisibility(View.INVISIBLE);
      this.animCard.addView(new View(context));
      LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.addView(this.animCard, params);
   }

   public void setCurrentScreenOrientation(int rotation) {
      if(this.cameraPreview != null) {
         this.cameraPreview.setDisplayRotation(rotation);
      }

   }

   /**
    * Synchronized with pause, so the running flag and the camera open or close stay paired.
    */
   public synchronized void resume() {
      this.running = true;
      this.cameraPreview.open();
      if(this.switchHandle != null) {
         // The switch handle stays disabled until the controller reports opened, error or
         // restored, so a switch cannot be tapped while the camera is still opening.
         this.switchHandle.setEnabled(false);
      }

      if(!AppSettings.isCameraAdjusted()) {
         this.setHandleVisibility(true);
      }

      this.orientationTracker.enable();
   }

   public synchronized void pause() {
      this.running = false;
      this.cameraPreview.close();
      this.orientationTracker.disable();
   }

   @Override
   public void onCameraOpened() {
      if(this.switchHandle != null) {
         this.switchHandle.setEnabled(true);
      }

   }

   @Override
   public void onCameraError() {
      // An open failure goes to the listener; the default listener shows a toast and hides the
      // window.
      if(this.listener != null) {
         this.listener.onCameraFailed();
      }

      if(this.switchHandle != null) {
         this.switchHandle.setEnabled(true);
      }

   }

   @Override
   public void onPause() {
   }

   @Override
   public void onResume() {
   }

   @Override
   public void onCameraRestored() {
      if(this.switchHandle != null) {
         this.switchHandle.setEnabled(true);
      }

   }

   public boolean isRunning() {
      return this.running;
   }
}
