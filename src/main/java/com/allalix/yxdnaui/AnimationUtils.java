/*
 * Each lerp returns start plus fraction times the span. The fraction is not clamped, so values
 * outside 0..1 extrapolate beyond the two ends.
 */
package com.allalix.yxdnaui;

/**
 * Linear interpolation between two values.
 */
final class AnimationUtils {
    private AnimationUtils() {
    }

    static float lerp(float startValue, float endValue, float fraction) {
        return startValue + fraction * (endValue - startValue);
    }

    static int lerp(int startValue, int endValue, float fraction) {
        // The scaled span is rounded, so lerp(0, 10, 0.25f) gives 0 + round(2.5f) = 3.
        return startValue + Math.round(fraction * (float) (endValue - startValue));
    }
}
