/*
 * Fills and clears the activity's two ButterKnife-bound fields. The constructors look up the tab
 * layout and view pager by id, and unbind sets both fields back to null.
 */
package com.allalix.exam.rankAnalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.exam.R;
import com.allalix.yxdnaui.TabLayout;

public class RankAnalysisActivity_ViewBinding implements Unbinder {
  private RankAnalysisActivity target;

  @UiThread
  public RankAnalysisActivity_ViewBinding(RankAnalysisActivity target) {
    // With no source view given, ids are looked up from the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankAnalysisActivity_ViewBinding(RankAnalysisActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankAnalysisActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
