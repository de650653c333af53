/*
 * Reads PullScrollView's content view, interpolator and saved contentRect, and does nothing when
 * there is no content or the rect is empty.
 */
package com.torvivia.qms.fm.view;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 松手后把被拉开的内容动画移回原来的位置（contentRect），然后清空 contentRect。
 */
class ResetAnimationRunnable implements Runnable {
    final PullScrollView scrollView;

    ResetAnimationRunnable(PullScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        View content = scrollView.contentView;
        Rect rect = scrollView.contentRect;
        if (content == null || rect.isEmpty()) {
            return;
        }
        // The view is laid out back at rect at once, while the animation starts at the old offset
        // and runs to 0. For example, top 180 with rect.top 100 starts drawn 80 px lower.
        TranslateAnimation animation = new TranslateAnimation(0, 0, content.getTop() - rect.top, 0);
        animation.setInterpolator(scrollView.interpolator);
        animation.setDuration(300);
        content.startAnimation(animation);
        content.layout(rect.left, rect.top, rect.right, rect.bottom);
        rect.setEmpty();
    }
}
