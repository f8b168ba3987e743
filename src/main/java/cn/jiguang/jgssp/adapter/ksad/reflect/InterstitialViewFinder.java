/*
 * Reads private fields of a KsInterstitialAd by reflection to reach the FrameLayout that hosts its
 * content. There are two chains, and the caller picks one: findAdFrameLayout walks "mb", then
 * "kI", then "kL", while findFrameLayout starts at "kI". A null link at any step returns null. Any
 * exception also yields null after its stack trace is printed, whether it comes from a missing
 * field or from a value that is not a FrameLayout.
 */
package cn.jiguang.jgssp.adapter.ksad.reflect;

import android.widget.FrameLayout;

import com.kwad.sdk.api.KsInterstitialAd;

import java.lang.reflect.Field;

public class InterstitialViewFinder {
    public static FrameLayout findAdFrameLayout(KsInterstitialAd interstitialAd) {
        if (interstitialAd == null) {
            return null;
        }
        try {
            Object adInterstitialListFragmentImpl = getFieldValue(interstitialAd, interstitialAd.getClass(), "mb");
            if (adInterstitialListFragmentImpl == null) {
                return null;
            }
            // Each lookup uses the runtime class of the object just read, so the chain follows
            // whatever concrete types are actually held.
            Object mPlayFragment = getFieldValue(adInterstitialListFragmentImpl, adInterstitialListFragmentImpl.getClass(), "kI");
            if (mPlayFragment == null) {
                return null;
            }
            Object mFrameContainer = getFieldValue(mPlayFragment, mPlayFragment.getClass(), "kL");
            if (mFrameContainer == null) {
                return null;
            }
            return (FrameLayout) mFrameContainer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FrameLayout findFrameLayout(KsInterstitialAd interstitialAd) {
        if (interstitialAd == null) {
            return null;
        }
        try {
            Object mPlayFragment = getFieldValue(interstitialAd, interstitialAd.getClass(), "kI");
            if (mPlayFragment == null) {
                return null;
            }
            Object mFrameContainer = getFieldValue(mPlayFragment, mPlayFragment.getClass(), "kL");
            if (mFrameContainer == null) {
                return null;
            }
            return (FrameLayout) mFrameContainer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * getDeclaredField only sees fields declared on clazz itself, not inherited ones, and
     * setAccessible lets private fields be read.
     */
    private static Object getFieldValue(Object object, Class<?> clazz, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }
}
