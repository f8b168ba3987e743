/*
 * Looks up the name, description and more-description text views of a
 * SelectStudentAdapter.HeaderView inside its item view when the holder's constructor calls
 * ButterKnife.bind. unbind sets them back to null and throws if the binding was already cleared.
 */
package com.allalix.hfs.credit.give.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class SelectStudentAdapter$HeaderView_ViewBinding implements Unbinder {
  private SelectStudentAdapter.HeaderView target;

  @UiThread
  public SelectStudentAdapter$HeaderView_ViewBinding(SelectStudentAdapter.HeaderView target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws with the quoted field name.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'mDesTv'", TextView.class);
    target.mMoreDesBtn = Utils.findRequiredViewAsType(source, R.id.moreDesBtn, "field 'mMoreDesBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStudentAdapter.HeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mDesTv = null;
    target.mMoreDesBtn = null;
  }
}
