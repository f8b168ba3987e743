/*
 * ButterKnife binding for CreditExchangeRecordActivity. The constructor finds recordListRv in the
 * given root view, which defaults to the window's decor view, and assigns it to the activity
 * field. unbind clears that field.
 */
package com.allalix.hfs.credit.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class CreditExchangeRecordActivity_ViewBinding implements Unbinder {

    private CreditExchangeRecordActivity target;
    @UiThread
    public CreditExchangeRecordActivity_ViewBinding(CreditExchangeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditExchangeRecordActivity_ViewBinding(CreditExchangeRecordActivity target, View source) {
        this.target = target;

        target.mRecordListRv = Utils.findRequiredViewAsType(source, R.id.recordListRv, "field 'mRecordListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditExchangeRecordActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecordListRv = null;
    }
}
