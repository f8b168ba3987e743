/*
 * Connects BindBySchoolInformationActivity's view fields to views in a layout and later clears
 * them. The constructor looks up each id under the given root and casts the view to the field's
 * type; Utils.findRequiredViewAsType throws if a view is missing or has another type, and the
 * message names the field. unbind sets every field to null and drops the target, so it can succeed
 * only once.
 */
package com.allalix.user.bind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.button.YxButton;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;

public class BindBySchoolInformationActivity_ViewBinding implements Unbinder {
    private BindBySchoolInformationActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    @UiThread
    public BindBySchoolInformationActivity_ViewBinding(BindBySchoolInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindBySchoolInformationActivity_ViewBinding(BindBySchoolInformationActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
        target.mSchoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'mSchoolTv'", TextView.class);
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", YxButton.class);
        target.mTvSeehelp = Utils.findRequiredViewAsType(source, R.id.tv_seehelp, "field 'mTvSeehelp'", TextView.class);
        target.mAddressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'mAddressLl'", LinearLayout.class);
        target.llGrade = Utils.findRequiredViewAsType(source, R.id.llGrade, "field 'llGrade'", LinearLayout.class);
        target.mSchoolLl = Utils.findRequiredViewAsType(source, R.id.school_ll, "field 'mSchoolLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindBySchoolInformationActivity target = this.target;
        // A second unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.tvGrade = null;
        target.mAddressTv = null;
        target.mSchoolTv = null;
        target.mNameEt = null;
        target.mBtnConfirm = null;
        target.mTvSeehelp = null;
        target.mAddressLl = null;
        target.llGrade = null;
        target.mSchoolLl = null;
    }
}
