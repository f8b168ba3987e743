/*
 * Looks up ten views of the credit mall screen by id and stores each one in a field of
 * CreditMallActivity, then clears those fields on unbind. The one-argument constructor passes the
 * window's decor view to the two-argument one, which does every lookup. Unbind can succeed only
 * once: it nulls the stored target first, so a second call finds null and throws.
 */
package com.allalix.hfs.credit.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxdnaui.YxTitleBar3a;

public class CreditMallActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards is what marks the bindings
   * as cleared.
   */
  private CreditMallActivity target;

  @UiThread
  public CreditMallActivity_ViewBinding(CreditMallActivity target) {
    // The decor view is the root of the whole window, so the lookups search all of the content
    // view; it must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditMallActivity_ViewBinding(CreditMallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is the description used in that error.
    target.mCreditCountTv = Utils.findRequiredViewAsType(source, R.id.creditCountTv, "field 'mCreditCountTv'", TextView.class);
    target.mEarnCreditTv = Utils.findRequiredViewAsType(source, R.id.earnCreditTv, "field 'mEarnCreditTv'", TextView.class);
    target.mAdViewPager = Utils.findRequiredViewAsType(source, R.id.ad_auto_scroll_pager, "field 'mAdViewPager'", AutoScrollViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.subject_tabs, "field 'mTabs'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPager.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleBar'", YxTitleBar3a.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mBannerFl = Utils.findRequiredViewAsType(source, R.id.bannerFL, "field 'mBannerFl'", FrameLayout.class);
    // Only findRequiredView is used here, with no type check, because mGiftsIv is kept as a plain
    // View.
    target.mGiftsIv = Utils.findRequiredView(source, R.id.gifts_iv, "field 'mGiftsIv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditMallActivity target = this.target;
    // The check runs before anything is cleared, so a repeated unbind fails at once and leaves
    // nothing half-reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreditCountTv = null;
    target.mEarnCreditTv = null;
    target.mAdViewPager = null;
    target.mIndicator = null;
    target.mTabs = null;
    target.mPager = null;
    target.mTitleBar = null;
    target.mScrollableLayout = null;
    target.mBannerFl = null;
    target.mGiftsIv = null;
  }
}
