/*
 * Feeds a ViewPager with exactly two pages: the intro strip at position 0 and the outro strip at
 * position 1. Both views are taken from the activity rather than created here.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PanelPagerAdapter extends PagerAdapter {
  final AddIntroOutroActivity owner;

  PanelPagerAdapter(AddIntroOutroActivity owner) {
    this.owner = owner;
  }

  @Override public int getCount() {
    return 2;
  }

  /**
   * instantiateItem returns the page view itself, so identity is the match test.
   */
  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  /**
   * Each view is added to the container as it is, so it must not have a parent at that point, or
   * Android throws.
   */
  @Override public Object instantiateItem(ViewGroup container, int position) {
    IntroOutroView view;
    if (position == 0) {
      container.addView(owner.introList);
      view = owner.introList;
    } else {
      container.addView(owner.outroList);
      view = owner.outroList;
    }
    return view;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }
}
