/*
 * Binds and clears the two frame fields that host the summary page's child fragments.
 * ButterKnife.bind in RankAnalysisAllFragment.onCreateView creates it, and onDestroyView calls
 * unbind.
 */
package com.allalix.exam.rankAnalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.exam.R;

public class RankAnalysisAllFragment_ViewBinding implements Unbinder {
  private RankAnalysisAllFragment target;

  @UiThread
  public RankAnalysisAllFragment_ViewBinding(RankAnalysisAllFragment target, View source) {
    this.target = target;

    // Each lookup is by id within the inflated layout. It throws if the id is missing or the view
    // is not a FrameLayout.
    target.mScoreGroupFl = Utils.findRequiredViewAsType(source, R.id.scoreGroupFl, "field 'mScoreGroupFl'", FrameLayout.class);
    target.mScoreTrendsFl = Utils.findRequiredViewAsType(source, R.id.scoreTrendsFl, "field 'mScoreTrendsFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankAnalysisAllFragment target = this.target;
    // A second unbind throws here, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoreGroupFl = null;
    target.mScoreTrendsFl = null;
  }
}
