/*
 * Connects two views in a HomeFragment's layout to its methods. The constructor finds each
 * required view by id and attaches a debouncing click listener that calls showHowBindStudentDialog
 * or bindStudent on the fragment, and it keeps the views so unbind can detach those listeners
 * later. Call unbind at most once: a second call throws because target is already null.
 */
package com.allalix.haofenshu.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.haofenshu.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View howBindStudentView;

  private View bindStudentView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // bound method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_how_bind_student, "method 'showHowBindStudentDialog'");
    howBindStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHowBindStudentDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind_student, "method 'bindStudent'");
    bindStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindStudent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    howBindStudentView.setOnClickListener(null);
    howBindStudentView = null;
    bindStudentView.setOnClickListener(null);
    bindStudentView = null;
  }
}
