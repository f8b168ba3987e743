/*
 * Binds GuideM3Fragment's annotated fields to views in the inflated layout, failing when a
 * required view is missing or of the wrong type. The moreTv click is wired to buyRankAnalysis
 * through a debouncing listener. unbind nulls every field and removes that listener.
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

public class GuideM3Fragment_ViewBinding implements Unbinder {
  private GuideM3Fragment target;

  /**
   * Holds the moreTv view so unbind can remove its click listener.
   */
  private View view;

  @UiThread
  public GuideM3Fragment_ViewBinding(GuideM3Fragment target, View source) {
    this.target = target;

    View view;
    target.mM3OptionLy = Utils.findRequiredViewAsType(source, R.id.m3OptionLy, "field 'mM3OptionLy'", LinearLayout.class);
    target.mM3ContentLy = Utils.findRequiredViewAsType(source, R.id.m3ContentLy, "field 'mM3ContentLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.moreTv, "field 'mMoreTv' and method 'buyRankAnalysis'");
    target.mMoreTv = Utils.castView(view, R.id.moreTv, "field 'mMoreTv'", TextView.class);
    this.view = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so one tap
    // triggers a single purchase call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyRankAnalysis();
      }
    });
    target.rlJieSuo = Utils.findRequiredViewAsType(source, R.id.rlJieSuo, "field 'rlJieSuo'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredView(source, R.id.tvNotice, "field 'tvNotice'");
    target.tvLookReport = Utils.findRequiredView(source, R.id.tvLookReport, "field 'tvLookReport'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideM3Fragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mM3OptionLy = null;
    target.mM3ContentLy = null;
    target.mMoreTv = null;
    target.rlJieSuo = null;
    target.tvNotice = null;
    target.tvLookReport = null;

    view.setOnClickListener(null);
    view = null;
  }
}
