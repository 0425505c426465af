package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.picture.picker.adapter.PreviewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over picture paths, opening on one index. The path list is kept, not copied,
 * so removing a path from getPaths() and refreshing the pager's adapter drops that page. The pager
 * zooms in from offsetX/offsetY (the screen centre until made relative to the pager) when first
 * drawn, and hide zooms it out again.
 */
public class PictureFragment extends Fragment {
    private static final long ANIMATION_DURATION = 300L;
    private static final float HIDDEN_SCALE = 0.3f;

    List<String> paths = new ArrayList<>();
    int startPosition;
    /**
     * True while the shown page is the one the pager opened on.
     */
    boolean atStartPosition = true;

    ViewPager viewPager;
    PreviewPagerAdapter pagerAdapter;
    View anchorView;
    int offsetX;
    int offsetY;

    SelectionListener pageListener;
    View.OnClickListener clickListener;

    public static PictureFragment newInstance(List<String> paths, int index) {
        PictureFragment fragment = new PictureFragment();
        if (paths != null) {
            fragment.paths = paths;
        }
        fragment.startPosition = index;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setBackgroundColor(Color.BLACK);
        pagerAdapter = new PreviewPagerAdapter(paths);
        pagerAdapter.setPlayPosition(startPosition);
        pagerAdapter.setClickListener(new ClickForwarder(this));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition, false);
        viewPager.addOnPageChangeListener(new PickerPageChangeListener(this, viewPager));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        offsetX = metrics.widthPixels / 2;
        offsetY = metrics.heightPixels / 2;
        anchorView = viewPager;
        anchorView.getViewTreeObserver().addOnPreDrawListener(new PreDrawLocationListener(this));
        return viewPager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager reports no selection for the page it opens on.
        if (pageListener != null && startPosition >= 0 && startPosition < paths.size()) {
            pageListener.onPick(startPosition);
        }
    }

    /**
     * Zooms the pager in around offsetX/offsetY, which are relative to anchorView by now.
     */
    final void updateLayout() {
        viewPager.setPivotX(offsetX);
        viewPager.setPivotY(offsetY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(viewPager, View.SCALE_X, HIDDEN_SCALE, 1f),
                ObjectAnimator.ofFloat(viewPager, View.SCALE_Y, HIDDEN_SCALE, 1f),
                ObjectAnimator.ofFloat(viewPager, View.ALPHA, 0f, 1f));
        set.setDuration(ANIMATION_DURATION);
        set.start();
    }

    /**
     * Zooms the pager out, then runs endAction, which must not be null.
     */
    public void hide(Runnable endAction) {
        if (viewPager == null) {
            endAction.run();
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(viewPager, View.SCALE_X, 1f, HIDDEN_SCALE),
                ObjectAnimator.ofFloat(viewPager, View.SCALE_Y, 1f, HIDDEN_SCALE),
                ObjectAnimator.ofFloat(viewPager, View.ALPHA, 1f, 0f));
        set.setDuration(ANIMATION_DURATION);
        set.addListener(new RunnableAnimatorListener(this, endAction));
        set.start();
    }

    public void setOnPhotoClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.pageListener = listener;
    }

    public int getCurrentIndex() {
        return viewPager == null ? startPosition : viewPager.getCurrentItem();
    }

    public List<String> getPaths() {
        return paths;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
