/*
 * Finds each of the activity's five annotated views inside a root view and assigns them to the
 * activity's fields, failing if a view is missing or has the wrong type. unbind clears those
 * fields again and can be called only once.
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
import com.allalix.yxdnaui.YxTitleBar1b;

public class BindByCertificateActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private BindByCertificateActivity target;

    @UiThread
    public BindByCertificateActivity_ViewBinding(BindByCertificateActivity target) {
        // Without an explicit root, lookups start from the window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindByCertificateActivity_ViewBinding(BindByCertificateActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar1b.class);
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", YxEditText.class);
        target.mEtCertificateNumber = Utils.findRequiredViewAsType(source, R.id.et_certificate_number, "field 'mEtCertificateNumber'", YxEditText
                .class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", YxButton.class);
        target.mTvSeehelp = Utils.findRequiredViewAsType(source, R.id.tv_seehelp, "field 'mTvSeehelp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindByCertificateActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mEtRealName = null;
        target.mEtCertificateNumber = null;
        target.mBtnConfirm = null;
        target.mTvSeehelp = null;
    }
}
