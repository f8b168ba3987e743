/*
 * Presents one animator API over interchangeable backends. Each public method forwards to the Impl
 * given at construction. Listener registration wraps the caller's listener in an Impl proxy, so
 * callbacks receive this wrapper rather than the backend. Creator hands out instances, so callers
 * never pick a backend themselves. Set the endpoints and duration before start(), because the
 * value getters read whatever the backend last stored.
 */
package com.allalix.yxdnaui;

import android.support.annotation.NonNull;
import android.view.animation.Interpolator;

class ValueAnimatorCompat {
    /**
     * Holds the backend that does all the work; it is fixed at construction and shared by every
     * method below.
     */
    private final Impl mImpl;

    ValueAnimatorCompat(Impl impl) {
        this.mImpl = impl;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.mImpl.setInterpolator(interpolator);
    }

    public void end() {
        this.mImpl.end();
    }

    public float getAnimatedFloatValue() {
        return this.mImpl.getAnimatedFloatValue();
    }

    public float getAnimatedFraction() {
        return this.mImpl.getAnimatedFraction();
    }

    public int getAnimatedIntValue() {
        return this.mImpl.getAnimatedIntValue();
    }

    public long getDuration() {
        return this.mImpl.getDuration();
    }

    public boolean isRunning() {
        return this.mImpl.isRunning();
    }

    public void start() {
        this.mImpl.start();
    }

    /**
     * The proxy captures the caller's listener and passes ValueAnimatorCompat.this, so an update
     * listener sees the wrapper it registered on. A null listener is passed to the backend
     * unwrapped.
     */
    public void addUpdateListener(final AnimatorUpdateListener listener) {
        if (listener != null) {
            mImpl.addUpdateListener(new Impl.AnimatorUpdateListenerProxy() {
                @Override
                public void onAnimationUpdate() {
                    listener.onAnimationUpdate(ValueAnimatorCompat.this);
                }
            });
        } else {
            mImpl.addUpdateListener(null);
        }
    }

    /**
     * Each backend event maps to one caller callback; the backend's start event arrives through
     * onAnimationStart2. A null listener is forwarded unwrapped, as in addUpdateListener.
     */
    public void addListener(final AnimatorListener listener) {
        if (listener != null) {
            mImpl.addListener(new Impl.AnimatorListenerProxy() {
                @Override
                public void onAnimationCancel() {
                    listener.onAnimationCancel(ValueAnimatorCompat.this);
                }

                @Override
                public void onAnimationEnd() {
                    listener.onAnimationEnd(ValueAnimatorCompat.this);
                }

                @Override
                public void onAnimationStart() {
                    listener.onAnimationStart2(ValueAnimatorCompat.this);
                }
            });
        } else {
            mImpl.addListener(null);
        }
    }

    public void setIntValues(int startValue, int endValue) {
        this.mImpl.setIntValues(startValue, endValue);
    }

    public void setFloatValues(float startValue, float endValue) {
        this.mImpl.setFloatValues(startValue, endValue);
    }

    public void setDuration(long duration) {
        this.mImpl.setDuration(duration);
    }

    public void cancel() {
        this.mImpl.cancel();
    }

    interface AnimatorListener {
        void onAnimationEnd(ValueAnimatorCompat animator);

        void onAnimationStart2(ValueAnimatorCompat animator);

        void onAnimationCancel(ValueAnimatorCompat animator);
    }

    /**
     * Every callback is a no-op, so a subclass overrides only the events it needs.
     */
    static class AnimatorListenerAdapter implements AnimatorListener {
        AnimatorListenerAdapter() {
        }

        @Override
        public void onAnimationCancel(ValueAnimatorCompat animator) {
        }

        @Override
        public void onAnimationEnd(ValueAnimatorCompat animator) {
        }

        @Override
        public void onAnimationStart2(ValueAnimatorCompat animator) {
        }
    }

    interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimatorCompat animator);
    }

    /**
     * Supplies a ready wrapper; the annotation promises the result is never null.
     */
    interface Creator {
        @NonNull
        ValueAnimatorCompat create();
    }

    /**
     * Backend contract. Proxy callbacks carry no animator argument; the wrapper's anonymous
     * proxies add it before the caller's listener is reached.
     */
    abstract static class Impl {

        interface AnimatorListenerProxy {
            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();

        }

        interface AnimatorUpdateListenerProxy {
            void onAnimationUpdate();
        }

        abstract void addListener(AnimatorListenerProxy listener);

        abstract void addUpdateListener(AnimatorUpdateListenerProxy listener);

        abstract void cancel();

        abstract void end();

        abstract float getAnimatedFloatValue();

        abstract float getAnimatedFraction();

        abstract int getAnimatedIntValue();

        abstract long getDuration();

        abstract boolean isRunning();

        abstract void setDuration(long duration);

        abstract void setFloatValues(float startValue, float endValue);

        abstract void setIntValues(int startValue, int endValue);

        abstract void setInterpolator(Interpolator interpolator);

        abstract void start();
    }
}
