/*
 * Locks the camera view while the flip animation runs. When it ends, it re-enables the view and
 * resets the preview and the card: the card is unrotated and hidden, and its alpha animates from
 * 0.9 back to 1.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 用于处理翻转动画结束时的状态恢复。
 */
class FlipAnimatorListener extends AnimatorListenerAdapter {
    final CameraWindowView owner;

    FlipAnimatorListener(CameraWindowView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.setEnabled(true);
        owner.previewTexture.setAlpha(1f);//设置预览图像的透明度
        owner.animCard.setRotationY(0.0f);
        owner.animCard.setAlpha(0.9f);
        owner.animCard.setVisibility(View.INVISIBLE);//设置不可见
        owner.animCard.animate().alpha(1f).start();//设置透明度动画
    }
}
