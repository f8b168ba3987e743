/*
 * Connects a LiveSubjectAdapter.ViewHolder to the twelve views of one course card. The constructor
 * finds each view by id in source, checks it against the requested class (TextView, ImageView or
 * LinearLayout), and stores it in the holder. unbind clears the holder reference and every one of
 * those fields. The constructor must run before unbind, and unbind succeeds only once.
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

public class LiveSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees this null and throws.
   */
  private LiveSubjectAdapter.ViewHolder target;

  @UiThread
  public LiveSubjectAdapter$ViewHolder_ViewBinding(LiveSubjectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, so a renamed or
    // retyped view in the layout fails when the holder is created.
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mTvCountClass = Utils.findRequiredViewAsType(source, R.id.tv_count_class, "field 'mTvCountClass'", TextView.class);
    target.mAlreadyBuyIv = Utils.findRequiredViewAsType(source, R.id.iv_already_buy, "field 'mAlreadyBuyIv'", ImageView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mTeacherNameTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTeacherNameTv'", TextView.class);
    target.mOffShopTv = Utils.findRequiredViewAsType(source, R.id.tv_off_shop_time, "field 'mOffShopTv'", TextView.class);
    target.mNumBuy = Utils.findRequiredViewAsType(source, R.id.tv_num_student_buy, "field 'mNumBuy'", TextView.class);
    target.mCurrentPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mCurrentPriceTv'", TextView.class);
    // These two containers are checked as LinearLayout, so a layout that changes their class fails
    // this lookup.
    target.mLlCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ll_current_price, "field 'mLlCurrentPrice'", LinearLayout.class);
    target.mLlTeachersContainer = Utils.findRequiredViewAsType(source, R.id.ll_teachers_container, "field 'mLlTeachersContainer'", LinearLayout.class);
    // The field name is used exactly as declared in the holder.
    target.tvOriginalPraice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPraice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSubjectAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException rather than nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCourseName = null;
    target.mTvCountClass = null;
    target.mAlreadyBuyIv = null;
    target.mDateTv = null;
    target.mAvatarIv = null;
    target.mTeacherNameTv = null;
    target.mOffShopTv = null;
    target.mNumBuy = null;
    target.mCurrentPriceTv = null;
    target.mLlCurrentPrice = null;
    target.mLlTeachersContainer = null;
    target.tvOriginalPraice = null;
  }
}
