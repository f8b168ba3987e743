package com.allalix.networkmodule.request;

import java.io.File;

/**
 * Follows a download into getOutputFile(): its size, each chunk (onWrite false stops it), the
 * progress, and the end or the error.
 */
public interface ResponseBodyListener {
    void onSize(long contentLength);

    boolean onWrite(byte[] buffer, int length, long contentLength);

    void onProgress(long consumed, long contentLength);

    void onCompleted(long contentLength);

    void onError(Exception e);

    File getOutputFile();
}
