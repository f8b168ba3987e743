/*
 * Connects FudaoPaySuccessfulActivity to its layout. The constructor finds each required view in
 * source, stores it in the activity's fields, and attaches debouncing click listeners that call
 * selectGrade, selectSubject and confirm. unbind reverses this by clearing the fields and
 * detaching the listeners, and it may run only once.
 */
package com.allalix.user.recharge.fudaolessonpackages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.user.R;

public class FudaoPaySuccessfulActivity_ViewBinding implements Unbinder {
  private FudaoPaySuccessfulActivity target;

  /**
   * These three views are kept only so that unbind can detach their click listeners.
   */
  private View viewSelectGrade;

  private View viewSelectSubject;

  private View viewConfirm;

  @UiThread
  public FudaoPaySuccessfulActivity_ViewBinding(FudaoPaySuccessfulActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FudaoPaySuccessfulActivity_ViewBinding(final FudaoPaySuccessfulActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // One view serves as both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_select_grade, "field 'mTvSelectGrade' and method 'selectGrade'");
    target.mTvSelectGrade = Utils.castView(view, R.id.tv_select_grade, "field 'mTvSelectGrade'", TextView.class);
    viewSelectGrade = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_subject, "field 'mTvSelectSubject' and method 'selectSubject'");
    target.mTvSelectSubject = Utils.castView(view, R.id.tv_select_subject, "field 'mTvSelectSubject'", TextView.class);
    viewSelectSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSubject();
      }
    });
    target.mEtNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
    target.mTvFudaoPhone = Utils.findRequiredViewAsType(source, R.id.tv_fudao_phone, "field 'mTvFudaoPhone'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleContainer.class);
    // The confirm button has no field in the activity. Only its listener is attached, and the view
    // is kept in viewConfirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FudaoPaySuccessfulActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvSelectGrade = null;
    target.mTvSelectSubject = null;
    target.mEtNote = null;
    target.mTvFudaoPhone = null;
    target.mTitle = null;

    // Removing the listeners stops the views from keeping the activity reachable through the inner
    // click classes.
    viewSelectGrade.setOnClickListener(null);
    viewSelectGrade = null;
    viewSelectSubject.setOnClickListener(null);
    viewSelectSubject = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
