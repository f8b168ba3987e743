/*
 * Connects the introduction fragment's fields to its views. The constructor looks up ten views by
 * id in the given root and assigns each one to the matching field of the fragment.
 * findRequiredViewAsType fails when an id is missing or a view has the wrong type, and its message
 * names the field. unbind sets all those fields back to null and drops the reference to the
 * fragment, so a binding can be cleared only once. The fragment creates this binding through
 * ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.allalix.live.gensee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

public class CourseIntroductionFragment_ViewBinding implements Unbinder {
  private CourseIntroductionFragment target;

  @UiThread
  public CourseIntroductionFragment_ViewBinding(CourseIntroductionFragment target, View source) {
    this.target = target;

    target.mTvTargetPeople = Utils.findRequiredViewAsType(source, R.id.tv_target_people, "field 'mTvTargetPeople'", TextView.class);
    target.mTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTvTarget'", TextView.class);
    target.mTvCourseDescription = Utils.findRequiredViewAsType(source, R.id.tv_course_description, "field 'mTvCourseDescription'", TextView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.mIvCourseIntroAdpic = Utils.findRequiredViewAsType(source, R.id.iv_course_intro_adpic, "field 'mIvCourseIntroAdpic'", ImageView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLlTragetPeople = Utils.findRequiredViewAsType(source, R.id.ll_traget_people, "field 'mLlTragetPeople'", LinearLayout.class);
    target.mLlTraget = Utils.findRequiredViewAsType(source, R.id.ll_traget, "field 'mLlTraget'", LinearLayout.class);
    target.mLlDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'mLlDescription'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroductionFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mTvTargetPeople = null;
    target.mTvTarget = null;
    target.mTvCourseDescription = null;
    target.mTvAttention = null;
    target.mScrollview = null;
    target.mIvCourseIntroAdpic = null;
    target.mLlContainer = null;
    target.mLlTragetPeople = null;
    target.mLlTraget = null;
    target.mLlDescription = null;
  }
}
