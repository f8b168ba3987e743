package com.allalix.networkmodule.request;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The server envelope as most services declare it, with the helpers their callers use.
 */
public class YxHttpResult<T> extends com.allalix.network.YxHttpResult<T> {

    /** The code of a result made on the client when no answer is to be had. */
    public static final int DEFAULT_CODE = -1;

    public YxHttpResult() {
    }

    public YxHttpResult(int code, String msg, T data) {
        super(code, msg, data);
    }

    /**
     * A result that stands for "no answer": code -1, no message, no data.
     */
    public static <T> YxHttpResult<T> defaultResult() {
        return new YxHttpResult<>(DEFAULT_CODE, "", null);
    }

    /** Success with data. */
    public boolean haveData() {
        return isSuccess() && getData() != null;
    }

    /** Toasts the server's message, if there is one. */
    public void showMessage(Context context) {
        if (context != null && !TextUtils.isEmpty(getMsg())) {
            Toast.makeText(context.getApplicationContext(), getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
