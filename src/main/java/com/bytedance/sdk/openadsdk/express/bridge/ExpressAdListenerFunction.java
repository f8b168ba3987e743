/*
 * Turns integer-keyed SparseArray events into calls on a TTNativeExpressAd.AdInteractionListener.
 * apply casts the argument and delegates to dispatch. dispatch selects a listener method from the
 * id under key -99999987 and reads that method's arguments from small positional keys. It returns
 * null in every case.
 */
package com.bytedance.sdk.openadsdk.express.bridge;

import android.util.SparseArray;
import android.view.View;

import com.bykv.ji.ji.ji.ji.gi;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.function.Function;

public class ExpressAdListenerFunction implements Function {

    private final TTNativeExpressAd.AdInteractionListener listener;

    public ExpressAdListenerFunction(TTNativeExpressAd.AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(final Object param) {
        // The cast requires a SparseArray; any other argument throws here.
        final SparseArray<Object> sparseArray = (SparseArray<Object>) param;
        return dispatch(sparseArray);
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        // A null listener makes dispatch a no-op that returns null.
        if (listener == null) {
            return null;
        }

        final ValueSet values = gi.a(sparseArray).a();
        final int method = values.intValue(-99999987);
        // Handles one id more than the interaction bridge: 151105 maps to onAdDismiss, which takes
        // no arguments. Any id outside 151101 to 151105 falls through silently.
        switch (method) {
            case 151101: {
                final View view = values.objectValue(0, View.class);
                final int type = values.intValue(1);
                listener.onAdClicked(view, type);
            }
            break;
            case 151102: {
                final View view = values.objectValue(0, View.class);
                final int type = values.intValue(1);
                listener.onAdShow(view, type);
            }
            break;
            case 151103: {
                final View view = values.objectValue(0, View.class);
                // For a render failure, key 1 holds the message string and key 2 the integer code,
                // in that order.
                final String error = values.stringValue(1);
                final int code = values.intValue(2);
                listener.onRenderFail(view, error, code);
            }
            break;
            case 151104: {
                final View view = values.objectValue(0, View.class);
                final float width = values.floatValue(1);
                final float height = values.floatValue(2);
                listener.onRenderSuccess(view, width, height);
            }
            break;
            case 151105:
                listener.onAdDismiss();
                break;
        }

        return null;
    }
}
