package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.floatingwindow.animation.FloatingAnimator;
import com.talrario.screen.recorder.main.recorder.floatingwindow.animation.ScatterAnimator;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Circular menu of buttons around a floating centre button. The buttons live in an overlay window
 * of their own and are laid out on an arc from startAngle to endAngle (degrees, clockwise from the
 * x axis, screen coordinates) at radius pixels from the centre.
 *
 * <p>setExpanded(withMask, animated) opens the menu, setExpanded(animated) folds it back, hide()
 * takes its windows off the screen. The overlay and the mask are added when the menu is built (and
 * again by setPosition after hide), before the centre window shows, so the centre stays on top of
 * them.
 */
public class FloatingActionMenu {

  final Context context;
  final WindowManager windowManager;
  final MaskLayer maskLayer;

  private final List<ViewState> items;
  private final FrameLayout overlay;
  private final WindowManager.LayoutParams overlayParams;
  private final PositionProvider centerAnchor;
  private final MenuListener menuListener;
  private final FloatingAnimator animator;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final int centerSize;

  private int startAngle;
  private int endAngle;
  private int radius;
  /**
   * Top-left corner of the centre button, used while the anchor view is not on screen.
   */
  private final Point position = new Point();

  private boolean open = false;
  private boolean animating = false;
  private boolean attached = false;

  FloatingActionMenu(Context context, List<ViewState> items, int startAngle, int endAngle,
      int radius, MenuListener menuListener, PositionProvider centerAnchor) {
    this.context = context;
    this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    this.items = items;
    this.startAngle = startAngle;
    this.endAngle = endAngle;
    this.radius = radius;
    this.menuListener = menuListener;
    this.centerAnchor = centerAnchor;
    this.centerSize = context.getResources().getDimensionPixelSize(R.dimen.durec_float_center_size);

    overlay = new FrameLayout(context);
    overlayParams = getDefaultSystemWindowParams();
    maskLayer = new MaskLayer(this, context);
    animator = new ScatterAnimator();
    animator.setListener(new MenuListenerAdapter(this));
    attachWindows();
  }

