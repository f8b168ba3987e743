package com.allalix.permission.callback;

/** Runs when the user denies a requested permission. */
public interface OnDeniedListener {
    void onDenied();
}
