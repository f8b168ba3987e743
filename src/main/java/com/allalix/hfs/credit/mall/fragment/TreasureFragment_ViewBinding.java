/*
 * Assigns each bound view field of TreasureFragment by looking up its id in the given root view,
 * and sets them back to null on unbind. findRequiredViewAsType throws when a view is missing or
 * has the wrong type, so a layout change that drops one of these ids fails at bind time. unbind
 * can succeed only once; a second call throws IllegalStateException.
 */
package com.allalix.hfs.credit.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;
import com.allalix.ui.MarqueeTextView;

public class TreasureFragment_ViewBinding implements Unbinder {
  private TreasureFragment target;

  @UiThread
  public TreasureFragment_ViewBinding(TreasureFragment target, View source) {
    this.target = target;

    target.mBroadCastTv = Utils.findRequiredViewAsType(source, R.id.broadcastTv, "field 'mBroadCastTv'", MarqueeTextView.class);
    target.mLuckyDrawContainerTL = Utils.findRequiredViewAsType(source, R.id.luckyDrawContainerTL, "field 'mLuckyDrawContainerTL'", TableLayout.class);
    target.mLuckyDrawStartBtn = Utils.findRequiredViewAsType(source, R.id.luckyDrawStartBtn, "field 'mLuckyDrawStartBtn'", FrameLayout.class);
    target.mLuckyDrawPriceTv = Utils.findRequiredViewAsType(source, R.id.luckyDrawPriceTv, "field 'mLuckyDrawPriceTv'", TextView.class);
    target.mDrawRuleTv = Utils.findRequiredViewAsType(source, R.id.drawRuleTv, "field 'mDrawRuleTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollView'", ScrollView.class);
    target.mBroadcalseLl = Utils.findRequiredViewAsType(source, R.id.broadcastLL, "field 'mBroadcalseLl'", LinearLayout.class);
    target.mDrawRuleContainer = Utils.findRequiredViewAsType(source, R.id.drawRuleContainer, "field 'mDrawRuleContainer'", LinearLayout.class);
    target.mLuckyDrawView = Utils.findRequiredViewAsType(source, R.id.luckyDrawView, "field 'mLuckyDrawView'", LinearLayout.class);
    target.mBgDrawContainer = Utils.findRequiredViewAsType(source, R.id.bgDrawContainer, "field 'mBgDrawContainer'", FrameLayout.class);
    // mViewCover is a plain View, so it is looked up without a type check.
    target.mViewCover = Utils.findRequiredView(source, R.id.viewCover, "field 'mViewCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TreasureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the
    // IllegalStateException above.
    this.target = null;

    target.mBroadCastTv = null;
    target.mLuckyDrawContainerTL = null;
    target.mLuckyDrawStartBtn = null;
    target.mLuckyDrawPriceTv = null;
    target.mDrawRuleTv = null;
    target.mScrollView = null;
    target.mBroadcalseLl = null;
    target.mDrawRuleContainer = null;
    target.mLuckyDrawView = null;
    target.mBgDrawContainer = null;
    target.mViewCover = null;
  }
}
