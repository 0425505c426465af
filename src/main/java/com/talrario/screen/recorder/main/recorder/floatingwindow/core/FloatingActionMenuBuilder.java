package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the buttons and the arc of a FloatingActionMenu. Items keep the order they are added
 * in, which is their order along the arc. The radius starts out fitted to the item count.
 */
public class FloatingActionMenuBuilder {
  private final Context context;
  private final List<ViewState> items = new ArrayList<>();
  private int startAngle = 180;
  private int endAngle = 270;
  private MenuListener menuListener;
  private PositionProvider center;

  public FloatingActionMenuBuilder(Context context) {
    this.context = context;
  }

  public FloatingActionMenuBuilder addItem(ViewState item) {
    items.add(item);
    return this;
  }

  /**
   * The button keeps the size in its layout params.
   */
  public FloatingActionMenuBuilder addItem(View view, ViewGroup.LayoutParams params) {
    return addItem(new ViewState(view, params.width, params.height));
  }

  public FloatingActionMenuBuilder setStartAngle(int startAngle) {
    this.startAngle = startAngle;
    return this;
  }

  public FloatingActionMenuBuilder setEndAngle(int endAngle) {
    this.endAngle = endAngle;
    return this;
  }

  public FloatingActionMenuBuilder setMenuListener(MenuListener menuListener) {
    this.menuListener = menuListener;
    return this;
  }

  /**
   * The anchor that tells where the centre button is on screen.
   */
  public FloatingActionMenuBuilder setCenter(PositionProvider center) {
    this.center = center;
    return this;
  }

  public FloatingActionMenu build() {
    int menuRadius = FloatingWindowUtils.getSubButtonRadius(context.getResources(), items.size());
    return new FloatingActionMenu(context, items, startAngle, endAngle, menuRadius, menuListener,
        center);
  }
}
