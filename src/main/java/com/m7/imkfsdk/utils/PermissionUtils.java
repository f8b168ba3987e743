/*
 * Runtime-permission helper. requestPermissions records the request code and listener, then checks
 * which permissions are still denied. It either reports success at once, hands off to a
 * RationaleHandler, or asks the activity to show the system dialog. The activity must forward
 * onRequestPermissionsResult to handleRequestResult, which re-queries the current grant state and
 * calls the listener. The last request code is static and shared by all instances, while each
 * instance keeps its own listener.
 */
package com.m7.imkfsdk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    private static int lastRequestCode = -1;

    public interface OnPermissionListener {
        void onPermissionsGranted();

        void onPermissionsDenied(String[] deniedPermissions);
    }

    private OnPermissionListener listener;

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(Context ctx,
                                   int requestCode, String[] permissions,
                                   OnPermissionListener listener) {
        requestPermissionsWithRationale (ctx, requestCode, permissions, listener, null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissionsWithRationale(Context ctx,
                                                int requestCode, String[] permissions,
                                                OnPermissionListener listener,
                                                RationaleHandler rationaleHandler) {
        // Only an Activity can request permissions, so any other context fails at once with a
        // RuntimeException.
        if(!(ctx instanceof Activity)){
            throw new RuntimeException("Context must be an Activity");
        }
        lastRequestCode = requestCode;
        this.listener = listener;

        String[] deniedPermissions = filterDeniedPermissions(ctx, permissions);
        // When nothing is denied, the listener is told the permissions are granted and no dialog
        // appears.
        if (deniedPermissions.length <= 0) {
            if (this.listener != null) {
                this.listener.onPermissionsGranted();
            }
            return;
        }

        // The rationale path is taken only when a handler was supplied and at least one denied
        // permission calls for a rationale. The handler must then call its own requestPermissions
        // to continue.
        if (shouldShowRationale(ctx, deniedPermissions) && rationaleHandler != null) {
            rationaleHandler.handleRationale(ctx, requestCode, deniedPermissions);
        } else {
            ((Activity)ctx).requestPermissions(deniedPermissions, requestCode);
        }
    }

    public void handleRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Ignores results that arrive before any request or carry another code, where -1 means no
        // request has been made yet.
        if (lastRequestCode == -1 || requestCode != lastRequestCode) {
            return;
        }

        if (listener == null) {
            return;
        }

        // The denied list comes from checkSelfPermission at this moment rather than from
        // grantResults, so the outcome reflects the current grant state.
        String[] deniedPermissions = filterDeniedPermissions(activity, permissions);
        if (deniedPermissions.length > 0) {
            listener.onPermissionsDenied(deniedPermissions);
        } else {
            listener.onPermissionsGranted();
        }
    }

    private static String[] filterDeniedPermissions(Context ctx, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ctx, permission)
                    == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    private static boolean shouldShowRationale(Context context, String... permissions) {
        // Rationales do not exist before Android M, so the method returns false there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldRequestPermissions(Context ctx, String... permiss){
        for (String permission : permiss) {
            // Returns true as soon as one permission needs no rationale. Before M no permission
            // needs one, so the result there is true for any non-empty list and false for an empty
            // one.
            if(!PermissionUtils.shouldShowRationale(ctx, permission)){
                return true;
            }
        }
        return false;
    }

    public static abstract class RationaleHandler {
        private Context context;
        private int requestCode;
        private String[] permissions;

        /**
         * Stores the request details so that a later call to requestPermissions can repeat the
         * request after showRationale has explained it.
         */
        void handleRationale(Context context, int requestCode, String[] permissions) {
            this.context = context;
            this.requestCode = requestCode;
            this.permissions = permissions;
            showRationale();
        }

        @TargetApi(Build.VERSION_CODES.M)
        public void requestPermissions() {
            ((Activity)context).requestPermissions(permissions, requestCode);
        }

        protected abstract void showRationale();
    }
}
