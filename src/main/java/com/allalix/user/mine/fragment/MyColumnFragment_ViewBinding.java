/*
 * Ties MyColumnFragment's list and refresh-layout fields to the views with matching ids in a given
 * root view, and clears them again. The constructor assigns both fields; unbind nulls them and can
 * succeed only once.
 */
package com.allalix.user.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allalix.user.R;

public class MyColumnFragment_ViewBinding implements Unbinder {
  private MyColumnFragment target;

  @UiThread
  public MyColumnFragment_ViewBinding(MyColumnFragment target, View source) {
    this.target = target;

    // ButterKnife fails with an error naming the field in the quoted text if the id is missing or
    // the view has another type.
    target.mRvRead = Utils.findRequiredViewAsType(source, R.id.rv_read, "field 'mRvRead'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyColumnFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRead = null;
    target.mRefreshLayout = null;
  }
}
