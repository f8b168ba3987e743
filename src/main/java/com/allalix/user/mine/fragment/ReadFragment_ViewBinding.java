/*
 * Ties ReadFragment's list and refresh-layout fields to the views with matching ids in a given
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

public class ReadFragment_ViewBinding implements Unbinder {
  private ReadFragment target;

  @UiThread
  public ReadFragment_ViewBinding(ReadFragment target, View source) {
    this.target = target;

    target.mRvRead = Utils.findRequiredViewAsType(source, R.id.rv_read, "field 'mRvRead'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadFragment target = this.target;
    // Runs from ReadFragment.onDestroy; a repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRead = null;
    target.mRefreshLayout = null;
  }
}
