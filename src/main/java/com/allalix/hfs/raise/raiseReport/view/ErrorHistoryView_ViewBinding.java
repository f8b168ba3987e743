/*
 * Looks up the five views of ErrorHistoryView by id and assigns them to its package-visible
 * fields, and clears them again on unbind. The one-argument constructor uses the view itself as
 * the search root, the form that ButterKnife.bind(this) in the base class relies on. Every lookup
 * is required, so a layout lacking one of the ids, or holding a different view type there, fails
 * while the view is being constructed.
 */
package com.allalix.hfs.raise.raiseReport.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.raise.R;

public class ErrorHistoryView_ViewBinding implements Unbinder {
  private ErrorHistoryView target;

  @UiThread
  public ErrorHistoryView_ViewBinding(ErrorHistoryView target) {
    this(target, target);
  }

  @UiThread
  public ErrorHistoryView_ViewBinding(ErrorHistoryView target, View source) {
    this.target = target;

    target.mTvUsageCount = Utils.findRequiredViewAsType(source, R.id.error_exercise_count_tv, "field 'mTvUsageCount'", TextView.class);
    target.mTvMarkOkCount = Utils.findRequiredViewAsType(source, R.id.mark_ok_count_tv, "field 'mTvMarkOkCount'", TextView.class);
    target.mTvAddNoteCount = Utils.findRequiredViewAsType(source, R.id.add_note_count_tv, "field 'mTvAddNoteCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.error_exercise_count_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // mEmptyView is fetched as a plain View, so no type check applies to it.
    target.mEmptyView = Utils.findRequiredView(source, R.id.error_exercise_no_data_tv, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorHistoryView target = this.target;
    // Unbinding twice throws; target is cleared before the fields so the second call is caught
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUsageCount = null;
    target.mTvMarkOkCount = null;
    target.mTvAddNoteCount = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
