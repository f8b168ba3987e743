/*
 * Binds ScoreRepordCardFragment's period text and activation row from its root view. Row clicks go
 * to showScoreCardRecord through a DebouncingOnClickListener, which drops clicks that arrive in
 * quick succession. unbind clears both fields and the listener, and a second call throws.
 */
package com.allalix.user.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.user.R;

public class ScoreRepordCardFragment_ViewBinding implements Unbinder {
  private ScoreRepordCardFragment target;

  private View recordView;

  @UiThread
  public ScoreRepordCardFragment_ViewBinding(final ScoreRepordCardFragment target, View source) {
    this.target = target;

    target.mScoreCardPeriodTv = Utils.findRequiredViewAsType(source, R.id.scoreCardPeriodTv, "field 'mScoreCardPeriodTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scoreCardRecordRl, "field 'mActivieRl' and method 'showScoreCardRecord'");
    target.mActivieRl = Utils.castView(view, R.id.scoreCardRecordRl, "field 'mActivieRl'", RelativeLayout.class);
    // The raw view is kept so that unbind can remove its click listener after the fragment's field
    // is set to null.
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showScoreCardRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreRepordCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoreCardPeriodTv = null;
    target.mActivieRl = null;

    recordView.setOnClickListener(null);
    recordView = null;
  }
}
