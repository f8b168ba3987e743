/*
 * Binds the seven views of the session detail screen into CourseSessionDetailActivity's fields and
 * clears them again. The constructor looks up each view by id and casts it to its declared type,
 * and unbind drops the target and nulls the same fields. Calling unbind twice throws.
 */
package com.allalix.live.gensee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;
import com.allalix.ui.YxButton;
import com.allalix.ui.YxListItem;

/**
 * Implements Unbinder directly, with no parent binding to call.
 */
public class CourseSessionDetailActivity_ViewBinding implements Unbinder {
  private CourseSessionDetailActivity target;

  @UiThread
  public CourseSessionDetailActivity_ViewBinding(CourseSessionDetailActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSessionDetailActivity_ViewBinding(CourseSessionDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; the quoted text
    // names the field in the error.
    target.mTvCourseSessionTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_session_title, "field 'mTvCourseSessionTitle'", TextView.class);
    target.mTvCourseSessionDate = Utils.findRequiredViewAsType(source, R.id.tv_course_session_date, "field 'mTvCourseSessionDate'", TextView.class);
    target.mTvCourseSessionWeek = Utils.findRequiredViewAsType(source, R.id.tv_course_session_week, "field 'mTvCourseSessionWeek'", TextView.class);
    target.mTvCourseSessionTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_course_session_teacher_name, "field 'mTvCourseSessionTeacherName'", TextView.class);
    target.mTvCourseSessionTime = Utils.findRequiredViewAsType(source, R.id.tv_course_session_time, "field 'mTvCourseSessionTime'", TextView.class);
    target.mItemCoursePlayback = Utils.findRequiredViewAsType(source, R.id.item_course_playback, "field 'mItemCoursePlayback'", YxButton.class);
    target.mItemCourseDisplayCount = Utils.findRequiredViewAsType(source, R.id.item_course_display_count, "field 'mItemCourseDisplayCount'", YxListItem.class);
  }

  /**
   * Subclasses that override this must call it, so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseSessionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCourseSessionTitle = null;
    target.mTvCourseSessionDate = null;
    target.mTvCourseSessionWeek = null;
    target.mTvCourseSessionTeacherName = null;
    target.mTvCourseSessionTime = null;
    target.mItemCoursePlayback = null;
    target.mItemCourseDisplayCount = null;
  }
}
