// Stand-in for MPAndroidChart (com.github.mikephil.charting.animation.Easing): the easing curves chart animations use.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** An easing curve: maps elapsed fraction 0..1 to animation progress. */
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    /** The enum form of the older chart API. */
    public enum EasingOption {
        Linear, EaseInCubic, EaseInOutQuad
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInCubic = input -> input * input * input;

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) return 0.5f * t * t;
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };

    static EasingFunction of(EasingOption option) {
        switch (option) {
            case EaseInCubic: return EaseInCubic;
            case EaseInOutQuad: return EaseInOutQuad;
            default: return Linear;
        }
    }

    /** Package-visible bridge for charts given an {@link EasingOption}. */
    public static EasingFunction getEasingFunctionFromOption(EasingOption option) {
        return of(option);
    }
}
