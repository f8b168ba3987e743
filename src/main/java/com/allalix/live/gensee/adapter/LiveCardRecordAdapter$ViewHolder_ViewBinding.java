/*
 * Connects a LiveCardRecordAdapter.ViewHolder to its four TextViews. The constructor finds each
 * view by id in source, checks that it is a TextView, and stores it in the holder. unbind clears
 * the holder reference and all four fields. It works only once; a second call throws.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

public class LiveCardRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the check for repeated unbind calls.
   */
  private LiveCardRecordAdapter.ViewHolder target;

  @UiThread
  public LiveCardRecordAdapter$ViewHolder_ViewBinding(LiveCardRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so a layout change
    // shows up at bind time rather than as a later null field.
    target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'mCourseNameTv'", TextView.class);
    target.mPurchaseDateTv = Utils.findRequiredViewAsType(source, R.id.purchaseDateTv, "field 'mPurchaseDateTv'", TextView.class);
    target.mCoursePriceTv = Utils.findRequiredViewAsType(source, R.id.coursePriceTv, "field 'mCoursePriceTv'", TextView.class);
    target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'mDiscountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCardRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseNameTv = null;
    target.mPurchaseDateTv = null;
    target.mCoursePriceTv = null;
    target.mDiscountTv = null;
  }
}
