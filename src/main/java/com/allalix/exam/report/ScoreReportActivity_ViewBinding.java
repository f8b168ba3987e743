/*
 * Copies references to the report screen's views from a layout tree into the ScoreReportActivity
 * fields, and wires four clickable views to activity methods through debounced listeners. The
 * two-argument constructor does every lookup in one pass, so each required id must exist in the
 * tree by then, or construction stops with an exception naming the field or method. The binding
 * keeps the target and the four clickable views. unbind() nulls every activity field set here,
 * detaches the listeners and releases those references, and it may run only once.
 */
package com.allalix.exam.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.exam.R;
import com.allalix.ui.MarqueeTextView;
import com.allalix.ui.ProgressView;
import com.allalix.yxdnaui.YxTitleBar1a;

/**
 * Implements Unbinder so that a caller holding only an Unbinder can release all of these bindings
 * with one call.
 */
public class ScoreReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which treats null as proof that the bindings were
   * already cleared.
   */
  private ScoreReportActivity target;

  /**
   * Held only so unbind() can remove the click listener set on this view; the same holds for the
   * three view fields below.
   */
  private View memberView;

  private View signView;

  private View closeMarqueeView;

  private View examEvaluationView;

  /**
   * Searches from the window's decor view, so ids anywhere in the activity's window are found; the
   * content view must already be set, since every lookup is required.
   */
  @UiThread
  public ScoreReportActivity_ViewBinding(ScoreReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils call receives a description string that appears in the error raised when the id is
   * absent or the view found has a different type.
   */
  @UiThread
  public ScoreReportActivity_ViewBinding(final ScoreReportActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.rootRl, "field 'mRootRl'", ConstraintLayout.class);
    target.rbStartLevel = Utils.findRequiredViewAsType(source, R.id.rbStartLevel, "field 'rbStartLevel'", RatingBar.class);
    // findRequiredView performs no cast, so these fields receive the view exactly as found.
    target.llRatingBar = Utils.findRequiredView(source, R.id.llRatingBar, "field 'llRatingBar'");
    target.consScoreLevel = Utils.findRequiredView(source, R.id.consScoreLevel, "field 'consScoreLevel'");
    target.ivNoticeTip = Utils.findRequiredView(source, R.id.ivNoticeTip, "field 'ivNoticeTip'");
    target.tvScoreLevel = Utils.findRequiredViewAsType(source, R.id.tvScoreLevel, "field 'tvScoreLevel'", TextView.class);
    target.ivScoreLevelTip = Utils.findRequiredView(source, R.id.ivScoreLevelTip, "field 'ivScoreLevelTip'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // Shared holder for the views that get both a field and a click listener, and for the two
    // views bound only for their clicks.
    View view;
    // The description names both the field and the method, so a missing id reports both in its
    // error.
    view = Utils.findRequiredView(source, R.id.memberTv, "field 'mMemberTv' and method 'goMember'");
    // castView checks the view already found against the declared type and raises an error with
    // this description on a mismatch.
    target.mMemberTv = Utils.castView(view, R.id.memberTv, "field 'mMemberTv'", TextView.class);
    // Stored so unbind() can detach the listener, because the activity field is nulled before the
    // listeners are removed.
    memberView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one it has just
    // handled, so a quick double tap reaches goMember once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this listener, so the listener
        // keeps the activity reachable until unbind() removes it.
        target.goMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.signTv, "field 'mSignTv' and method 'parentSign'");
    target.mSignTv = Utils.castView(view, R.id.signTv, "field 'mSignTv'", ImageView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.parentSign();
      }
    });
    target.mTvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mTvMarquee'", MarqueeTextView.class);
    target.mLlMarquee = Utils.findRequiredViewAsType(source, R.id.ll_marquee, "field 'mLlMarquee'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleBar'", YxTitleBar1a.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'mTvExamName'", TextView.class);
    target.mSignatureIcon = Utils.findRequiredViewAsType(source, R.id.signature_icon, "field 'mSignatureIcon'", ImageView.class);
    target.tvNoShowS = Utils.findRequiredView(source, R.id.tvNoShowS, "field 'tvNoShowS'");
    target.mScoreLayout = Utils.findRequiredViewAsType(source, R.id.scoreLayout, "field 'mScoreLayout'", LinearLayout.class);
    target.tvNoScoreNotice = Utils.findRequiredViewAsType(source, R.id.tvNoScoreNotice, "field 'tvNoScoreNotice'", TextView.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rlScore, "field 'rlScore'", RelativeLayout.class);
    target.mLlScoreOriginal = Utils.findRequiredViewAsType(source, R.id.ll_score_original, "field 'mLlScoreOriginal'", LinearLayout.class);
    target.mTvMineScoreOriginal = Utils.findRequiredViewAsType(source, R.id.tv_mine_score_original, "field 'mTvMineScoreOriginal'", TextView.class);
    target.mTvAllScoreOriginal = Utils.findRequiredViewAsType(source, R.id.tv_all_score_original, "field 'mTvAllScoreOriginal'", TextView.class);
    target.mTvMineScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_score, "field 'mTvMineScore'", TextView.class);
    target.mTvAllScore = Utils.findRequiredViewAsType(source, R.id.tv_all_score, "field 'mTvAllScore'", TextView.class);
    target.mMedalTv = Utils.findRequiredViewAsType(source, R.id.medalTv, "field 'mMedalTv'", TextView.class);
    target.mIvRankMedal = Utils.findRequiredViewAsType(source, R.id.iv_rank_medal, "field 'mIvRankMedal'", ImageView.class);
    target.mIvProgressMedal = Utils.findRequiredViewAsType(source, R.id.iv_progress_medal, "field 'mIvProgressMedal'", ImageView.class);
    target.mSubjectRv = Utils.findRequiredViewAsType(source, R.id.subjectRv, "field 'mSubjectRv'", RecyclerView.class);
    target.tvNoShowRank = Utils.findRequiredViewAsType(source, R.id.tvNoShowRank, "field 'tvNoShowRank'", TextView.class);
    target.mFragment1Ly = Utils.findRequiredViewAsType(source, R.id.fragment1, "field 'mFragment1Ly'", FrameLayout.class);
    target.mFragment2Ly = Utils.findRequiredViewAsType(source, R.id.fragment2, "field 'mFragment2Ly'", FrameLayout.class);
    target.mDravotecLy = Utils.findRequiredViewAsType(source, R.id.dravotecLy, "field 'mDravotecLy'", FrameLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", ProgressView.class);
    // This id is bound only for its click method and no activity field receives it, so
    // closeMarqueeView is the only reference held to it here.
    // Fields the activity binds by @BindView that this binding had not set.
    target.mLlScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'mLlScore'", LinearLayout.class);
    target.mLlClassRank = Utils.findRequiredViewAsType(source, R.id.ll_class_rank, "field 'mLlClassRank'", LinearLayout.class);
    target.mTvClassRankName = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_name, "field 'mTvClassRankName'", TextView.class);
    target.mTvClassRankNum = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_num, "field 'mTvClassRankNum'", TextView.class);
    target.mLlGradeRank = Utils.findRequiredViewAsType(source, R.id.ll_grade_rank, "field 'mLlGradeRank'", LinearLayout.class);
    target.mTvGradeRankName = Utils.findRequiredViewAsType(source, R.id.tv_grade_rank_name, "field 'mTvGradeRankName'", TextView.class);
    target.mTvGradeRankNum = Utils.findRequiredViewAsType(source, R.id.tv_grade_rank_num, "field 'mTvGradeRankNum'", TextView.class);
    target.mHelpTv = Utils.findRequiredViewAsType(source, R.id.activity_rank_analysis_help_tv, "field 'mHelpTv'", ImageView.class);
    target.mIvGradeHelpTv = Utils.findRequiredViewAsType(source, R.id.iv_grade_help_tv, "field 'mIvGradeHelpTv'", ImageView.class);
    target.mTvClassRankLevel = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_level, "field 'mTvClassRankLevel'", TextView.class);
    target.mIvClassLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_class_level_icon, "field 'mIvClassLevelIcon'", ImageView.class);
    target.mTvGradeRankLevel = Utils.findRequiredViewAsType(source, R.id.tv_grade_rank_level, "field 'mTvGradeRankLevel'", TextView.class);
    target.mIvGradeLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_grade_level_icon, "field 'mIvGradeLevelIcon'", ImageView.class);
    target.mLlClassRatio = Utils.findRequiredViewAsType(source, R.id.ll_class_ratio, "field 'mLlClassRatio'", LinearLayout.class);
    target.mTvClassRatio = Utils.findRequiredViewAsType(source, R.id.tv_class_ratio, "field 'mTvClassRatio'", TextView.class);
    target.mLlGradeRatio = Utils.findRequiredViewAsType(source, R.id.ll_grade_ratio, "field 'mLlGradeRatio'", LinearLayout.class);
    target.mTvGradeRatio = Utils.findRequiredViewAsType(source, R.id.tv_grade_ratio, "field 'mTvGradeRatio'", TextView.class);
    target.mLlMemberMarquee = Utils.findRequiredViewAsType(source, R.id.ll_member_marquee, "field 'mLlMemberMarquee'", LinearLayout.class);
    target.mTvMemberMarquee = Utils.findRequiredViewAsType(source, R.id.tv_member_marquee, "field 'mTvMemberMarquee'", MarqueeTextView.class);
    target.mRlGoRecommended = Utils.findRequiredViewAsType(source, R.id.rl_go_recommended, "field 'mRlGoRecommended'", RelativeLayout.class);
    target.mRlContaincer = Utils.findRequiredViewAsType(source, R.id.rlContaincer, "field 'mRlContaincer'", RelativeLayout.class);
    target.ivClassRadio = Utils.findRequiredViewAsType(source, R.id.iv_class_radio, "field 'ivClassRadio'", ImageView.class);
    target.ivGradRadio = Utils.findRequiredViewAsType(source, R.id.iv_grade_radio, "field 'ivGradRadio'", ImageView.class);
    target.mLlGoParent = Utils.findRequiredViewAsType(source, R.id.ll_go_parent, "field 'mLlGoParent'", LinearLayout.class);
    target.mIvImageKefu = Utils.findRequiredViewAsType(source, R.id.ivImageKefu, "field 'mIvImageKefu'", ImageView.class);
    // Bound only for its click, so the description names just the method and no activity field is
    // set.
    view = Utils.findRequiredView(source, R.id.iv_close_marquee, "method 'closeTransform'");
    closeMarqueeView = view;
    // Clicks here and on ll_exam_evaluation below go through the same debounced listener type as
    // memberTv and signTv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeTransform();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exam_evaluation, "method 'goExamEvaluation'");
    examEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goExamEvaluation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be nulled first while the activity stays reachable for
    // the rest of this method.
    ScoreReportActivity target = this.target;
    // A second call fails here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, activity code that reads these fields sees null, so view updates must not
    // run after unbind().
    target.mRootRl = null;
    target.rbStartLevel = null;
    target.llRatingBar = null;
    target.consScoreLevel = null;
    target.ivNoticeTip = null;
    target.tvScoreLevel = null;
    target.ivScoreLevelTip = null;
    target.mScrollView = null;
    target.mMemberTv = null;
    target.mSignTv = null;
    target.mTvMarquee = null;
    target.mLlMarquee = null;
    target.mTitleBar = null;
    target.mTitle = null;
    target.mTvExamName = null;
    target.mSignatureIcon = null;
    target.tvNoShowS = null;
    target.mScoreLayout = null;
    target.tvNoScoreNotice = null;
    target.rlScore = null;
    target.mLlScoreOriginal = null;
    target.mTvMineScoreOriginal = null;
    target.mTvAllScoreOriginal = null;
    target.mTvMineScore = null;
    target.mTvAllScore = null;
    target.mMedalTv = null;
    target.mIvRankMedal = null;
    target.mIvProgressMedal = null;
    target.mSubjectRv = null;
    target.tvNoShowRank = null;
    target.mFragment1Ly = null;
    target.mFragment2Ly = null;
    target.mDravotecLy = null;
    target.mProgressView = null;
    target.mLlScore = null;
    target.mLlClassRank = null;
    target.mTvClassRankName = null;
    target.mTvClassRankNum = null;
    target.mLlGradeRank = null;
    target.mTvGradeRankName = null;
    target.mTvGradeRankNum = null;
    target.mHelpTv = null;
    target.mIvGradeHelpTv = null;
    target.mTvClassRankLevel = null;
    target.mIvClassLevelIcon = null;
    target.mTvGradeRankLevel = null;
    target.mIvGradeLevelIcon = null;
    target.mLlClassRatio = null;
    target.mTvClassRatio = null;
    target.mLlGradeRatio = null;
    target.mTvGradeRatio = null;
    target.mLlMemberMarquee = null;
    target.mTvMemberMarquee = null;
    target.mRlGoRecommended = null;
    target.mRlContaincer = null;
    target.ivClassRadio = null;
    target.ivGradRadio = null;
    target.mLlGoParent = null;
    target.mIvImageKefu = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    memberView.setOnClickListener(null);
    memberView = null;
    signView.setOnClickListener(null);
    signView = null;
    closeMarqueeView.setOnClickListener(null);
    closeMarqueeView = null;
    examEvaluationView.setOnClickListener(null);
    examEvaluationView = null;
  }
}
