/*
 * Receives the system's permission answer and splits the permissions into granted and denied. It
 * reports back to the PermissionHandler set on it: handleGranted when nothing was denied,
 * otherwise handleDenied with the denied names. From its second onResume on, it asks the handler
 * to check again.
 */
package com.allalix.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The headless fragment PermissionHandler asks the system through: it receives the answer and
 * hands it back, and on resuming (after the settings page) has the handler check again.
 */
public class RequestPermissionFragment extends Fragment {

    private PermissionHandler permissionHandler;
    /**
     * Skips the first onResume, which follows the fragment being attached. Only later resumes,
     * after returning from another screen, call requestAgain.
     */
    private boolean resumedOnce;

    void setPermissionHandler(PermissionHandler permissionHandler) {
        this.permissionHandler = permissionHandler;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce && permissionHandler != null) {
            permissionHandler.requestAgain();
        }
        resumedOnce = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Without a handler the answer has nowhere to go and is dropped.
        if (permissionHandler == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no result at its index counts as denied, the same as an explicit
            // denial.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // For example, camera granted and storage denied gives handleDenied with only the storage
        // permission.
        if (denied.isEmpty()) {
            permissionHandler.handleGranted();
        } else {
            permissionHandler.handleDenied(denied);
        }
    }
}
