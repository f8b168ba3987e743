/*
 * Delivers video playback events, encoded as integer-keyed SparseArrays, to an
 * ExpressVideoAdListener. apply casts and forwards to dispatch. dispatch picks one of eight
 * listener methods by the id under key -99999987 and reads any arguments from positional keys 0
 * and 1. The return value is always null.
 */
package com.bytedance.sdk.openadsdk.express.bridge;

import android.util.SparseArray;

import com.bykv.ji.ji.ji.ji.gi;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.function.Function;

public class ExpressVideoListenerFunction implements Function {

    private final TTNativeExpressAd.ExpressVideoAdListener listener;
    private final ValueSet defaultValues;

    public ExpressVideoListenerFunction(TTNativeExpressAd.ExpressVideoAdListener listener) {
        this.listener = listener;
        this.defaultValues = gi.c;
    }

    @Override
    public Object apply(final Object param) {
        // A non-SparseArray argument throws a ClassCastException here.
        final SparseArray<Object> sparseArray = (SparseArray<Object>) param;
        return dispatch(sparseArray);
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        // Without a listener, events are ignored and no values are read.
        if (listener == null) {
            return null;
        }

        final ValueSet values = gi.a(sparseArray).a();
        final int method = values.intValue(-99999987);
        // The case bodies have no braces, so errorCode, extraCode, current and duration share the
        // switch scope. A new case must use different local names or it will not compile. Ids
        // outside 152101 to 152108 are ignored.
        switch (method) {
            case 152101:
                listener.onVideoLoad();
                break;
            case 152102:
                final int errorCode = values.intValue(0);
                final int extraCode = values.intValue(1);
                listener.onVideoError(errorCode, extraCode);
                break;
            case 152103:
                listener.onVideoAdStartPlay();
                break;
            case 152104:
                listener.onVideoAdPaused();
                break;
            case 152105:
                listener.onVideoAdContinuePlay();
                break;
            case 152106:
                // Both positions are read as longs. For example, 5000 at key 0 and 30000 at key 1
                // call onProgressUpdate(5000, 30000).
                final long current = values.longValue(0);
                final long duration = values.longValue(1);
                listener.onProgressUpdate(current, duration);
                break;
            case 152107:
                listener.onVideoAdComplete();
                break;
            case 152108:
                listener.onClickRetry();
                break;
        }
        return null;
    }
}
