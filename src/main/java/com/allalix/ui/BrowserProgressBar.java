/*
 * A horizontal progress bar on a 0–100 scale, tinted with r01. startProgress shows the bar and
 * animates it from 0 up to 90 over three seconds, slowing as it goes. finishProgress and reset
 * cancel that animation, set 100 or 0, and hide the bar. The animator field holds the only running
 * animation, and it is cancelled before any new state is set.
 */
package com.allalix.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * The thin loading bar over a web page: it runs up towards 90 % while the page loads, fills and
 * hides when it is finished.
 */
public class BrowserProgressBar extends ProgressBar {

    private ValueAnimator animator;

    public BrowserProgressBar(Context context) {
        this(context, null);
    }

    public BrowserProgressBar(Context context, AttributeSet attrs) {
        // Uses the horizontal progress bar style attribute as the default style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        setProgressTintList(android.content.res.ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.r01)));
    }

    public void startProgress() {
        // A restart first cancels the old animator, so two animators never write progress at once.
        cancel();
        setVisibility(VISIBLE);
        setProgress(0);
        animator = ValueAnimator.ofInt(0, 90);
        animator.setDuration(3000);
        // Decelerating, so most of the rise happens early and the bar creeps near 90 until
        // finishProgress.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> setProgress((Integer) a.getAnimatedValue()));
        animator.start();
    }

    public void finishProgress() {
        cancel();
        setProgress(100);
        setVisibility(GONE);
    }

    public void reset() {
        cancel();
        setProgress(0);
        setVisibility(GONE);
    }

    public void resetProgress() {
        reset();
    }

    private void cancel() {
        // Safe to call repeatedly: a second call finds the field null.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
