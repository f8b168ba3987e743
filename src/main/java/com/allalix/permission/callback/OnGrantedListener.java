package com.allalix.permission.callback;

/** Runs once every requested permission is granted. */
public interface OnGrantedListener {
    void onGranted();
}
