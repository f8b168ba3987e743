/*
 * Backs the wrapper with a single platform ValueAnimator, forwarding each call straight to it.
 * addUpdateListener and addListener wrap the proxies in platform listener types and drop the
 * animator argument those types supply. The class needs API level 12 or later.
 */
package com.allalix.yxdnaui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.animation.Interpolator;

@TargetApi(12)
@RequiresApi(api = 12)
class ValueAnimatorCompatImplHoneycombMr1 extends ValueAnimatorCompat.Impl {
    /**
     * One platform animator per backend, created without values; a setter must run before either
     * value getter.
     */
    private final ValueAnimator mValueAnimator = new ValueAnimator();

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.mValueAnimator.setInterpolator(interpolator);
    }

    @Override
    public void end() {
        this.mValueAnimator.end();
    }

    @Override
    public float getAnimatedFloatValue() {
        // getAnimatedValue returns a boxed Object. The Float cast holds only after setFloatValues;
        // after setIntValues it is an Integer, and this throws ClassCastException.
        return ((Float) this.mValueAnimator.getAnimatedValue()).floatValue();
    }

    @Override
    public float getAnimatedFraction() {
        return this.mValueAnimator.getAnimatedFraction();
    }

    @Override
    public int getAnimatedIntValue() {
        // The same constraint applies here: the Integer cast requires setIntValues to have been
        // the last value setter.
        return ((Integer) this.mValueAnimator.getAnimatedValue()).intValue();
    }

    @Override
    public long getDuration() {
        return this.mValueAnimator.getDuration();
    }

    @Override
    public boolean isRunning() {
        return this.mValueAnimator.isRunning();
    }

    @Override
    public void start() {
        this.mValueAnimator.start();
    }

    @Override
    public void addUpdateListener(final AnimatorUpdateListenerProxy listener) {
        // Every call adds a new platform listener, which invokes the proxy on each frame.
        this.mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                listener.onAnimationUpdate();
            }
        });
    }

    @Override
    public void addListener(final AnimatorListenerProxy listener) {
        // Extending the platform adapter leaves onAnimationRepeat as a no-op; only start, end and
        // cancel reach the proxy.
        this.mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationStart(Animator animator) {
                listener.onAnimationStart();
            }
        });
    }

    @Override
    public void setIntValues(int from, int to) {
        this.mValueAnimator.setIntValues(from, to);
    }

    @Override
    public void setFloatValues(float from, float to) {
        this.mValueAnimator.setFloatValues(from, to);
    }

    @Override
    public void setDuration(long duration) {
        this.mValueAnimator.setDuration(duration);
    }

    @Override
    public void cancel() {
        this.mValueAnimator.cancel();
    }
}
