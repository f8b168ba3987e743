/*
 * Connects the four views of a PractiseRecordAdapter.ViewHolder to its item layout and releases
 * them again. The constructor looks each view up by id in source, with both TextViews checked for
 * type; unbind sets the holder's fields to null and drops the holder reference.
 */
package com.allalix.hfs.raise.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.raise.R;

public class PractiseRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PractiseRecordAdapter.ViewHolder target;

  @UiThread
  public PractiseRecordAdapter$ViewHolder_ViewBinding(PractiseRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with the given field description when the id is absent from the layout.
    target.mTvPractiseType = Utils.findRequiredViewAsType(source, R.id.tv_practise_type, "field 'mTvPractiseType'", TextView.class);
    target.mTvPractiseDetail = Utils.findRequiredViewAsType(source, R.id.tv_practise_detail, "field 'mTvPractiseDetail'", TextView.class);
    target.mVBottomLine1 = Utils.findRequiredView(source, R.id.v_bottom_line_1, "field 'mVBottomLine1'");
    target.mVBottomLine2 = Utils.findRequiredView(source, R.id.v_bottom_line_2, "field 'mVBottomLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PractiseRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPractiseType = null;
    target.mTvPractiseDetail = null;
    target.mVBottomLine1 = null;
    target.mVBottomLine2 = null;
  }
}
