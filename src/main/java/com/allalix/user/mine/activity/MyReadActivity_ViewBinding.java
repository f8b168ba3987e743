/*
 * Connects the title bar, tab layout and pager fields of MyReadActivity to the views with the
 * matching ids under the source view, casting each to its field type. unbind sets the three fields
 * back to null.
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

public class MyReadActivity_ViewBinding implements Unbinder {
  private MyReadActivity target;

  @UiThread
  public MyReadActivity_ViewBinding(MyReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReadActivity_ViewBinding(MyReadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or of another type, naming the field from
    // the quoted text.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar1b.class);
    target.mReadTabs = Utils.findRequiredViewAsType(source, R.id.read_tabs, "field 'mReadTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReadActivity target = this.target;
    // target is cleared on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mReadTabs = null;
    target.mViewpager = null;
  }
}
