package com.cn21.ecloud.yj.tv.widget.view;

import android.animation.Animator;

/**
 * Redraws the progress bar when a shimmer sweep ends or starts over, so the bar never keeps the
 * last frame of the previous sweep.
 */
class ProgressAnimatorListener implements Animator.AnimatorListener {
    final ProgressView view;

    ProgressAnimatorListener(ProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        view.invalidate();
    }
}
