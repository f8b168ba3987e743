/*
 * Connects the knowledge fragment to its layout. The constructor finds each required view and
 * fills the fragment's fields. It also gives four views debounced listeners that call gotoRaise,
 * help, paperAnalysis and errorPage. unbind clears the fields and detaches those listeners.
 */
package com.allalix.exam.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.exam.R;
import com.allalix.yxdnaui.TabLayout;

public class ReportKnowledgeFragment_ViewBinding implements Unbinder {
  private ReportKnowledgeFragment target;

  private View goRaiseView;

  private View knowledgeTitleView;

  private View paperBtnView;

  private View errorBtnView;

  @UiThread
  public ReportKnowledgeFragment_ViewBinding(final ReportKnowledgeFragment target, View source) {
    this.target = target;

    View view;
    // A lookup throws if the layout lacks the id; the message passed here names the field or
    // method that needed it.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mLlKnowledges = Utils.findRequiredViewAsType(source, R.id.ll_knowledges, "field 'mLlKnowledges'", LinearLayout.class);
    target.mMemberFuncLy = Utils.findRequiredViewAsType(source, R.id.memberFuncLy, "field 'mMemberFuncLy'", LinearLayout.class);
    // goRaiseTv and knowledgeTitle serve as both fields and click targets. So the found view is
    // cast for the field and also kept for detaching later.
    view = Utils.findRequiredView(source, R.id.goRaiseTv, "field 'goRaiseTv' and method 'gotoRaise'");
    target.goRaiseTv = Utils.castView(view, R.id.goRaiseTv, "field 'goRaiseTv'", TextView.class);
    goRaiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoRaise();
      }
    });
    view = Utils.findRequiredView(source, R.id.knowledgeTitle, "field 'knowledgeTitle' and method 'help'");
    target.knowledgeTitle = Utils.castView(view, R.id.knowledgeTitle, "field 'knowledgeTitle'", TextView.class);
    knowledgeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help();
      }
    });
    // The paper and error buttons have no fields; their views are kept only so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.paperBtn, "method 'paperAnalysis'");
    paperBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paperAnalysis();
      }
    });
    view = Utils.findRequiredView(source, R.id.errorBtn, "method 'errorPage'");
    errorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.errorPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportKnowledgeFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mLlKnowledges = null;
    target.mMemberFuncLy = null;
    target.goRaiseTv = null;
    target.knowledgeTitle = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the fragment.
    goRaiseView.setOnClickListener(null);
    goRaiseView = null;
    knowledgeTitleView.setOnClickListener(null);
    knowledgeTitleView = null;
    paperBtnView.setOnClickListener(null);
    paperBtnView = null;
    errorBtnView.setOnClickListener(null);
    errorBtnView = null;
  }
}
