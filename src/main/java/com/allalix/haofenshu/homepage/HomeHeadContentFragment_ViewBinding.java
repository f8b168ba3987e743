/*
 * Binds the fragment's feed RecyclerView, found by id under the given root view, to its
 * mFeedRecycler field, and clears that field again on unbind, which may run only once per binding.
 */
package com.allalix.haofenshu.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.haofenshu.R;

public class HomeHeadContentFragment_ViewBinding implements Unbinder {
  private HomeHeadContentFragment target;

  @UiThread
  public HomeHeadContentFragment_ViewBinding(HomeHeadContentFragment target, View source) {
    this.target = target;

    // Required lookup: fails if no view has this id or the view is not a RecyclerView.
    target.mFeedRecycler = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mFeedRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeadContentFragment target = this.target;
    // Clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedRecycler = null;
  }
}
