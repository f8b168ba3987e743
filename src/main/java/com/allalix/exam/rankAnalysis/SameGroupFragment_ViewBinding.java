/*
 * Connects SameGroupFragment's annotated fields to views in the inflated layout by resource id,
 * and routes taps on the tip icon to showTip. ButterKnife.bind(this, rootView) in onCreateView
 * returns this object as the Unbinder. unbind, called from onDestroyView, nulls every field and
 * detaches the click listener.
 */
package com.allalix.exam.rankAnalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.allalix.exam.R;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.scanner.CirclePageIndicator;

public class SameGroupFragment_ViewBinding implements Unbinder {
  private SameGroupFragment target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View clickView;

  @UiThread
  public SameGroupFragment_ViewBinding(final SameGroupFragment fragment, View source) {
    target = fragment;

    fragment.mMineScoreTv = Utils.findRequiredViewAsType(source, R.id.mineScoreTv, "field 'mMineScoreTv'", TextView.class);
    fragment.mSubViewPager = Utils.findRequiredViewAsType(source, R.id.subViewPager, "field 'mSubViewPager'", AutoScrollViewPager.class);
    fragment.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    fragment.mScorePagerFl = Utils.findRequiredViewAsType(source, R.id.scorePagerFl, "field 'mScorePagerFl'", FrameLayout.class);
    // findRequiredView throws when the id is absent from the layout, using the description string
    // in its message.
    View view = Utils.findRequiredView(source, R.id.groupTipIv, "field 'mGroupTipIv' and method 'showTip'");
    fragment.mGroupTipIv = Utils.castView(view, R.id.groupTipIv, "field 'mGroupTipIv'", ImageView.class);
    clickView = view;
    // The debouncing listener drops taps that arrive in quick succession, so repeated taps do not
    // stack tip dialogs.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.showTip();
      }
    });
    fragment.mGradeGroupChart = Utils.findRequiredViewAsType(source, R.id.gradeGroupChart, "field 'mGradeGroupChart'", BarChart.class);
    fragment.mMineScoreSectionTv = Utils.findRequiredViewAsType(source, R.id.mineScoreSectionTv, "field 'mMineScoreSectionTv'", TextView.class);
    fragment.mMineScoreSectionDesTv = Utils.findRequiredViewAsType(source, R.id.mineScoreSectionDesTv, "field 'mMineScoreSectionDesTv'", TextView.class);
    fragment.mGradeStudentTv = Utils.findRequiredViewAsType(source, R.id.gradeStudentTv, "field 'mGradeStudentTv'", TextView.class);
    fragment.mClassStudentTv = Utils.findRequiredViewAsType(source, R.id.classStudentTv, "field 'mClassStudentTv'", TextView.class);
    fragment.mSampleTabIv = Utils.findRequiredViewAsType(source, R.id.sample_tab_iv, "field 'mSampleTabIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameGroupFragment target = this.target;
    // Clearing target makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mMineScoreTv = null;
    target.mSubViewPager = null;
    target.mIndicator = null;
    target.mScorePagerFl = null;
    target.mGroupTipIv = null;
    target.mGradeGroupChart = null;
    target.mMineScoreSectionTv = null;
    target.mMineScoreSectionDesTv = null;
    target.mGradeStudentTv = null;
    target.mClassStudentTv = null;
    target.mSampleTabIv = null;
    // Detaching the listener releases the reference the listener holds to the fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
