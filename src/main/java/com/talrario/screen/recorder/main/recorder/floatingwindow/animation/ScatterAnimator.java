/*
 * Animates a set of item views out from, or back toward, a center point with spin, scale and fade,
 * all items moving together for 100 ms. show and hide each cancel any running animation, build a
 * fresh AnimatorSet from the current item positions, and start it. The attached listener calls
 * reset on end, which returns every item view to zero translation and rotation, full scale and
 * full alpha. items is kept between calls so reset knows which views to restore.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.talrario.screen.recorder.main.recorder.floatingwindow.core.ViewState;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ScatterAnimator extends FloatingAnimator {
    /**
     * One reference of each kind is kept; show and hide cancel both before replacing one of them.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Set by show and hide before any animation starts, and read by reset when an animation ends.
     */
    private List<ViewState> items;

    private AnimatorSet buildShowAnimator(Point center, List<ViewState> items) {
        final AnimatorSet animatorSet = new AnimatorSet();
        final Collection<Animator> animatorCollection = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            // Views start collapsed and invisible so the single-value holders below animate them
            // from 0 up to 1.
            items.get(i).view.setScaleX(0f);
            items.get(i).view.setScaleY(0f);
            items.get(i).view.setAlpha(0f);
            // With a single value the animator runs from the view's current translation to this
            // one; for example translationX 300, center.x 100 and width 40 give 300 - 100 + 20 =
            // 220.
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, (items.get(i).translationX - center.x) + items.get(i).width / 2);
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, (items.get(i).translationY - center.y) + items.get(i).height / 2);
            // Two full turns while the item appears.
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 720f);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);
            ObjectAnimator showAnimation = ObjectAnimator.ofPropertyValuesHolder(items.get(i).view, translationX, translationY, rotation, scaleX, scaleY, alpha);
            // Every item gets the same duration and the set plays them together, so they all
            // arrive at once.
            showAnimation.setDuration(100);
            showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorCollection.add(showAnimation);
        }
        animatorSet.playTogether(animatorCollection);
        animatorSet.addListener(new ShowAnimatorListener(this));
        return animatorSet;
    }

    private AnimatorSet buildHideAnimator(Point center, List<ViewState> items) {
        final AnimatorSet animatorSet = new AnimatorSet();
        final Collection<Animator> animatorCollection = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            // Same offset as the show target but negated, so with the numbers above the item heads
            // toward -220.
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -((items.get(i).translationX - center.x) + items.get(i).width / 2));
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -((items.get(i).translationY - center.y) + items.get(i).height / 2));
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, -720f);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f);
            ObjectAnimator hideAnimation = ObjectAnimator.ofPropertyValuesHolder(items.get(i).view, translationX, translationY, rotation, scaleX, scaleY, alpha);
            hideAnimation.setDuration(100);
            hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorCollection.add(hideAnimation);
        }
        animatorSet.playTogether(animatorCollection);
        animatorSet.addListener(new HideAnimatorListener(this));
        return animatorSet;
    }

    @Override
    public void show(Point center, List<ViewState> items) {
        this.items = items;
        // Both are cancelled because either may still be running; AnimatorSet.cancel also fires
        // onAnimationEnd, so the old set's listener runs reset on the list just stored above and
        // sends its end callback before the new set starts.
        if (hideAnimator != null) hideAnimator.cancel();
        if (showAnimator != null) showAnimator.cancel();
        showAnimator = buildShowAnimator(center, items);
        showAnimator.start();
    }

    @Override
    public void hide(Point center, List<ViewState> items) {
        this.items = items;
        if (hideAnimator != null) hideAnimator.cancel();
        if (showAnimator != null) showAnimator.cancel();
        hideAnimator = buildHideAnimator(center, items);
        hideAnimator.start();
    }

    @Override
    protected void reset() {
        // Assumes show or hide has already stored items; every view is reset whichever animation
        // ended.
        for (int i = 0; i < items.size(); i++) {
            final View view = items.get(i).view;
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setRotation(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setAlpha(1f);
        }
    }
}
