/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and clears those
 * fields again on unbind. The fragment's null checks on its views rely on this clearing.
 */
package com.allalix.exam.associated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.allalix.exam.R;

public class AssociatedSingleFragment_ViewBinding implements Unbinder {
  private AssociatedSingleFragment target;

  @UiThread
  public AssociatedSingleFragment_ViewBinding(AssociatedSingleFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given type, and the field
    // name is included in the error.
    target.mYourRank = Utils.findRequiredViewAsType(source, R.id.your_rank, "field 'mYourRank'", TextView.class);
    target.mTvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'mTvMyRank'", TextView.class);
    target.mTvOverview1 = Utils.findRequiredViewAsType(source, R.id.tv_overview1, "field 'mTvOverview1'", TextView.class);
    target.mTvOverview2 = Utils.findRequiredViewAsType(source, R.id.tv_overview2, "field 'mTvOverview2'", TextView.class);
    target.mTvOverview3 = Utils.findRequiredViewAsType(source, R.id.tv_overview3, "field 'mTvOverview3'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociatedSingleFragment target = this.target;
    // A second unbind throws IllegalStateException, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYourRank = null;
    target.mTvMyRank = null;
    target.mTvOverview1 = null;
    target.mTvOverview2 = null;
    target.mTvOverview3 = null;
    target.mChart = null;
  }
}
