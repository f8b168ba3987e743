/*
 * A builder for one permission request. from captures the activity, permissions and enabled store
 * the list and the dialog flag, and each request overload builds a new PermissionHandler from the
 * state at that moment. Because the handler is built only when request is called, the setters must
 * be called before request. A later change does not reach a request already made.
 */
package com.allalix.permission;

import android.app.Activity;

import com.allalix.permission.callback.OnDeniedListener;
import com.allalix.permission.callback.OnDeniedListener2;
import com.allalix.permission.callback.OnGrantedListener;

/**
 * Asks for permissions: Granter.from(activity).permissions(...).enabled(...).request(...).
 * enabled says whether the "go to settings" dialog shows after a denial.
 */
public final class Granter {

    private final Activity activity;
    /**
     * The default is an empty array, so a request without permissions(...) still passes a non-null
     * array.
     */
    private String[] permissions = new String[0];
    /**
     * The dialog is shown unless enabled(false) is called.
     */
    private boolean showDialog = true;

    private Granter(Activity activity) {
        this.activity = activity;
    }

    public static Granter from(Activity activity) {
        return new Granter(activity);
    }

    public Granter permissions(String... permissions) {
        // A null varargs array becomes empty, so the handler never gets null.
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public Granter enabled(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    private PermissionHandler handler() {
        // Each call creates a new handler, so two request calls on one Granter run as two separate
        // handlers.
        return new PermissionHandler(activity, permissions).setShowDialog(showDialog);
    }

    public void request(OnGrantedListener grantedListener) {
        handler().request(grantedListener);
    }

    public void request(OnGrantedListener grantedListener, OnDeniedListener deniedListener) {
        handler().request(grantedListener, deniedListener);
    }

    public void request(OnGrantedListener grantedListener, OnDeniedListener2 deniedListener) {
        handler().request(grantedListener, deniedListener);
    }
}
