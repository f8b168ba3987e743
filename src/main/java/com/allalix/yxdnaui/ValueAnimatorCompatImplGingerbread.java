/*
 * Animates without platform animators by ticking on the main-thread Handler. start() stamps the
 * uptime, fires an update and the start event, then posts a runnable every 10 ms. Each tick turns
 * elapsed time into an interpolated fraction until the duration has passed. Listener lists are
 * created on first add, and animated values come from lerp between the stored endpoint pairs using
 * the current fraction. All state lives in plain fields with no locking.
 */
package com.allalix.yxdnaui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

class ValueAnimatorCompatImplGingerbread extends ValueAnimatorCompat.Impl {
    private static final int DEFAULT_DURATION = 200;
    private static final int FRAME_DELAY = 10;
    /**
     * Frame ticks posted here always run on the main looper, whichever thread called start.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Endpoints kept as [from, to]; they stay 0 and 0 until a setter runs.
     */
    private final int[] intValues = new int[2];
    private final float[] floatValues = new float[2];
    private boolean mIsRunning;
    /**
     * Default duration in milliseconds, used when setDuration is never called.
     */
    private long mDuration = 200;
    private Interpolator mInterpolator;
    private ArrayList<AnimatorListenerProxy> mListeners;
    private long mStartTime;
    private ArrayList<AnimatorUpdateListenerProxy> mUpdateListeners;
    /**
     * Interpolated progress that getAnimatedFraction returns and that both lerp getters read.
     */
    private float mFraction;
    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    private void notifyCancel() {
        int count;
        int i;
        if (this.mListeners != null) {
            count = this.mListeners.size();
            for (i = 0; i < count; i++) {
                this.mListeners.get(i).onAnimationCancel();
            }
        }
    }

    private void notifyEnd() {
        int count;
        int i;
        if (this.mListeners != null) {
            count = this.mListeners.size();
            for (i = 0; i < count; i++) {
                this.mListeners.get(i).onAnimationEnd();
            }
        }
    }

    private void notifyStart() {
        int count;
        int i;
        if (this.mListeners != null) {
            count = this.mListeners.size();
            for (i = 0; i < count; i++) {
                this.mListeners.get(i).onAnimationStart();
            }
        }
    }

    private void notifyUpdate() {
        int count;
        int i;
        if (this.mUpdateListeners != null) {
            count = this.mUpdateListeners.size();
            for (i = 0; i < count; i++) {
                this.mUpdateListeners.get(i).onAnimationUpdate();
            }
        }
    }

    @Override
    public void setInterpolator(Interpolator value) {
        this.mInterpolator = value;
    }

    @Override
    public void end() {
        // Acts only while running. It removes the pending tick so no later frame overwrites the
        // final state.
        if (this.mIsRunning) {
            this.mIsRunning = false;
            HANDLER.removeCallbacks(this.mUpdateRunnable);
            // Forces the end value: for int values 0→100, getAnimatedIntValue now returns 100 in
            // the update that follows.
            this.mFraction = 1.0f;
            notifyUpdate();
            notifyEnd();
        }
    }

    @Override
    public float getAnimatedFloatValue() {
        return AnimationUtils.lerp(this.floatValues[0], this.floatValues[1], getAnimatedFraction());
    }

    @Override
    public float getAnimatedFraction() {
        return this.mFraction;
    }

    @Override
    public int getAnimatedIntValue() {
        return AnimationUtils.lerp(this.intValues[0], this.intValues[1], getAnimatedFraction());
    }

    @Override
    public long getDuration() {
        return this.mDuration;
    }

    @Override
    public boolean isRunning() {
        return this.mIsRunning;
    }

    @Override
    public void start() {
        // A second start while running is ignored. If no interpolator was set,
        // accelerate-decelerate is applied and kept for later runs.
        if (!this.mIsRunning) {
            if (this.mInterpolator == null) {
                this.mInterpolator = new AccelerateDecelerateInterpolator();
            }
            this.mIsRunning = true;
            this.mFraction = 0.0f;
            startAnimation();
        }
    }

    final void startAnimation() {
        // The time is stamped first so the first tick measures elapsed time from now. The update
        // fires before the start event, so listeners see fraction 0.
        this.mStartTime = SystemClock.uptimeMillis();
        notifyUpdate();
        notifyStart();
        HANDLER.postDelayed(this.mUpdateRunnable, 10);
    }

    final void update() {
        if (this.mIsRunning) {
            // Linear progress from elapsed time, clamped to [0, 1]. Example: duration 200, 50 ms
            // elapsed gives 0.25; a late tick at 230 ms gives 1.
            float progress = MathUtils.constrain(((float)(SystemClock.uptimeMillis() - this.mStartTime)) / ((float)this.mDuration), 0.0f, 1.0f);
            this.mFraction = this.mInterpolator != null ? this.mInterpolator.getInterpolation(progress) : progress;
            notifyUpdate();
            // Finishes once the duration has passed. mIsRunning is cleared before notifyEnd, so
            // the check below posts no further tick.
            if (SystemClock.uptimeMillis() >= this.mStartTime + this.mDuration) {
                this.mIsRunning = false;
                notifyEnd();
            }
        }
        // This is a separate check so a listener that called cancel or end during the update also
        // stops rescheduling.
        if (this.mIsRunning) {
            HANDLER.postDelayed(this.mUpdateRunnable, 10);
        }
    }

    @Override
    public void addListener(AnimatorListenerProxy listener) {
        // Created lazily, and duplicates are kept, so the same proxy added twice is notified
        // twice.
        if (this.mListeners == null) {
            this.mListeners = new ArrayList();
        }
        this.mListeners.add(listener);
    }

    @Override
    public void addUpdateListener(AnimatorUpdateListenerProxy listener) {
        if (this.mUpdateListeners == null) {
            this.mUpdateListeners = new ArrayList();
        }
        this.mUpdateListeners.add(listener);
    }

    @Override
    public void setIntValues(int from, int to) {
        this.intValues[0] = from;
        this.intValues[1] = to;
    }

    @Override
    public void setFloatValues(float from, float to) {
        this.floatValues[0] = from;
        this.floatValues[1] = to;
    }

    @Override
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    @Override
    public void cancel() {
        // Unlike end, cancel does not check mIsRunning: listeners get both cancel and end even
        // when idle, and the fraction stays where it stopped.
        this.mIsRunning = false;
        HANDLER.removeCallbacks(this.mUpdateRunnable);
        notifyCancel();
        notifyEnd();
    }
}
