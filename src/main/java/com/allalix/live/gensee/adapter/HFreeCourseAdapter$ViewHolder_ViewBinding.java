/*
 * Connects a HFreeCourseAdapter.ViewHolder to the views of one inflated course card. The
 * constructor finds each required view by id in source and stores it in the matching holder field.
 * unbind later sets those same seven fields back to null. The two steps are paired: the
 * constructor must run first, and unbind succeeds only once per instance.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;

public class HFreeCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, and that null is how a repeated unbind call
   * is detected.
   */
  private HFreeCourseAdapter.ViewHolder target;

  @UiThread
  public HFreeCourseAdapter$ViewHolder_ViewBinding(HFreeCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from source or the view is not of the
    // requested class, so a layout mismatch fails here at bind time.
    target.mCourseTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mCourseTimeTv'", TextView.class);
    target.mCourseCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'mCourseCoverIv'", ImageView.class);
    target.mMixtureTextView = Utils.findRequiredViewAsType(source, R.id.mtv_course_name, "field 'mMixtureTextView'", MixtureTextView.class);
    target.mCourseSubjectTv = Utils.findRequiredViewAsType(source, R.id.tv_course_subject, "field 'mCourseSubjectTv'", TextView.class);
    target.mNumBuyTv = Utils.findRequiredViewAsType(source, R.id.tv_num_student_buy, "field 'mNumBuyTv'", TextView.class);
    // These two fields are plain View, so only the presence of the id is required, with no type
    // check.
    target.mLivingTipLy = Utils.findRequiredView(source, R.id.ll_living_tip, "field 'mLivingTipLy'");
    target.mFlickView = Utils.findRequiredView(source, R.id.view_flick, "field 'mFlickView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HFreeCourseAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseTimeTv = null;
    target.mCourseCoverIv = null;
    target.mMixtureTextView = null;
    target.mCourseSubjectTv = null;
    target.mNumBuyTv = null;
    target.mLivingTipLy = null;
    target.mFlickView = null;
  }
}
