/*
 * Binds the views of a live-course list row to the fields of MyLiveCoursesAdapter.NormalViewHolder
 * by id, and clears them again. The constructor fills every field from the inflated row. unbind()
 * nulls the same fields and can be called only once per binding.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

/**
 * Constructed with the holder and its root view. After this constructor returns, every listed
 * field of the holder refers to a view inside source.
 */
public class MyLiveCoursesAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses a null value here to detect a second
   * call.
   */
  private MyLiveCoursesAdapter.NormalViewHolder target;

  @UiThread
  public MyLiveCoursesAdapter$NormalViewHolder_ViewBinding(
      MyLiveCoursesAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException if the id is absent or the view
    // is not of the given class. The quoted field name is used in that message.
    target.mTvLiveCourseName = Utils.findRequiredViewAsType(source, R.id.tv_live_course_name, "field 'mTvLiveCourseName'", TextView.class);
    target.mTvLiveCourseDayRange = Utils.findRequiredViewAsType(source, R.id.tv_live_course_day_range, "field 'mTvLiveCourseDayRange'", TextView.class);
    target.mTvLiveCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_live_course_teacher, "field 'mTvLiveCourseTeacher'", TextView.class);
    target.mRlMycourseItemClick = Utils.findRequiredViewAsType(source, R.id.rl_mycourse_item_click, "field 'mRlMycourseItemClick'", RelativeLayout.class);
    target.tvCourseState = Utils.findRequiredViewAsType(source, R.id.tv_course_state, "field 'tvCourseState'", TextView.class);
    // The four layout blocks are bound as plain View because the holder only looks up the tv_info
    // child inside each one.
    target.layoutMonth = Utils.findRequiredView(source, R.id.layout_month, "field 'layoutMonth'");
    target.layoutWeek = Utils.findRequiredView(source, R.id.layout_week, "field 'layoutWeek'");
    target.layoutTime = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.layoutClass = Utils.findRequiredView(source, R.id.layout_class, "field 'layoutClass'");
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutCourseNum = Utils.findRequiredView(source, R.id.layout_course_num, "field 'layoutCourseNum'");
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLiveCoursesAdapter.NormalViewHolder target = this.target;
    // A second unbind() fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the holder once
    // this method has run.
    this.target = null;

    target.mTvLiveCourseName = null;
    target.mTvLiveCourseDayRange = null;
    target.mTvLiveCourseTeacher = null;
    target.mRlMycourseItemClick = null;
    target.tvCourseState = null;
    target.layoutMonth = null;
    target.layoutWeek = null;
    target.layoutTime = null;
    target.layoutClass = null;
    target.tvTeacher = null;
    target.line = null;
    target.layoutCourseNum = null;
    target.mContainer = null;
  }
}
