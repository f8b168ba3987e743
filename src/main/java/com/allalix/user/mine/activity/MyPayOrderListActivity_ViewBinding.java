/*
 * Connects the three BindView fields of MyPayOrderListActivity to its views. Each id is looked up
 * under the source view, cast to the field's type and assigned, and unbind sets the fields back to
 * null. ButterKnife.bind finds this class by the activity's name.
 */
package com.allalix.user.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.user.R;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxdnaui.YxTitleBar1b;

public class MyPayOrderListActivity_ViewBinding implements Unbinder {
  private MyPayOrderListActivity target;

  @UiThread
  public MyPayOrderListActivity_ViewBinding(MyPayOrderListActivity target) {
    // The decor view is the search root, covering the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPayOrderListActivity_ViewBinding(MyPayOrderListActivity target, View source) {
    this.target = target;

    target.mOrderTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mOrderTabs'", TabLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleBar'", YxTitleBar1b.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPayOrderListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderTabs = null;
    target.mTitleBar = null;
    target.mPager = null;
  }
}
