package com.allalix.yxdnaui;

/**
 * Clamping of a value into a range.
 */
final class MathUtils {
    private MathUtils() {
    }

    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}
