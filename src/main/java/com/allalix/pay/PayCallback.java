package com.allalix.pay;

import android.content.Context;

/**
 * The outcome of a payment: paid, cancelled by the user, or failed with a code and message.
 * onFailure hands on to onFail, so a callback implements whichever of the two it uses.
 */
public interface PayCallback {
    void onSuccess(Context context);

    void onCancel(Context context);

    default void onFailure(Context context, int code, String msg) {
        onFail(context, code, msg);
    }

    default void onFail(Context context, int code, String msg) {
    }
}
