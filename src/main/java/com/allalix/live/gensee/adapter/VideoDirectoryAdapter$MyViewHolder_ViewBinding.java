/*
 * Binds the three text fields of a VideoDirectoryAdapter.MyViewHolder to views under a root,
 * failing at construction if any id is missing or of another type. unbind releases the target and
 * nulls those fields, and can succeed only once.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

public class VideoDirectoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoDirectoryAdapter.MyViewHolder target;

  @UiThread
  public VideoDirectoryAdapter$MyViewHolder_ViewBinding(VideoDirectoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    // The session name and time fields reuse the course-name and course-date ids of the row
    // layout.
    target.mTvSessionName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvSessionName'", TextView.class);
    target.mTvSessionTime = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'mTvSessionTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDirectoryAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
    target.mTvSessionName = null;
    target.mTvSessionTime = null;
  }
}
