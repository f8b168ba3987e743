/*
 * Connects the report fragment to its layout. The constructor finds each required view, stores it
 * in the matching fragment field and attaches debounced click listeners that call showPop and
 * hideView; unbind undoes all of this.
 */
package com.allalix.exam.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.exam.R;
import com.allalix.ui.AdvancedWebView;

public class ReportDravotecFragment_ViewBinding implements Unbinder {
  private ReportDravotecFragment target;

  private View showPopView;

  private View hideAfdView;

  @UiThread
  public ReportDravotecFragment_ViewBinding(final ReportDravotecFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id, so the layout ids and the fields must
    // stay in step.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", AdvancedWebView.class);
    view = Utils.findRequiredView(source, R.id.show_pop, "field 'mShowPop' and method 'showPop'");
    target.mShowPop = Utils.castView(view, R.id.show_pop, "field 'mShowPop'", TextView.class);
    showPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPop();
      }
    });
    target.mLlAfdTip = Utils.findRequiredViewAsType(source, R.id.ll_afd_tip, "field 'mLlAfdTip'", LinearLayout.class);
    target.mAfdLy = Utils.findRequiredViewAsType(source, R.id.afdLy, "field 'mAfdLy'", RelativeLayout.class);
    // The hide button has no field; its view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.hide_afd, "method 'hideView'");
    hideAfdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDravotecFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mShowPop = null;
    target.mLlAfdTip = null;
    target.mAfdLy = null;

    // Listeners are detached so the views stop calling into the fragment after unbinding.
    showPopView.setOnClickListener(null);
    showPopView = null;
    hideAfdView.setOnClickListener(null);
    hideAfdView = null;
  }
}
