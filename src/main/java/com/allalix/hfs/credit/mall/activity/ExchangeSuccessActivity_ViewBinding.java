/*
 * Looks up the six views of the exchange result screen by id, stores them in
 * ExchangeSuccessActivity's fields, and nulls them all on unbind. Construction with the activity
 * alone uses its window decor view as the search root. Unbind works only once.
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

public class ExchangeSuccessActivity_ViewBinding implements Unbinder {
  private ExchangeSuccessActivity target;

  @UiThread
  public ExchangeSuccessActivity_ViewBinding(ExchangeSuccessActivity target) {
    // This root covers the whole window, so setContentView must already have run for the required
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeSuccessActivity_ViewBinding(ExchangeSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the requested class, naming the
    // field in the error text.
    target.mCreditCountTv = Utils.findRequiredViewAsType(source, R.id.creditCountTv, "field 'mCreditCountTv'", TextView.class);
    target.mBackMallListBtn = Utils.findRequiredViewAsType(source, R.id.backMallListBtn, "field 'mBackMallListBtn'", Button.class);
    target.mLookExchangeGoodBtn = Utils.findRequiredViewAsType(source, R.id.lookExchangeGoodBtn, "field 'mLookExchangeGoodBtn'", Button.class);
    target.mTvTipXuefen = Utils.findRequiredViewAsType(source, R.id.tv_tip_xuefen, "field 'mTvTipXuefen'", TextView.class);
    target.mIvExchange = Utils.findRequiredViewAsType(source, R.id.iv_exchange, "field 'mIvExchange'", ImageView.class);
    target.mTvExchangeSucc = Utils.findRequiredViewAsType(source, R.id.tv_exchange_succ, "field 'mTvExchangeSucc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeSuccessActivity target = this.target;
    // The stored target is the only state, so a null here means unbind already ran, and the call
    // throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreditCountTv = null;
    target.mBackMallListBtn = null;
    target.mLookExchangeGoodBtn = null;
    target.mTvTipXuefen = null;
    target.mIvExchange = null;
    target.mTvExchangeSucc = null;
  }
}
