/*
 * Connects BindStudentActivity's five annotated view fields to views in a layout and clears them
 * again on unbind. The one-argument constructor looks the views up in the activity's decor view,
 * and the two-argument one takes any root. Utils.findRequiredViewAsType throws if an id is missing
 * or a view has the wrong type, so the layout must contain all five.
 */
package com.allalix.user.bind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.button.YxButton;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;

public class BindStudentActivity_ViewBinding implements Unbinder {
  private BindStudentActivity target;

  @UiThread
  public BindStudentActivity_ViewBinding(BindStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindStudentActivity_ViewBinding(BindStudentActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar.class);
    target.mCredentialCommitBtn = Utils.findRequiredViewAsType(source, R.id.credentialCommitBtn, "field 'mCredentialCommitBtn'", YxButton.class);
    target.mTvBottomBindStudent = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bind_student, "field 'mTvBottomBindStudent'", TextView.class);
    target.mIvBindHelp = Utils.findRequiredViewAsType(source, R.id.iv_bind_help, "field 'mIvBindHelp'", ImageView.class);
    target.mSchoolCommitBtn = Utils.findRequiredViewAsType(source, R.id.schoolCommitBtn, "field 'mSchoolCommitBtn'", YxButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindStudentActivity target = this.target;
    // A second unbind fails loudly instead of quietly clearing fields on a target that is no
    // longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCredentialCommitBtn = null;
    target.mTvBottomBindStudent = null;
    target.mIvBindHelp = null;
    target.mSchoolCommitBtn = null;
  }
}
