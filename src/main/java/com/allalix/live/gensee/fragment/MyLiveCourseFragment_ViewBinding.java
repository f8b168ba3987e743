/*
 * Fills MyLiveCourseFragment's tab layout and view pager from a source view and sets them back to
 * null on unbind. Each lookup throws if its id is absent or holds another view type. Because
 * target is cleared on the first unbind, a second unbind throws.
 */
package com.allalix.live.gensee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;
import com.allalix.yxdnaui.TabLayout;

/**
 * 我的直播课
 */

public class MyLiveCourseFragment_ViewBinding implements Unbinder {
  @UiThread
  public MyLiveCourseFragment_ViewBinding(MyLiveCourseFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLiveCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }

  private MyLiveCourseFragment target;
}
