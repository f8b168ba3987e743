/*
 * Fills MyCourseFragment's list view and empty-state layout from a source view and sets them back
 * to null on unbind. Each lookup throws if its id is absent or holds another view type. Because
 * target is cleared on the first unbind, a second unbind throws.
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
 * 我的课程
 */

public class MyCourseFragment_ViewBinding implements Unbinder {
  @UiThread
  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.mRvMyCourses = Utils.findRequiredViewAsType(source, R.id.rv_my_courses, "field 'mRvMyCourses'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyCourses = null;
    target.mEmpty = null;
  }

  private MyCourseFragment target;
}
