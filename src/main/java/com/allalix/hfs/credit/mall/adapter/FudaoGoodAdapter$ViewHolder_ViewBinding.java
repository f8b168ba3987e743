/*
 * Connects a FudaoGoodAdapter.ViewHolder to its row layout. The constructor runs via
 * ButterKnife.bind from the holder's constructor, looks up nine views in source by id and writes
 * them into the holder's fields; unbind nulls the target and those fields.
 */
package com.allalix.hfs.credit.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class FudaoGoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as spent.
   */
  private FudaoGoodAdapter.ViewHolder target;

  @UiThread
  public FudaoGoodAdapter$ViewHolder_ViewBinding(FudaoGoodAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the library throw, with the quoted text naming
    // the field; the order of the lookups does not change the result.
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.goodNameTv, "field 'mGoodNameTv'", TextView.class);
    target.mGoodOriginPriceTv = Utils.findRequiredViewAsType(source, R.id.goodOriginPriceTv, "field 'mGoodOriginPriceTv'", TextView.class);
    target.mGoodXuebiOriginPriceTv = Utils.findRequiredViewAsType(source, R.id.goodXuebiOriginPriceTv, "field 'mGoodXuebiOriginPriceTv'", TextView.class);
    target.mGoodPromotionPriceTv = Utils.findRequiredViewAsType(source, R.id.goodPromotionPriceTv, "field 'mGoodPromotionPriceTv'", TextView.class);
    target.mGoodXuebiPromotionPriceTv = Utils.findRequiredViewAsType(source, R.id.goodXuebiPromotionPriceTv, "field 'mGoodXuebiPromotionPriceTv'", TextView.class);
    target.mExchangeCountTwoTv = Utils.findRequiredViewAsType(source, R.id.exchangeCountTwoTv, "field 'mExchangeCountTwoTv'", TextView.class);
    target.mExchangeCountTv = Utils.findRequiredViewAsType(source, R.id.exchangeCountTv, "field 'mExchangeCountTv'", TextView.class);
    target.mGoodPicIv = Utils.findRequiredViewAsType(source, R.id.goodPicIv, "field 'mGoodPicIv'", ImageView.class);
    target.mLimitBugCountTv = Utils.findRequiredViewAsType(source, R.id.limitBugCountTv, "field 'mLimitBugCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FudaoGoodAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mGoodNameTv = null;
    target.mGoodOriginPriceTv = null;
    target.mGoodXuebiOriginPriceTv = null;
    target.mGoodPromotionPriceTv = null;
    target.mGoodXuebiPromotionPriceTv = null;
    target.mExchangeCountTwoTv = null;
    target.mExchangeCountTv = null;
    target.mGoodPicIv = null;
    target.mLimitBugCountTv = null;
  }
}
