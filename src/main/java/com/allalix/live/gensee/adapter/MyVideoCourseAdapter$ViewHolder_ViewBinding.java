/*
 * Binds the four views of a recorded-course row to MyVideoCourseAdapter.ViewHolder by id, and
 * nulls them on unbind(). A second unbind() throws.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;

public class MyVideoCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private MyVideoCourseAdapter.ViewHolder target;

  @UiThread
  public MyVideoCourseAdapter$ViewHolder_ViewBinding(MyVideoCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException, naming the field, if the id is missing or has
    // the wrong type.
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    target.mMtvCourseName = Utils.findRequiredViewAsType(source, R.id.mtv_course_name, "field 'mMtvCourseName'", MixtureTextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'mTvCourseInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoCourseAdapter.ViewHolder target = this.target;
    // Guards against releasing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubject = null;
    target.mMtvCourseName = null;
    target.mTvGrade = null;
    target.mTvCourseInfo = null;
  }
}
