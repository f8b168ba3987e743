/*
 * Connects GuideM2Fragment's two view fields to the views with those ids in the given root. Unbind
 * clears both fields.
 */
package com.allalix.exam.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.exam.R;

public class GuideM2Fragment_ViewBinding implements Unbinder {
  private GuideM2Fragment target;

  @UiThread
  public GuideM2Fragment_ViewBinding(GuideM2Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mStudentTv = Utils.findRequiredViewAsType(source, R.id.studentTv, "field 'mStudentTv'", TextView.class);
    target.mGuideLy = Utils.findRequiredViewAsType(source, R.id.guideLy, "field 'mGuideLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideM2Fragment target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStudentTv = null;
    target.mGuideLy = null;
  }
}
