package com.allalix.hfs.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image that steps through the levels of its level-list drawable (1 up to the max level), one
 * level every animation duration, as the sign-in popups' shining and opening boxes do.
 */
public class LevelImageView extends AppCompatImageView {

    private int maxImageLevel = 1;
    private int imageLevelSize = 1;
    private long animationDuration = 300;
    private int animationRepeatCount;
    private Animator.AnimatorListener animatorListener;
    private ValueAnimator animator;

    public LevelImageView(Context context) {
        super(context);
    }

    public LevelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxImageLevel(int maxImageLevel) {
        this.maxImageLevel = maxImageLevel;
    }

    /** How many levels one round shows. */
    public void setImageLevelSize(int imageLevelSize) {
        this.imageLevelSize = imageLevelSize;
    }

    /** How long one level shows, in milliseconds. */
    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /** Rounds after the first; -1 repeats until stopLevelAnimation. */
    public void setAnimationRepeatCount(int animationRepeatCount) {
        this.animationRepeatCount = animationRepeatCount;
    }

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void startLevelAnimation() {
        stopLevelAnimation();
        int first = Math.max(1, maxImageLevel - imageLevelSize + 1);
        animator = ValueAnimator.ofInt(first, maxImageLevel + 1);
        animator.setDuration(animationDuration * Math.max(1, imageLevelSize));
        animator.setRepeatCount(animationRepeatCount < 0 ? ValueAnimator.INFINITE : animationRepeatCount);
        animator.addUpdateListener(animation ->
                setImageLevel(Math.min(maxImageLevel, (Integer) animation.getAnimatedValue())));
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }

    public void stopLevelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
