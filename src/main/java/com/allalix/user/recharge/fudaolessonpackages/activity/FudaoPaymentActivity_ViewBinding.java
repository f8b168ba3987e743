/*
 * Connects FudaoPaymentActivity to its layout. The constructor fills the activity's view fields
 * and attaches debouncing listeners that call getPayOrder and onClickVipPay, and unbind clears the
 * fields and detaches the listeners once.
 */
package com.allalix.user.recharge.fudaolessonpackages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.user.R;

public class FudaoPaymentActivity_ViewBinding implements Unbinder {
  private FudaoPaymentActivity target;

  private View viewPayQueren;

  private View viewVipPay;

  @UiThread
  public FudaoPaymentActivity_ViewBinding(FudaoPaymentActivity target) {
    // The decor view is the search root, so this requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FudaoPaymentActivity_ViewBinding(final FudaoPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVipPaytype = Utils.findRequiredViewAsType(source, R.id.tv_vip_paytype, "field 'mTvVipPaytype'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'mTvPaymentPrice'", TextView.class);
    // The confirm view is both a field and a click target. Because the field is set here, onResume
    // can enable it again.
    view = Utils.findRequiredView(source, R.id.tv_pay_queren, "field 'mTvPayQueren' and method 'getPayOrder'");
    target.mTvPayQueren = Utils.castView(view, R.id.tv_pay_queren, "field 'mTvPayQueren'", TextView.class);
    viewPayQueren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPayOrder();
      }
    });
    // The pay-method row has no field in the activity; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_vip_pay, "method 'onClickVipPay'");
    viewVipPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVipPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FudaoPaymentActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVipPaytype = null;
    target.mTvCount = null;
    target.mTvPrice = null;
    target.mTvPaymentPrice = null;
    target.mTvPayQueren = null;

    // Detaching the listeners drops their references to the activity.
    viewPayQueren.setOnClickListener(null);
    viewPayQueren = null;
    viewVipPay.setOnClickListener(null);
    viewVipPay = null;
  }
}
