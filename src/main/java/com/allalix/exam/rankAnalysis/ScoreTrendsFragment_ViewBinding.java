/*
 * Connects a ScoreTrendsFragment to its inflated layout. The constructor looks up the chart and
 * both arrow images by id, casts them into the fragment's fields, and sends taps on the tip image
 * to showTip through a debouncing listener. unbind clears those fields and the listener and drops
 * the target.
 */
package com.allalix.exam.rankAnalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.allalix.exam.R;

public class ScoreTrendsFragment_ViewBinding implements Unbinder {
  private ScoreTrendsFragment target;

  private View trendsTipView;

  @UiThread
  public ScoreTrendsFragment_ViewBinding(final ScoreTrendsFragment target, View source) {
    this.target = target;

    target.mTrendChart = Utils.findRequiredViewAsType(source, R.id.trendChart, "field 'mTrendChart'", LineChart.class);
    target.mTrendLeftIv = Utils.findRequiredViewAsType(source, R.id.trendLeftIv, "field 'mTrendLeftIv'", ImageView.class);
    target.mTrendRightTv = Utils.findRequiredViewAsType(source, R.id.trendRightTv, "field 'mTrendRightTv'", ImageView.class);
    trendsTipView = Utils.findRequiredView(source, R.id.trendsTipIv, "method 'showTip'");
    trendsTipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreTrendsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrendChart = null;
    target.mTrendLeftIv = null;
    target.mTrendRightTv = null;

    trendsTipView.setOnClickListener(null);
    trendsTipView = null;
  }
}
