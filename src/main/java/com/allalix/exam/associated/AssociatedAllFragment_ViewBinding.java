/*
 * Connects the six annotated view fields of AssociatedAllFragment to views in a layout, and clears
 * them again. The constructor looks up each view in source by its id and checks its type through
 * ButterKnife's Utils, failing when a required view is absent. unbind nulls the same fields and
 * drops the target, so a second unbind throws IllegalStateException. The fragment keeps the
 * Unbinder from its latest bind, and after unbind its null checks on these views guard any later
 * callbacks.
 */
package com.allalix.exam.associated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.allalix.exam.R;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.scanner.CirclePageIndicator;

public class AssociatedAllFragment_ViewBinding implements Unbinder {
    private AssociatedAllFragment target;

    @UiThread
    public AssociatedAllFragment_ViewBinding(AssociatedAllFragment target, View source) {
        this.target = target;

        target.mSubViewPager = Utils.findRequiredViewAsType(source, R.id.subViewPager, "field 'mSubViewPager'", AutoScrollViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
        target.mTvOverview1 = Utils.findRequiredViewAsType(source, R.id.tv_overview1, "field 'mTvOverview1'", TextView.class);
        target.mTvOverview2 = Utils.findRequiredViewAsType(source, R.id.tv_overview2, "field 'mTvOverview2'", TextView.class);
        target.mTvOverview3 = Utils.findRequiredViewAsType(source, R.id.tv_overview3, "field 'mTvOverview3'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssociatedAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind is caught by the check
        // above.
        this.target = null;

        target.mSubViewPager = null;
        target.mIndicator = null;
        target.mTvOverview1 = null;
        target.mTvOverview2 = null;
        target.mTvOverview3 = null;
        target.mChart = null;
    }
}
