/*
 * A transport contract with header, sign, body and content length, plus a header setter and clear.
 */
package com.allalix.kit.server.film;

import android.support.annotation.NonNull;

public interface ITransport {

    @NonNull
    String getHeader();

    void setHeader(@NonNull String value);

    @NonNull
    String getSign();

    long getContentLength();

    void clear();

    @NonNull
    String getBody();
}
