/*
 * Looks up the five views PracticeHistoryView declares with @BindView, checking the type of each
 * one that names a class, and assigns them to its package-visible fields; unbind clears the same
 * fields. In the one-argument form the view itself serves as the search root. Because every lookup
 * is required, a layout missing one of the ids fails during construction, before setupContent
 * runs.
 */
package com.allalix.hfs.raise.raiseReport.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.raise.R;

public class PracticeHistoryView_ViewBinding implements Unbinder {
  private PracticeHistoryView target;

  @UiThread
  public PracticeHistoryView_ViewBinding(PracticeHistoryView target) {
    this(target, target);
  }

  @UiThread
  public PracticeHistoryView_ViewBinding(PracticeHistoryView target, View source) {
    this.target = target;

    // mEmptyView and mIndicatorView are fetched as plain View, so no type check applies to them.
    target.mEmptyView = Utils.findRequiredView(source, R.id.intelligent_exercise_no_data_tv, "field 'mEmptyView'");
    target.mIndicatorView = Utils.findRequiredView(source, R.id.intelligent_indicator_ll, "field 'mIndicatorView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.intelligent_exercise_count_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.intelligent_exercise_total_count_tv, "field 'mTvTotalCount'", TextView.class);
    target.mDifficultCountLayout = Utils.findRequiredViewAsType(source, R.id.intelligent_exercise_difficulty_count_container_ll, "field 'mDifficultCountLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeHistoryView target = this.target;
    // A second unbind throws, since target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mIndicatorView = null;
    target.mRecyclerView = null;
    target.mTvTotalCount = null;
    target.mDifficultCountLayout = null;
  }
}
