/*
 * Looks up each of the eleven annotated views of GoodOrderDetailActivity by id and assigns it to
 * the matching field of the activity; unbind sets those fields back to null. The activity relies
 * on these fields being set before its listeners and price display run.
 */
package com.allalix.hfs.credit.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class GoodOrderDetailActivity_ViewBinding implements Unbinder {
  private GoodOrderDetailActivity target;

  @UiThread
  public GoodOrderDetailActivity_ViewBinding(GoodOrderDetailActivity target) {
    // Uses the window's decor view as the root in which every view id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodOrderDetailActivity_ViewBinding(GoodOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the id is missing from the
    // layout or is of another type.
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.goodNameTv, "field 'mGoodNameTv'", TextView.class);
    target.mCreditCountTv = Utils.findRequiredViewAsType(source, R.id.creditCountTv, "field 'mCreditCountTv'", TextView.class);
    target.mExchangeDesTv = Utils.findRequiredViewAsType(source, R.id.exchangeDesTv, "field 'mExchangeDesTv'", TextView.class);
    target.mExchangeCountTv = Utils.findRequiredViewAsType(source, R.id.exchangeCountTv, "field 'mExchangeCountTv'", TextView.class);
    target.mReduceExchangeCountBtn = Utils.findRequiredViewAsType(source, R.id.reduceExchangeCountBtn, "field 'mReduceExchangeCountBtn'", ImageView.class);
    target.mAddExchangeCountBtn = Utils.findRequiredViewAsType(source, R.id.addExchangeCountBtn, "field 'mAddExchangeCountBtn'", ImageView.class);
    target.mOwnCreditCountTv = Utils.findRequiredViewAsType(source, R.id.ownCreditCountTv, "field 'mOwnCreditCountTv'", TextView.class);
    target.mEarnCreditTv = Utils.findRequiredViewAsType(source, R.id.earnCreditTv, "field 'mEarnCreditTv'", TextView.class);
    target.mSpendCreditCountTv = Utils.findRequiredViewAsType(source, R.id.spendCreditCountTv, "field 'mSpendCreditCountTv'", TextView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'mSubmitBtn'", Button.class);
    target.mTvPayCredit = Utils.findRequiredViewAsType(source, R.id.tv_pay_credit, "field 'mTvPayCredit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodOrderDetailActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodNameTv = null;
    target.mCreditCountTv = null;
    target.mExchangeDesTv = null;
    target.mExchangeCountTv = null;
    target.mReduceExchangeCountBtn = null;
    target.mAddExchangeCountBtn = null;
    target.mOwnCreditCountTv = null;
    target.mEarnCreditTv = null;
    target.mSpendCreditCountTv = null;
    target.mSubmitBtn = null;
    target.mTvPayCredit = null;
  }
}
