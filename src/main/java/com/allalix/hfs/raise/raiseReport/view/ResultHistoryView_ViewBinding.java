/*
 * Connects a ResultHistoryView to its layout by finding each bound view by id in a source view and
 * assigning it to the view's fields. The Utils lookup calls are given field names for their error
 * messages and return views of the requested classes. The more icon and the two radio buttons also
 * get debouncing click listeners that call target.onClick. The three clickable views are kept so
 * unbind can detach their listeners, and unbind clears every field and can succeed only once.
 */
package com.allalix.hfs.raise.raiseReport.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.allalix.hfs.raise.R;

public class ResultHistoryView_ViewBinding implements Unbinder {
  private ResultHistoryView target;

  private View moreIcon;
  private View beforeRadio;
  private View afterRadio;

  @UiThread
  public ResultHistoryView_ViewBinding(ResultHistoryView target) {
    // The target is itself a View, so it is also used as the root in which the ids are searched.
    this(target, target);
  }

  @UiThread
  public ResultHistoryView_ViewBinding(final ResultHistoryView target, View source) {
    this.target = target;

    View view;
    target.mEmptyView = Utils.findRequiredView(source, R.id.exercise_result_no_data_tv, "field 'mEmptyView'");
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'mLineChart'", LineChart.class);
    target.mKnowledgePointContainerLl = Utils.findRequiredViewAsType(source, R.id.exercise_result_knowledge_point_container_ll, "field 'mKnowledgePointContainerLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exercise_result_more_iv, "field 'mKnowledgePointMoreIv' and method 'onClick'");
    target.mKnowledgePointMoreIv = Utils.castView(view, R.id.exercise_result_more_iv, "field 'mKnowledgePointMoreIv'", ImageView.class);
    // Kept so that unbind can remove the click listener from this view later.
    moreIcon = view;
    // DebouncingOnClickListener ignores clicks that arrive before the earlier one has been
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mKnowledgePointTitleRl = Utils.findRequiredViewAsType(source, R.id.knowledge_detail_title_rl, "field 'mKnowledgePointTitleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.knowledge_point_before_rb, "field 'mKnowledgePointBeforeRb' and method 'onClick'");
    target.mKnowledgePointBeforeRb = Utils.castView(view, R.id.knowledge_point_before_rb, "field 'mKnowledgePointBeforeRb'", RadioButton.class);
    beforeRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.knowledge_point_after_rb, "field 'mKnowledgePointAfterRb' and method 'onClick'");
    target.mKnowledgePointAfterRb = Utils.castView(view, R.id.knowledge_point_after_rb, "field 'mKnowledgePointAfterRb'", RadioButton.class);
    afterRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvKnowledgeCount = Utils.findRequiredViewAsType(source, R.id.exercise_result_knowledge_count_tv, "field 'mTvKnowledgeCount'", TextView.class);
    target.mTvRaiseScore = Utils.findRequiredViewAsType(source, R.id.exercise_result_can_raise_tv, "field 'mTvRaiseScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultHistoryView target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the other work means every later call sees the cleared state.
    this.target = null;

    target.mEmptyView = null;
    target.mLineChart = null;
    target.mKnowledgePointContainerLl = null;
    target.mKnowledgePointMoreIv = null;
    target.mKnowledgePointTitleRl = null;
    target.mKnowledgePointBeforeRb = null;
    target.mKnowledgePointAfterRb = null;
    target.mTvKnowledgeCount = null;
    target.mTvRaiseScore = null;

    // Detaching the listeners drops the anonymous listeners that hold the target, so taps after
    // unbind no longer reach onClick.
    moreIcon.setOnClickListener(null);
    moreIcon = null;
    beforeRadio.setOnClickListener(null);
    beforeRadio = null;
    afterRadio.setOnClickListener(null);
    afterRadio = null;
  }
}
