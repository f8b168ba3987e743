/*
 * Binds the nine view fields of a ShiedLiveSubjectAdapter.ViewHolder to views looked up by id
 * under a given root, and later clears them. The constructor does every lookup at once and keeps
 * the holder as its target. unbind then releases that target and nulls each field it set, so it
 * must follow construction and can succeed only once.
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

import com.allalix.live.gensee.R;

public class ShiedLiveSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShiedLiveSubjectAdapter.ViewHolder target;

  @UiThread
  public ShiedLiveSubjectAdapter$ViewHolder_ViewBinding(ShiedLiveSubjectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing under the source view or the view is not of
    // the requested class, so a layout mismatch shows up when the holder is built rather than at
    // first use.
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mTvCountClass = Utils.findRequiredViewAsType(source, R.id.tv_count_class, "field 'mTvCountClass'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvOffShopTime = Utils.findRequiredViewAsType(source, R.id.tv_off_shop_time, "field 'mTvOffShopTime'", TextView.class);
    target.mTvNumStudentBuy = Utils.findRequiredViewAsType(source, R.id.tv_num_student_buy, "field 'mTvNumStudentBuy'", TextView.class);
    target.mIvAlreadyBuy = Utils.findRequiredViewAsType(source, R.id.iv_already_buy, "field 'mIvAlreadyBuy'", ImageView.class);
    target.mLlTeachersContainer = Utils.findRequiredViewAsType(source, R.id.ll_teachers_container, "field 'mLlTeachersContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiedLiveSubjectAdapter.ViewHolder target = this.target;
    // Reading and clearing target before touching the fields makes a second unbind call throw
    // instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCourseName = null;
    target.mTvCountClass = null;
    target.mTvDate = null;
    target.mIvAvatar = null;
    target.mTvTeacherName = null;
    target.mTvOffShopTime = null;
    target.mTvNumStudentBuy = null;
    target.mIvAlreadyBuy = null;
    target.mLlTeachersContainer = null;
  }
}
