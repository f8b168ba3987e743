/*
 * Routes events that arrive as integer-keyed SparseArrays to an ExpressAdInteractionListener.
 * apply casts its argument and passes it to dispatch. dispatch reads the event id from key
 * -99999987 and calls the matching listener method with positional arguments from keys 0, 1 and 2.
 * The caller always gets null back.
 */
package com.bytedance.sdk.openadsdk.express.bridge;

import android.util.SparseArray;
import android.view.View;

import com.bykv.ji.ji.ji.ji.gi;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.function.Function;

public class ExpressAdInteractionFunction implements Function {

    private final TTNativeExpressAd.ExpressAdInteractionListener listener;
    private final ValueSet defaultValues;

    public ExpressAdInteractionFunction(TTNativeExpressAd.ExpressAdInteractionListener listener) {
        this.listener = listener;
        this.defaultValues = gi.c;
    }

    @Override
    public Object apply(final Object param) {
        // An argument that is not a SparseArray fails this cast with a ClassCastException before
        // any listener call.
        final SparseArray<Object> sparseArray = (SparseArray<Object>) param;
        return dispatch(sparseArray);
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        // With no listener, every event is dropped without reading the array.
        if (listener == null) {
            return null;
        }

        final ValueSet values = gi.a(sparseArray).a();
        final int method = values.intValue(-99999987);
        // Ids outside 151101 to 151104 match no case and are ignored. For example, id 151103 takes
        // the View from key 0, the error text from key 1 and the code from key 2, then passes them
        // to onRenderFail.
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
                final String error = values.stringValue(1);
                final int code = values.intValue(2);
                listener.onRenderFail(view, error, code);
            }
                break;
            case 151104: {
                final View view = values.objectValue(0, View.class);
                // Keys 1 and 2 are read as floats and passed on as width and height.
                final float width = values.floatValue(1);
                final float height = values.floatValue(2);
                listener.onRenderSuccess(view, width, height);
            }
                break;
        }
        return null;
    }
}
