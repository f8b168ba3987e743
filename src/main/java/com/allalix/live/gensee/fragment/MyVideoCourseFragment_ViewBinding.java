/*
 * Fills MyVideoCourseFragment's recycler view, empty layout and no-network view from a source
 * view, then sets them back to null on unbind. The no-network view is looked up as a plain View
 * with no type check, while the other two must match their declared types. Because target is
 * cleared on the first unbind, a second unbind throws.
 */
package com.allalix.live.gensee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

/**
 * 我的录播课
 */

public class MyVideoCourseFragment_ViewBinding implements Unbinder {
  @UiThread
  public MyVideoCourseFragment_ViewBinding(MyVideoCourseFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_record_courses, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyLl'", LinearLayout.class);
    target.mNoNetwork = Utils.findRequiredView(source, R.id.no_network, "field 'mNoNetwork'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLl = null;
    target.mNoNetwork = null;
  }

  private MyVideoCourseFragment target;
}
