/*
 * Wires the views of one question row to the eight fields of QuestionAnalyzeHolder and clears them
 * again. The constructor looks each view up by id in the row's root view, and unbind nulls the
 * same eight fields so the row's views are no longer held. The binding keeps its target only until
 * unbind, which may run once.
 */
package com.allalix.exam.paperAnalysis.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.exam.R;

public class QuestionAnalyzeAdapter$QuestionAnalyzeHolder_ViewBinding implements Unbinder {
  private QuestionAnalyzeAdapter.QuestionAnalyzeHolder target;

  /**
   * Each lookup fails with an exception if the id is absent from the layout or the view has the
   * wrong type, so the layout must contain all eight ids.
   */
  @UiThread
  public QuestionAnalyzeAdapter$QuestionAnalyzeHolder_ViewBinding(
      QuestionAnalyzeAdapter.QuestionAnalyzeHolder target, View source) {
    this.target = target;

    target.mTvQuestionName = Utils.findRequiredViewAsType(source, R.id.tv_question_name, "field 'mTvQuestionName'", TextView.class);
    target.mNoteTagIv = Utils.findRequiredViewAsType(source, R.id.note_tag_iv, "field 'mNoteTagIv'", ImageView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mIvSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'mIvSubject'", ImageView.class);
    // The bottom line and video tag are bound as plain View because only their visibility is
    // changed.
    target.mVBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'");
    target.ivDiffcult = Utils.findRequiredViewAsType(source, R.id.iv_diffcult, "field 'ivDiffcult'", RatingBar.class);
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tvStatistics, "field 'tvStatistics'", TextView.class);
    target.videoTag = Utils.findRequiredView(source, R.id.video_tag, "field 'videoTag'");
  }

  /**
   * Subclasses overriding unbind must call this method so the target fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    QuestionAnalyzeAdapter.QuestionAnalyzeHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer references the
    // holder once unbind returns.
    this.target = null;

    target.mTvQuestionName = null;
    target.mNoteTagIv = null;
    target.mTvScore = null;
    target.mIvSubject = null;
    target.mVBottomLine = null;
    target.ivDiffcult = null;
    target.tvStatistics = null;
    target.videoTag = null;
  }
}
