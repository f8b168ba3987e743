/*
 * Binds the activity's view fields to views found by id in a source view, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the source. Every lookup is
 * required, so a missing id or a wrong type fails at bind time rather than later. unbind can
 * succeed once only, because it nulls target before clearing the fields.
 */
package com.allalix.user.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.user.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the id and casts it to the given class; the quoted field name appears in
    // the error message when it fails.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleContainer.class);
    target.mTvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mTvGoodName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // mViewLine1 and mLineContainer are plain View fields, so they are looked up without a type
    // cast.
    target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'mViewLine1'");
    target.mRedPacketPriceTv = Utils.findRequiredViewAsType(source, R.id.redPacketPriceTv, "field 'mRedPacketPriceTv'", TextView.class);
    target.mRedPacketContainerRl = Utils.findRequiredViewAsType(source, R.id.redPacketContainerRl, "field 'mRedPacketContainerRl'", RelativeLayout.class);
    target.mLiveCoursePriceTv = Utils.findRequiredViewAsType(source, R.id.liveCoursePriceTv, "field 'mLiveCoursePriceTv'", TextView.class);
    target.mLiveCourseContainerRl = Utils.findRequiredViewAsType(source, R.id.liveCourseContainerRl, "field 'mLiveCourseContainerRl'", RelativeLayout.class);
    target.mXuebiPriceTv = Utils.findRequiredViewAsType(source, R.id.xuebiPriceTv, "field 'mXuebiPriceTv'", TextView.class);
    target.mXuebiContainerRl = Utils.findRequiredViewAsType(source, R.id.xuebiContainerRl, "field 'mXuebiContainerRl'", RelativeLayout.class);
    target.mPayPriceContainerLl = Utils.findRequiredViewAsType(source, R.id.payPriceContainerLl, "field 'mPayPriceContainerLl'", LinearLayout.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mTvPriceNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_price_need_pay, "field 'mTvPriceNeedPay'", TextView.class);
    target.mRlNeedPay = Utils.findRequiredViewAsType(source, R.id.rl_need_pay, "field 'mRlNeedPay'", RelativeLayout.class);
    target.mLineContainer = Utils.findRequiredView(source, R.id.lineContainer, "field 'mLineContainer'");
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvPayQueren = Utils.findRequiredViewAsType(source, R.id.tv_pay_queren, "field 'mTvPayQueren'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to the views; any later use of these fields in the
    // activity sees null.
    target.mTitle = null;
    target.mTvGoodName = null;
    target.mTvPrice = null;
    target.mViewLine1 = null;
    target.mRedPacketPriceTv = null;
    target.mRedPacketContainerRl = null;
    target.mLiveCoursePriceTv = null;
    target.mLiveCourseContainerRl = null;
    target.mXuebiPriceTv = null;
    target.mXuebiContainerRl = null;
    target.mPayPriceContainerLl = null;
    target.mConstraintLayout = null;
    target.mTvPriceNeedPay = null;
    target.mRlNeedPay = null;
    target.mLineContainer = null;
    target.mTvPayType = null;
    target.mTvPayQueren = null;
  }
}