  /**
   * Parameters of the menu's own windows: not focusable, touches outside them pass on, placed
   * from the top-left corner of the screen.
   */
  public static WindowManager.LayoutParams getDefaultSystemWindowParams() {
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        FloatingWindow.getWindowType(RecorderApplication.getAppContext()),
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT);
    params.format = PixelFormat.RGBA_8888;
    params.gravity = Gravity.TOP | Gravity.LEFT;
    return params;
  }

  /**
   * Adds the mask and the (hidden) overlay window once; hide() takes both away again.
   */
  private void attachWindows() {
    if (attached) {
      return;
    }
    maskLayer.addMaskToWindow();
    overlay.setVisibility(View.GONE);
    try {
      windowManager.addView(overlay, overlayParams);
      attached = true;
    } catch (Exception exception) {
      Logger.warn("FloatingActionMenu", "add overlay failed:" + exception.getMessage());
    }
  }

  /**
   * Opens the menu. withMask dims the screen behind the buttons (a tap on it closes the menu);
   * animated flies the buttons out of the centre, otherwise they appear in place at once.
   */
  public void setExpanded(boolean withMask, boolean animated) {
    if (open) {
      return;
    }
    attachWindows();
    Point center = getCenter();
    layoutItems(center);
    if (withMask) {
      maskLayer.showMask();
    }
    overlay.setVisibility(View.VISIBLE);
    open = true;
    if (animated) {
      // Every button starts on the centre; the animator moves it out to its place.
      for (ViewState item : items) {
        addItemView(item, center.x - item.width / 2, center.y - item.height / 2);
      }
      animator.show(center, new ArrayList<>(items));
    } else {
      for (ViewState item : items) {
        addItemView(item, item.translationX, item.translationY);
      }
      if (menuListener != null) {
        menuListener.onShow();
      }
    }
  }

  /**
   * Folds the menu back into the centre; animated flies the buttons in, otherwise they go at once.
   */
  public void setExpanded(boolean animated) {
    if (!open) {
      return;
    }
    open = false;
    maskLayer.hideMask(null);
    if (animated && !animating) {
      animator.hide(getCenter(), new ArrayList<>(items));
    } else {
      // An instant close also ends an animation still running; its end callbacks find the menu
      // closed and leave it alone.
      animating = false;
      removeItemViews();
      overlay.setVisibility(View.GONE);
      if (menuListener != null) {
        menuListener.onMenuOpened();
      }
    }
  }

  public boolean isExpanded() {
    return open;
  }

  public boolean isAnimating() {
    return animating;
  }

  /**
   * Takes the overlay and the mask off the screen. The buttons are kept, so the menu can open again
   * after the next setPosition.
   */
  public void hide() {
    open = false;
    animating = false;
    removeItemViews();
    overlay.setVisibility(View.GONE);
    if (attached) {
      try {
        windowManager.removeView(overlay);
      } catch (Exception ignored) {
      }
      maskLayer.removeMask();
      attached = false;
    }
  }

  /**
   * Remembers where the centre button's top-left corner is, and puts the menu's windows back if
   * hide() took them away.
   */
  public void setPosition(int x, int y) {
    position.set(x, y);
    attachWindows();
  }

  /**
   * Lays the open buttons out again around the centre's current place.
   */
  public void refresh() {
    if (open && !animating) {
      Point center = getCenter();
      layoutItems(center);
      for (ViewState item : items) {
        placeItemView(item, item.translationX, item.translationY);
      }
    }
  }

  public void post(Runnable runnable) {
    handler.post(runnable);
  }

  public int getItemCount() {
    return items.size();
  }

  /**
   * Takes a button out of the menu; it is left out of the next opening.
   */
  public void remove(ViewState item) {
    items.remove(item);
    if (item.view.getParent() == overlay) {
      overlay.removeView(item.view);
    }
  }

  /**
   * Puts a button back at index, unless it is in the menu already. The index is clamped to the
   * item count.
   */
  public void insert(int index, ViewState item) {
    if (!items.contains(item)) {
      items.add(Math.max(0, Math.min(index, items.size())), item);
    }
  }

  public int getRadius() {
    return radius;
  }

  public void setRadius(int radius) {
    this.radius = radius;
  }

  public void setStartAngle(int startAngle) {
    this.startAngle = startAngle;
  }

  public void setEndAngle(int endAngle) {
    this.endAngle = endAngle;
  }

  // The animator's start and end events, forwarded by MenuListenerAdapter.

  /**
   * The opening animation has started.
   */
  final void handleHide() {
    animating = true;
    if (menuListener != null) {
      menuListener.onHide();
    }
  }

  /**
   * The opening animation has ended: the animator has cleared the translations, so the buttons are
   * moved to their places on the arc.
   */
  final void handleShow() {
    animating = false;
    if (open) {
      for (ViewState item : items) {
        placeItemView(item, item.translationX, item.translationY);
      }
    }
    if (menuListener != null) {
      menuListener.onShow();
    }
  }

  /**
   * The closing animation has started.
   */
  final void handleMenuClosed() {
    animating = true;
    if (menuListener != null) {
      menuListener.onMenuClosed();
    }
  }

  /**
   * The closing animation has ended: the buttons leave the overlay, which is hidden until the next
   * opening.
   */
  final void handleMenuOpened() {
    animating = false;
    if (!open) {
      removeItemViews();
      overlay.setVisibility(View.GONE);
    }
    if (menuListener != null) {
      menuListener.onMenuOpened();
    }
  }

  /**
   * Centre of the centre button on screen: the anchor view's corner while it is on screen,
   * otherwise the last setPosition, plus half the button size.
   */
  private Point getCenter() {
    Point corner = centerAnchor != null ? centerAnchor.getPosition() : null;
    if (corner == null || (corner.x == 0 && corner.y == 0)) {
      corner = new Point(position);
    }
    return new Point(corner.x + centerSize / 2, corner.y + centerSize / 2);
  }

  /**
   * Works out each button's top-left corner on screen (kept in translationX/translationY, which
   * the animator reads) and fits the overlay window around the buttons and the centre.
   */
  private void layoutItems(Point center) {
    int count = items.size();
    // A full circle or a single button spreads over count steps, an arc over count - 1, so the
    // first and the last button sit on the arc's ends.
    int divisor = (Math.abs(endAngle - startAngle) >= 360 || count <= 1) ? count : count - 1;
    Rect bounds = new Rect(center.x - centerSize / 2, center.y - centerSize / 2,
        center.x + centerSize / 2, center.y + centerSize / 2);
    for (int i = 0; i < count; i++) {
      ViewState item = items.get(i);
      double angle = Math.toRadians(startAngle
          + (divisor == 0 ? 0 : (endAngle - startAngle) * i / (double) divisor));
      int x = (int) Math.round(center.x + radius * Math.cos(angle));
      int y = (int) Math.round(center.y + radius * Math.sin(angle));
      item.translationX = x - item.width / 2;
      item.translationY = y - item.height / 2;
      bounds.union(item.translationX, item.translationY, item.translationX + item.width,
          item.translationY + item.height);
    }
    overlayParams.x = bounds.left;
    overlayParams.y = bounds.top;
    overlayParams.width = bounds.width();
    overlayParams.height = bounds.height();
    if (attached) {
      try {
        windowManager.updateViewLayout(overlay, overlayParams);
      } catch (Exception exception) {
        Logger.warn("FloatingActionMenu", "update overlay failed:" + exception.getMessage());
      }
    }
  }

  private void addItemView(ViewState item, int screenX, int screenY) {
    if (item.view.getParent() instanceof ViewGroup) {
      ((ViewGroup) item.view.getParent()).removeView(item.view);
    }
    overlay.addView(item.view, itemParams(item, screenX, screenY));
  }

  private void placeItemView(ViewState item, int screenX, int screenY) {
    if (item.view.getParent() == overlay) {
      item.view.setLayoutParams(itemParams(item, screenX, screenY));
    }
  }

  private FrameLayout.LayoutParams itemParams(ViewState item, int screenX, int screenY) {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(item.width, item.height,
        Gravity.TOP | Gravity.LEFT);
    params.leftMargin = screenX - overlayParams.x;
    params.topMargin = screenY - overlayParams.y;
    return params;
  }

  private void removeItemViews() {
    for (ViewState item : items) {
      if (item.view.getParent() == overlay) {
        overlay.removeView(item.view);
      }
    }
  }
}
