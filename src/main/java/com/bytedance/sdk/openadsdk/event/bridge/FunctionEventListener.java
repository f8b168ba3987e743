/*
 * Adapts the EventListener callback to a Function that takes a SparseArray. Each event is
 * flattened into integer-keyed entries and passed to the function. A SparseArray returned by the
 * function becomes the ValueSet handed back to the caller.
 */
package com.bytedance.sdk.openadsdk.event.bridge;

import android.util.SparseArray;

import com.bykv.ji.ji.ji.ji.gi;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class FunctionEventListener implements EventListener {

    private final Function<SparseArray<Object>, Object> handler;

    public FunctionEventListener(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler;
    }

    @Override
    public ValueSet onEvent(int i, Result result) {
        final SparseArray<Object> arg = new SparseArray<>();
        // event id, followed by the result fields when a result is present
        arg.put(-99999987, i);
        // With a null result only the event id entry is set, so the function sees no code,
        // success, message or values keys.
        if (result != null) {
            arg.put(-999900, result.code());
            arg.put(-999903, result.isSuccess());
            arg.put(-999901, result.message());
            final ValueSet values = result.values();
            // A result with no ValueSet still puts an empty SparseArray under -999902, so that key
            // always holds an array whenever a result exists.
            arg.put(-999902, values == null ? new SparseArray<>() : result.values().sparseArray());
        }
        final Object apply = handler.apply(arg);
        // Any other return type, including null, makes onEvent return null.
        return apply instanceof SparseArray ? gi.a((SparseArray<Object>) apply).a() : null;
    }
}
