package com.allalix.permission.callback;

import java.util.List;

/** Runs when the user denies requested permissions, with the denied ones. */
public interface OnDeniedListener2 {
    void onDenied(List<String> deniedPermissions);
}
