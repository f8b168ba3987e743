/*
 * Receives a total content length and the current length so far, for progress reporting.
 */
package com.allalix.okhttp.listener;

public interface OnProgressListener {
    public abstract void onProgress(long contentLength, long currentLength);
}
