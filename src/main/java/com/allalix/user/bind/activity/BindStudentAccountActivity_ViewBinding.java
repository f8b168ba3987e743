/*
 * Applies the same binding scheme to BindStudentAccountActivity's four view fields. The
 * constructor finds each id under the root and casts the view, failing if it is missing or has the
 * wrong type. unbind clears all four fields and the target, so only one call can succeed.
 */
package com.allalix.user.bind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.button.YxButton;
import com.allalix.ui.YxEditText;
import com.allalix.user.R;

public class BindStudentAccountActivity_ViewBinding implements Unbinder {
    private BindStudentAccountActivity target;

    @UiThread
    public BindStudentAccountActivity_ViewBinding(BindStudentAccountActivity target) {
        // The root is the decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindStudentAccountActivity_ViewBinding(BindStudentAccountActivity target, View source) {
        this.target = target;

        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", YxEditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", YxEditText.class);
        target.mBtnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'mBtnBind'", YxButton.class);
        target.mTvOnLine = Utils.findRequiredViewAsType(source, R.id.tv_service_online, "field 'mTvOnLine'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindStudentAccountActivity target = this.target;
        // A repeated unbind throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtAccount = null;
        target.mEtPassword = null;
        target.mBtnBind = null;
        target.mTvOnLine = null;
    }
}
