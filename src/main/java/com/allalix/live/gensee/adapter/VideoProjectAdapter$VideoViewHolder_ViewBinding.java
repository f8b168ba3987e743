/*
 * Wires the views of one video-course list row into the fields of a
 * VideoProjectAdapter.VideoViewHolder, and releases them again. The constructor resolves every
 * field from the row's root view by resource id, and unbind clears the same fields, so the two
 * lists must be kept in step whenever a view is added to or removed from the holder.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;

public class VideoProjectAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private VideoProjectAdapter.VideoViewHolder target;

  @UiThread
  public VideoProjectAdapter$VideoViewHolder_ViewBinding(VideoProjectAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the given row view. findRequiredViewAsType fails with the quoted field
    // name when the id is absent or the view is not of the requested class, so a layout change
    // shows up here at bind time rather than later as a null.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvStuNum = Utils.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'mTvStuNum'", TextView.class);
    // mLine only has to exist; it is kept as a plain View with no class check.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'mTvSymbol'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mMtvCourseName = Utils.findRequiredViewAsType(source, R.id.mtv_course_name, "field 'mMtvCourseName'", MixtureTextView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mIvAlreadyBuy = Utils.findRequiredViewAsType(source, R.id.iv_already_buy, "field 'mIvAlreadyBuy'", ImageView.class);
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoProjectAdapter.VideoViewHolder target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the row's views be collected while the holder object itself
    // lives on.
    target.mIvCover = null;
    target.mTvStuNum = null;
    target.mLine = null;
    target.mTvOriginalPrice = null;
    target.mTvSymbol = null;
    target.mTvPrice = null;
    target.mTvSubject = null;
    target.mTvGrade = null;
    target.mMtvCourseName = null;
    target.mTvTeacherName = null;
    target.mIvAlreadyBuy = null;
    target.mLlPrice = null;
  }
}
