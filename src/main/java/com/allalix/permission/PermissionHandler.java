/*
 * Requests runtime permissions for an activity through a headless fragment added under a fixed
 * tag; the fragment's system result comes back through onRequestPermissionsResult. A request call
 * stores the listeners, then either reports success at once when every permission is already held
 * or asks through the fragment; the requesting flag blocks a second concurrent ask. On denial it
 * either shows a non-cancelable dialog offering the app settings screen or calls the denied
 * listeners directly. Success and denial both remove the fragment, and requestAgain re-checks and
 * asks again while permission is still missing.
 */
package com.allalix.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.allalix.permission.callback.OnDeniedListener;
import com.allalix.permission.callback.OnDeniedListener2;
import com.allalix.permission.callback.OnGrantedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求和处理对象。
 */
public class PermissionHandler {


    private static final String FRAGMENT_TAG = "com.allalix.permission.fragment";
    private static final int REQUEST_CODE = 200;
    private static final String PACKAGE_PREFIX = "package:";

    private RequestPermissionFragment permissionFragment;
    private Activity activity;
    private OnGrantedListener grantedListener;     // 授权成功的回调
    private OnDeniedListener deniedListener;       // 授权失败的回调
    private OnDeniedListener2 deniedListener2;     // 授权失败的回调2
    private String[] permissions;                  // 需要授权的权限列表
    private boolean requesting = false;            // 是否正在请求权限
    /**
     * Set by handleGranted and cleared at the start of each request; requestAgain does nothing
     * while it is true.
     */
    private boolean granted = false;
    private boolean showDialog;
    private AlertDialog permissionDialog;
    /**
     * Kept in a field because the dialog's close listener is built only once, so it must read the
     * latest denied list rather than the first one.
     */
    private List<String> lastDenied;               // 最近一次拒绝授权的权限


    PermissionHandler(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        this.showDialog = true;
    }

    /**
     * 检查以及请求权限，根据三种入口，注册授权回调
     */
    private void checkAndRequest() {
        // Cleared so that requestAgain works for this new request.
        granted = false;
        if (hasAllPermissions()) {
            handleGranted();
        } else {
            if (permissionFragment == null) {
                permissionFragment = obtainFragment();
            }
            requestPermissions(permissions);
        }
    }

    /**
     * 确保已经添加了 RequestPermissionFragment
     */
    private RequestPermissionFragment obtainFragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestPermissionFragment fragment =
                (RequestPermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // Reuses a fragment already attached under the tag. executePendingTransactions attaches a
        // new one right away, so requestPermissions can be called on it immediately.
        if (null == fragment) {
            fragment = new RequestPermissionFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        // Binds even a found fragment to this handler, so results reach the current instance.
        fragment.setPermissionHandler(this);
        return fragment;
    }

    private void removeFragment() {
        FragmentManager fm = activity.getFragmentManager();
        if (permissionFragment != null) {
            fm.beginTransaction().remove(permissionFragment).commitAllowingStateLoss();
        }
        permissionFragment = null;
    }

    /**
     * 打开设置
     */
    private void openAppSettings() {
        // Clears the flag so a later requestAgain can ask again; the fragment stays attached.
        requesting = false;
        Intent settingIntent = new Intent();
        settingIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(PACKAGE_PREFIX + activity.getPackageName().toString());
        settingIntent.setData(uri);
        activity.startActivity(settingIntent);
    }

    /**
     * 请求权限，正在请求时不重复请求
     *
     * @param permissions 请求的权限列表
     */
    @SuppressLint("NewApi")
    private void requestPermissions(String[] permissions) {
        if (requesting) {
            return;
        }
        requesting = true;
        permissionFragment.requestPermissions(permissions, REQUEST_CODE);
    }

    String[] getPermissions() {
        return permissions;
    }

    void requestAgain() {
        // Once granted this does nothing; otherwise it reports success if everything is now held,
        // for example after changes in settings, or asks again. Asking again is skipped while a
        // request is still pending.
        if (!granted) {
            if (hasAllPermissions()) {
                handleGranted();
            } else {
                requestPermissions(permissions);
            }
        }
    }

    /**
     * 权限申请成功
     */
    void handleGranted() {
        requesting = false;
        granted = true;
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        removeFragment();
        if (grantedListener != null) {
            grantedListener.onGranted();
        }
    }

    /**
     * 权限申请失败的回调
     *
     * @param deniedPermissions 拒绝授权的权限
     */
    void handleDenied(List<String> deniedPermissions) {
        requesting = false;
        removeFragment();
        // If earlier request calls set both listeners, both are called, because each overload
        // replaces only its own field.
        if (deniedListener2 != null) {
            deniedListener2.onDenied(deniedPermissions);
        }
        if (deniedListener != null) {
            deniedListener.onDenied();
        }
    }

    private void showDeniedDialog(final List<String> denied) {
        lastDenied = denied;
        // The dialog is built once and reused; later calls only update lastDenied and show it
        // again.
        if (permissionDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("授权失败");
            builder.setMessage("当前应用缺少必要权限。\n\n请到应用详情-权限-打开相关的权限。\n\n授权成功后返回即可。");
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    handleDenied(lastDenied);
                }
            });
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openAppSettings();
                }
            });
            builder.setCancelable(false);
            permissionDialog = builder.create();
        }
        permissionDialog.show();
    }

    /**
     * 回调在fragment需要回调到此函数
     * this function need invoke on fragment call function onRequestPermissionsResult
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限列表
     * @param grantResults 授权情况
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults) {
        // Success is judged by re-checking every permission rather than by reading grantResults; a
        // different request code always goes to the denial branch. An empty grantResults array
        // yields an empty denied list.
        if (requestCode == REQUEST_CODE && hasAllPermissions()) {
            handleGranted();
        } else {
            int length = grantResults.length;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (showDialog) {
                showDeniedDialog(denied);
            } else {
                handleDenied(denied);
            }

        }
    }


    /**
     * 请求权限，授权成功后执行 listener
     *
     * @param listener 授权成功的回调
     */
    public void request(OnGrantedListener listener) {
        // Leaves any denied listener set by an earlier call in place.
        this.grantedListener = listener;
        checkAndRequest();
    }

    /**
     * 请求权限，授权成功 | 授权失败都会执行此方法
     */
    public void request(OnGrantedListener grantedListener, OnDeniedListener deniedListener) {
        this.grantedListener = grantedListener;
        this.deniedListener = deniedListener;
        checkAndRequest();
    }

    public void request(OnGrantedListener grantedListener, OnDeniedListener2 deniedListener) {
        this.grantedListener = grantedListener;
        this.deniedListener2 = deniedListener;
        checkAndRequest();
    }


    /**
     * Takes effect only for results that arrive after it is called, so call it before request.
     */
    public PermissionHandler setShowDialog(boolean show) {
        this.showDialog = show;
        return this;
    }

    /**
     * 判断是否已获得全部权限
     */
    boolean hasAllPermissions() {
        final int sdk = Build.VERSION.SDK_INT;
        // Below API 23 permissions are granted at install time, so the check always passes.
        if (sdk < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            int state = ContextCompat.checkSelfPermission(activity, permission);
            if (state != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
