/*
 * Binds the views of a PaperAnalyzeDetailFragment layout to the fragment's fields, and later
 * clears them, by implementing ButterKnife's Unbinder. The constructor looks up each view in
 * source by id and assigns it. unbind nulls the same fields. Construction must come first, and
 * unbind may run only once.
 */
package com.allalix.exam.paperAnalysis.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.exam.R;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.ui.tablayout.TabLayout;

public class PaperAnalyzeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it both as the owner of the fields and as
   * the sign that the bindings are still live.
   */
  private PaperAnalyzeDetailFragment target;

  @UiThread
  public PaperAnalyzeDetailFragment_ViewBinding(PaperAnalyzeDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name is used in that error's text.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvDiffcult = Utils.findRequiredViewAsType(source, R.id.iv_diffcult, "field 'mIvDiffcult'", RatingBar.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    target.mIvSubjectContent = Utils.findRequiredViewAsType(source, R.id.iv_subject_content, "field 'mIvSubjectContent'", ImageView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollableLayout.class);
    target.mTvRealscoreAndSocre = Utils.findRequiredViewAsType(source, R.id.tv_realscore_and_socre, "field 'mTvRealscoreAndSocre'", TextView.class);
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tvStatistics, "field 'tvStatistics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperAnalyzeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws instead of
    // nulling the fields again.
    this.target = null;

    target.mTvTitle = null;
    target.mIvDiffcult = null;
    target.mTvSubject = null;
    target.mIvSubjectContent = null;
    target.mTabs = null;
    target.mFlContent = null;
    target.mScroll = null;
    target.mTvRealscoreAndSocre = null;
    target.tvStatistics = null;
  }
}
