package com.allalix.networkmodule.utils;

import android.text.TextUtils;

/**
 * The text shown for a failed answer of the server: the server's own message when it sent one,
 * otherwise a general text that names the code.
 */
public class CodeMessage {

    private static final CodeMessage INSTANCE = new CodeMessage();

    public static CodeMessage getInstance() {
        return INSTANCE;
    }

    private CodeMessage() {
    }

    public String getMessage(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return "请求失败(" + code + ")";
    }
}
