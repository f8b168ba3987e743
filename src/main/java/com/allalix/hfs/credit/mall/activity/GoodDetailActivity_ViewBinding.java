/*
 * Looks up the twelve views of the item detail screen by id, stores them in GoodDetailActivity's
 * fields, and nulls them on unbind. The one-argument constructor searches from the window's decor
 * view. A second unbind throws because the target is already null.
 */
package com.allalix.hfs.credit.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.scanner.CirclePageIndicator;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    // Starting from the decor view needs the content view already set, which is why
    // GoodDetailActivity calls ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target, View source) {
    this.target = target;

    // GoodDetailActivity reads mBannerFl's layout params right after binding, so this lookup has
    // to succeed before onCreate goes on; a missing id throws here, naming the field.
    target.mBannerFl = Utils.findRequiredViewAsType(source, R.id.bannerFL, "field 'mBannerFl'", FrameLayout.class);
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.goodNameTv, "field 'mGoodNameTv'", TextView.class);
    target.mGoodDescriptionTv = Utils.findRequiredViewAsType(source, R.id.goodDescriptionTv, "field 'mGoodDescriptionTv'", TextView.class);
    target.mStoreCountTv = Utils.findRequiredViewAsType(source, R.id.storeCountTv, "field 'mStoreCountTv'", TextView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'mSubmitBtn'", Button.class);
    target.mGoodOriginPriceTv = Utils.findRequiredViewAsType(source, R.id.goodOriginPriceTv, "field 'mGoodOriginPriceTv'", TextView.class);
    target.mGoodXuebiOriginPriceTv = Utils.findRequiredViewAsType(source, R.id.goodXuebiOriginPriceTv, "field 'mGoodXuebiOriginPriceTv'", TextView.class);
    target.mGoodPromotionPriceTv = Utils.findRequiredViewAsType(source, R.id.goodPromotionPriceTv, "field 'mGoodPromotionPriceTv'", TextView.class);
    target.mGoodXuebiPromotionPriceTv = Utils.findRequiredViewAsType(source, R.id.goodXuebiPromotionPriceTv, "field 'mGoodXuebiPromotionPriceTv'", TextView.class);
    target.mLimitBuyCountTv = Utils.findRequiredViewAsType(source, R.id.limitBuyCountTv, "field 'mLimitBuyCountTv'", TextView.class);
    // The pager's field is cleared in unbind along with the rest, so any code that uses
    // mAdViewPager afterwards would see null.
    target.mAdViewPager = Utils.findRequiredViewAsType(source, R.id.ad_auto_scroll_pager, "field 'mAdViewPager'", AutoScrollViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    // The target is read into a local and checked first, so a repeated unbind throws at once and
    // never reaches the field resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerFl = null;
    target.mGoodNameTv = null;
    target.mGoodDescriptionTv = null;
    target.mStoreCountTv = null;
    target.mSubmitBtn = null;
    target.mGoodOriginPriceTv = null;
    target.mGoodXuebiOriginPriceTv = null;
    target.mGoodPromotionPriceTv = null;
    target.mGoodXuebiPromotionPriceTv = null;
    target.mLimitBuyCountTv = null;
    target.mAdViewPager = null;
    target.mIndicator = null;
  }
}
